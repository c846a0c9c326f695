/*
 * Mutable record of one person's age, sex, weight, stature and a saved flag.
 */
package com.mediamain.android.model

data class ExerciseInfo(
    var age: Int,
    var sex: String,
    var weight: Int,
    var stature: Int,
    var isSaved: Boolean
)
