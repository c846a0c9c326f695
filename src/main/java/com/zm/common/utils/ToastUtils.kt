/*
 * Shows a short toast through the context in Kue.kue, which must already be set.
 */
package com.zm.common.utils

import android.widget.Toast
import com.zm.common.Kue

object ToastUtils {
    fun toast(text: String) {
        Toast.makeText(Kue.kue, text, Toast.LENGTH_SHORT).show()
    }
}
