package com.zm.sport_zy.entity

/**
 * A food or meal record: icon is a drawable id, power the kcal.
 */
data class HealthEntity(var titile: String, var icon: Int, var power: Float, var add_time: String)
