/*
 * Holds a weekTime string, two flags and drinkWater, which defaults to -1.
 */
package com.zm.sport_zy.bean

data class WeekEntity(var weekTime: String, var isSignIn: Boolean, var special: Boolean,var drinkWater:Int = -1)
