package com.zm.common

import android.annotation.SuppressLint
import android.content.Context

@SuppressLint("StaticFieldLeak")
object Kue {
    /**
     * The app's context, set by the launcher activity before any screen is shown.
     */
    lateinit var kue: Context
}
