/*
 * Wraps android.util.Log in a logger bound to one tag; errors log the throwable's message and
 * stack trace.
 */
package com.zm.common.utils

import android.util.Log

object LogUtils {
    fun tag(tag: String) = Logger(tag)

    class Logger(private val tag: String) {
        fun d(message: String) {
            Log.d(tag, message)
        }

        fun e(throwable: Throwable) {
            Log.e(tag, throwable.message, throwable)
        }
    }
}
