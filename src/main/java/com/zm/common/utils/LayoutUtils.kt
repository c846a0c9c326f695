/*
 * Clips a view to a rounded rectangle of its own size.
 */
package com.zm.common.utils

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

object LayoutUtils {
    fun setClipViewCornerRadius(view: View, radius: Int) {
        view.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // The rectangle is rebuilt from the view's current width and height on each
                // request, so it follows resizes; the radius is in pixels.
                outline.setRoundRect(0, 0, view.width, view.height, radius.toFloat())
            }
        }
        view.clipToOutline = true
    }
}
