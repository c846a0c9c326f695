/*
 * A stored step record: date as epoch milliseconds and that day's step count.
 */
package com.zm.sport_zy.bean

data class StepEntity(var date: Long = 0, var step: Int = 0)
