package com.zm.common

import androidx.fragment.app.Fragment

open class BaseFragment : Fragment() {

    val router = Router(this)

    private var firstVisible = true

    override fun onResume() {
        super.onResume()
        if (firstVisible && view != null) {
            firstVisible = false
            onFragmentFirstVisible()
        }
    }

    /**
     * Called once, the first time the fragment is shown with its view.
     */
    open fun onFragmentFirstVisible() {
    }
}
