package com.mediamain.android.calendar

import java.time.DayOfWeek
import java.time.LocalDate

object CalendarUtil {
    /**
     * Today as yyyy-MM-dd.
     */
    fun currentDay(): String {
        return LocalDate.now().toString()
    }

    fun isMonday(): Boolean {
        return LocalDate.now().dayOfWeek == DayOfWeek.MONDAY
    }

    /**
     * This week's seven days, Monday first, in the form of currentDay().
     */
    fun week(): List<String> {
        val monday = LocalDate.now().with(DayOfWeek.MONDAY)
        return (0L..6L).map { monday.plusDays(it).toString() }
    }
}
