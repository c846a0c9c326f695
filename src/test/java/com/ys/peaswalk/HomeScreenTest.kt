/*
 * Robolectric tests of the home screen's step count, weekly sign-in and water cups. Results are
 * checked through the visible text, the adapter lists and the shared preferences. Each start adds
 * fake step detector and step counter sensors, then feeds their events by hand. Restarts destroy
 * the activity, so values must come back from the keys steps_of_day, save_sign_in, drink_water and
 * current_day_rest. Tests also seed those keys directly.
 */
package com.ys.peaswalk

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.SystemClock
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.mediamain.android.calendar.CalendarUtil
import com.zm.sport_zy.adapter.SignInAdapter
import com.zm.sport_zy.bean.StepEntity
import com.zm.sport_zy.bean.WeekEntity
import com.zm.sport_zy.util.StepManager
import configs.getSp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSensor
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {

    private lateinit var sensorManager: SensorManager
    /**
     * Fake sensors by type; start() registers them and step() sends events from them.
     */
    private val sensors = mutableMapOf<Int, Sensor>()

    private fun start(): ActivityController<MainActivity> {
        // Android's code (DateUtils.isToday) reads Robolectric's clock; StepManager stamps the real one.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
        val controller = Robolectric.buildActivity(MainActivity::class.java)
        // The manager comes from the not-yet-created activity, so both sensors exist before
        // setup() runs its creation.
        sensorManager = controller.get().getSystemService(Context.SENSOR_SERVICE) as SensorManager
        for (type in listOf(Sensor.TYPE_STEP_DETECTOR, Sensor.TYPE_STEP_COUNTER)) {
            sensors[type] = ShadowSensor.newInstance(type).also { shadowOf(sensorManager).addSensor(it) }
        }
        controller.setup()
        // Runs posted main-thread work so the first screen values are in place before asserting.
        ShadowLooper.idleMainLooper()
        return controller
    }

    /**
     * Detector events carry 1 per step. Counter events carry a running total such as 5000f, so
     * callers pass it as value.
     */
    private fun step(type: Int = Sensor.TYPE_STEP_DETECTOR, value: Float = 1f) {
        shadowOf(sensorManager).sendSensorEventToListeners(
            SensorEventBuilder.newBuilder().setSensor(sensors.getValue(type)).setValues(floatArrayOf(value))
                .setTimestamp(System.nanoTime()).build()
        )
    }

    private fun restart(controller: ActivityController<MainActivity>): ActivityController<MainActivity> {
        // The old activity is fully torn down first, so the new one can only recover values from
        // preferences.
        controller.pause().stop().destroy()
        return start()
    }

    private fun ActivityController<MainActivity>.text(id: Int) = get().findViewById<TextView>(id).text.toString()

    /**
     * Returns the adapter's own list, so later clicks on the same screen show through it.
     */
    private fun ActivityController<MainActivity>.items(id: Int) =
        (get().findViewById<RecyclerView>(id).adapter as SignInAdapter).data

    private fun sp() = RuntimeEnvironment.getApplication().getSp()

    /**
     * Reads the step count from the steps_of_day JSON record.
     */
    private fun savedSteps() = Gson().fromJson(sp().getString("steps_of_day", null), StepEntity::class.java).step

    @Test
    fun detectorStepsRaiseTheCountsAndTodaysTotalComesBack() {
        var home = start()
        repeat(4) { step() }
        // Four steps show 4, 2.80 in rice_tv (0.70 per step at this count) and 0.2 in kacal_tv,
        // and save 4.
        assertEquals("4", home.text(R.id.step_number))
        assertEquals("2.80", home.text(R.id.rice_tv))
        assertEquals("0.2", home.text(R.id.kacal_tv))
        assertEquals(4, savedSteps())

        home.pause().stop().destroy()
        // A step after destroy leaves the saved total at 4.
        step()
        assertEquals(4, savedSteps())
        home = start()
        assertEquals("4", home.text(R.id.step_number))
        step()
        // The new screen resumes from the saved 4, so one step makes 5.
        assertEquals("5", home.text(R.id.step_number))
        assertEquals(5, savedSteps())

        home = restart(home)
        assertEquals("5", home.text(R.id.step_number))
    }

    @Test
    fun counterStepsCountOnlyUntilTheFirstDetectorStep() {
        // hasStepTriggered is private state of the StepManager object and can carry over between
        // tests, so it is cleared before start.
        StepManager::class.java.getDeclaredField("hasStepTriggered").apply { isAccessible = true }.setBoolean(StepManager, false)
        val home = start()
        val totals = mutableListOf<Int>()
        StepManager.getTotalStep { totals += it }
        // Counter readings count from the first one seen: 5000 reports 0 and 5003 reports 3. The
        // detector step then makes 4, and the later 5010 is dropped, so the totals are 0, 3, 4 and
        // 4.
        step(Sensor.TYPE_STEP_COUNTER, 5000f)
        step(Sensor.TYPE_STEP_COUNTER, 5003f)
        step()
        step(Sensor.TYPE_STEP_COUNTER, 5010f)
        assertEquals("4", home.text(R.id.step_number))
        assertEquals(listOf(0, 3, 4, 4), totals)
    }

    @Test
    fun aRecordOfAnotherDayReadsZero() {
        // Seeds a 900-step record stamped two days before now.
        sp().edit().putString("steps_of_day", Gson().toJson(StepEntity(System.currentTimeMillis() - 86_400_000L * 2, 900))).commit()
        val home = start()
        assertEquals("0", home.text(R.id.step_number))
        step()
        assertEquals("1", home.text(R.id.step_number))

        // Only Robolectric's clock jumps a day, so the real-clock record now looks like
        // yesterday's. The next step starts afresh at 1 rather than reaching 2.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis() + 86_400_000L)
        step()
        assertEquals(1, savedSteps())
    }

    @Test
    fun weeklySignInMarksTodayOnceAndHoldsAfterRestart() {
        // Seeds every day of last week as signed; none of them is a date of this week.
        val lastWeek = CalendarUtil.week().map { WeekEntity(LocalDate.parse(it).minusWeeks(1).toString(), true, false) }
        sp().edit().putString("save_sign_in", Gson().toJson(lastWeek)).commit()
        var home = start()
        val week = home.items(R.id.week_recycler_view)
        assertEquals(CalendarUtil.week(), week.map { it.weekTime })
        assertFalse(week.any { it.isSignIn })
        // The checks after the tap need today among this week's seven dates.
        assertTrue(CalendarUtil.currentDay() in CalendarUtil.week())

        home.get().findViewById<TextView>(R.id.week_sign_in).performClick()
        // One tap shows the success label, marks only today and saves the week as JSON.
        assertEquals("打卡成功", home.text(R.id.week_sign_in))
        assertEquals(listOf(CalendarUtil.currentDay()), week.filter { it.isSignIn }.map { it.weekTime })
        assertTrue(sp().getString("save_sign_in", null)!!.contains("\"isSignIn\":true"))

        // With today already signed, a second tap writes nothing, so the removed key stays absent.
        sp().edit().remove("save_sign_in").commit()
        home.get().findViewById<TextView>(R.id.week_sign_in).performClick()
        assertNull(sp().getString("save_sign_in", null))
        // Saves the in-memory week with today signed so the restart has a record to read.
        sp().edit().putString("save_sign_in", Gson().toJson(week)).commit()

        home = restart(home)
        assertEquals("打卡成功", home.text(R.id.week_sign_in))
        assertEquals(listOf(CalendarUtil.currentDay()), home.items(R.id.week_recycler_view).filter { it.isSignIn }.map { it.weekTime })
    }

    @Test
    fun eachTapFillsTheNextCupUntilANewDay() {
        var home = start()
        repeat(3) { home.get().findViewById<TextView>(R.id.drink_water_tv).performClick() }
        assertEquals(listOf(true, true, true, false, false, false, false), home.items(R.id.drink_water_recycler_view).map { it.isSignIn })
        // drink_water holds the zero-based index of the last filled cup: three cups give 2, none
        // gives -1.
        assertEquals(2, sp().getInt("drink_water", -1))

        home = restart(home)
        assertEquals(listOf(true, true, true, false, false, false, false), home.items(R.id.drink_water_recycler_view).map { it.isSignIn })
        // Four more taps fill all seven cups and show the success label.
        repeat(4) { home.get().findViewById<TextView>(R.id.drink_water_tv).performClick() }
        assertTrue(home.items(R.id.drink_water_recycler_view).all { it.isSignIn })
        assertEquals("打卡成功", home.text(R.id.drink_water_tv))
        home.get().findViewById<TextView>(R.id.drink_water_tv).performClick()
        // A tap with every cup full leaves the index at 6.
        assertEquals(6, sp().getInt("drink_water", -1))
        home = restart(home)
        assertEquals("打卡成功", home.text(R.id.drink_water_tv))

        // A past reset date makes the next start empty every cup, store -1 and save today as the
        // reset day.
        sp().edit().putString("current_day_rest", "2000-01-01").commit()
        home = restart(home)
        assertFalse(home.items(R.id.drink_water_recycler_view).any { it.isSignIn })
        assertEquals(-1, sp().getInt("drink_water", 0))
        assertEquals(CalendarUtil.currentDay(), sp().getString("current_day_rest", null))
    }
}
