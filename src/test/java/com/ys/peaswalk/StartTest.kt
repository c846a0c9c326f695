/*
 * Smoke test that launching MainActivity shows the home screen with zero steps, a seven-day week
 * and seven water cups.
 */
package com.ys.peaswalk

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun launcherOpensHomeScreen() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Runs posted work so the step text and both lists are filled before they are read.
        ShadowLooper.idleMainLooper()
        val steps = activity.findViewById<TextView>(R.id.step_number).text
        val days = activity.findViewById<RecyclerView>(R.id.week_recycler_view).adapter!!.itemCount
        val cups = activity.findViewById<RecyclerView>(R.id.drink_water_recycler_view).adapter!!.itemCount
        // Prints the values so the test log shows them even when every assertion passes.
        println("home screen: steps=$steps, week days=$days, cups=$cups")
        // Zero holds for a fresh Robolectric app with no step record saved.
        assertEquals("0", steps)
        assertEquals(7, days)
        assertEquals(7, cups)
    }
}
