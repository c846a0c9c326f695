package com.zm.common

import androidx.fragment.app.Fragment

/**
 * Opens the screens registered for @Route paths over the fragment's own container.
 */
class Router(private val fragment: Fragment) {
    companion object {
        val routes = mutableMapOf<String, () -> Fragment>()
    }

    fun push(path: String) {
        fragment.parentFragmentManager.beginTransaction()
            .add(fragment.id, routes.getValue(path)())
            .addToBackStack(path)
            .commit()
    }

    /**
     * Closes the current screen; the first screen closes the activity.
     */
    fun back() {
        val manager = fragment.parentFragmentManager
        if (manager.backStackEntryCount > 0) {
            manager.popBackStack()
        } else {
            fragment.requireActivity().finish()
        }
    }
}
