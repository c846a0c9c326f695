/*
 * Converts dp to pixels with the display density from Kue.kue, which must already be set.
 */
package com.zm.common.utils

import com.zm.common.Kue

object ScreenUtils {
    fun dpToPx(dp: Float): Float {
        return dp * Kue.kue.resources.displayMetrics.density
    }
}
