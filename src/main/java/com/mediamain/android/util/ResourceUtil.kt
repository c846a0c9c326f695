/*
 * Looks up resource ids by name and type within the context's own package. Both public lookups
 * need a non-null context, since a null one throws, and they return 0 when no resource matches.
 */
package com.mediamain.android.util

import android.content.Context

/**
 * Resource ids by name, in the app's own package.
 */
object ResourceUtil {
    fun getLayoutId(context: Context?, name: String): Int {
        return getIdentifier(context!!, name, "layout")
    }

    fun getId(context: Context?, name: String): Int {
        return getIdentifier(context!!, name, "id")
    }

    private fun getIdentifier(context: Context, name: String, type: String): Int {
        return context.resources.getIdentifier(name, type, context.packageName)
    }
}
