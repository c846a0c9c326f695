/*
 * Counts steps from the device's step detector and step counter sensors, keeps today's total in
 * shared preferences as JSON, and reports it through two callbacks. registerSensors must be called
 * first: it unregisters any earlier listener, registers one listener for both sensors, loads
 * today's saved steps into localStep and resets the session count. Each sensor event may add to
 * stepCount, then saves localStep + stepCount and passes that total to mTotalStepCallback.
 * startStep sets a progress value that, while stepType is 0, grows with each counted step and goes
 * to mStepCallback. All state lives in this singleton and is shared with the listener.
 */
package com.zm.sport_zy.util

import android.annotation.SuppressLint
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.text.format.DateUtils
import android.util.Log
import androidx.core.content.edit
import com.google.gson.Gson
import com.zm.common.Kue
import com.zm.sport_zy.bean.StepEntity
import configs.getSp

@SuppressLint("StaticFieldLeak")
object StepManager {
    private var context: Context? = null
    private var sensorManager: SensorManager? = null
    private var sensorListener: StepSensorListener? = null
    private var stepCount = 0 // 设备检测当前走了多少步
    private var localStep = 0 // 从本地取出真实的步数
    /**
     * Starting value given by startStep; it grows only while stepType is 0.
     */
    private var stepProgress = 0
    /**
     * -1 means no progress tracking; only the value 0 makes sensor events advance stepProgress.
     */
    private var stepType = -1
    /**
     * registerSensors does not reset this, so once set it stays true after the sensors are
     * registered again.
     */
    private var hasStepTriggered = false
    /**
     * The step counter's last cumulative value; -1 until its first event after registerSensors.
     */
    private var lastCounterValue = -1
    var mTotalStepCallback: (stepTotal: Int) -> Unit = {}
    var mStepCallback: (stepCounter: Int) -> Unit = {}

    /**
     * 保存步数
     */
    private fun saveSteps() {
        val step = StepEntity()
        val current = System.currentTimeMillis()
        step.date = current
        // The saved value is the whole day's total. For example, 1200 loaded at registration plus
        // 35 counted since then saves 1235, overwriting the single "steps_of_day" entry with the
        // current time as its date.
        step.step = localStep + stepCount
        Log.e("----------->", "----------->desc=${localStep + stepCount}")
        val sp = Kue.kue.getSp()
        sp.edit {
            putString("steps_of_day", Gson().toJson(step))
        }
        Log.e("----------->", "----------->desc=${getSavedTodaySteps()}")
    }

    /**
     * 获取本地存储步数
     */
    fun getSavedTodaySteps(): Int {
        val sp = Kue.kue.getSp()
        val json = sp.getString("steps_of_day", "")

        if (!json.isNullOrEmpty()) {
            Log.e("----------->", "----------->mLocalStep=null")
            val savedStep = Gson().fromJson<StepEntity>(json, StepEntity::class.java)
            // An entry dated on another day counts as 0, so the first save on a new day replaces
            // it.
            return if (DateUtils.isToday(savedStep.date)) {
                savedStep.step
            } else 0
        }
        return 0
    }

    /**
     * Only stores the callback; it first fires on the next sensor event, with localStep +
     * stepCount, not at once.
     */
    fun getTotalStep(totalStepCallback: (stepTotal: Int) -> Unit = {}) {
        Log.e("----------->", "----------->mLocalStep=${localStep}")
        mTotalStepCallback = totalStepCallback
    }

    fun registerSensors(context: Context) {
        this.context = context
        // Runs before the fields are replaced, so it unregisters the previous listener from the
        // previous manager and that listener stops adding steps.
        stop()
        sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        sensorListener = StepSensorListener()
        sensorManager!!.registerListener(
            sensorListener,
            sensorManager!!.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR),
            SensorManager.SENSOR_DELAY_NORMAL
        )

        sensorManager!!.registerListener(
            sensorListener,
            sensorManager!!.getDefaultSensor(Sensor.TYPE_STEP_COUNTER),
            SensorManager.SENSOR_DELAY_NORMAL
        )

        // 读取存储本地步数
        localStep = getSavedTodaySteps()
        // localStep already holds the steps saved earlier, so a session count kept from before
        // would be counted twice.
        stepCount = 0
        lastCounterValue = -1
    }

    /**
     * Only type 0 makes later steps advance step and invoke stepCallback; any earlier callback is
     * replaced.
     */
    fun startStep(type: Int, step: Int, stepCallback: (stepCounter: Int) -> Unit = {}) {
        this.stepType = type
        this.stepProgress = step
        this.mStepCallback = stepCallback
    }

    fun resetStepType() {
        stepType = -1
    }

    fun stop() {
        sensorManager?.unregisterListener(sensorListener)
    }

    class StepSensorListener : SensorEventListener {
        override fun onSensorChanged(sensorEvent: SensorEvent) {
            val sensor = sensorEvent.sensor
            Log.e(
                "-------------->",
                "@@@:${sensor.type}--${Sensor.TYPE_STEP_DETECTOR}--${Sensor.TYPE_STEP_COUNTER}"
            )
            println("@@@:${sensor.type}--${Sensor.TYPE_STEP_DETECTOR}--${Sensor.TYPE_STEP_COUNTER}")
            // Nothing saved for today while steps are held: the day has changed, so its total
            // starts again from zero.
            if (getSavedTodaySteps() == 0) {
                localStep = 0
                stepCount = 0
            }
            if (sensor.type == Sensor.TYPE_STEP_DETECTOR) {
                // The detector reports 1.0 for each step; other values are ignored.
                if (sensorEvent.values[0] == 1.0f) {
                    hasStepTriggered = true
                    stepCount++
                    if (stepType == 0) {
                        stepProgress++
                        mStepCallback(stepProgress)
                    }
                }
            }
            // Counter events add steps only until the first detector step arrives. Nothing here
            // clears hasStepTriggered, so from then on the detector alone counts and a step is not
            // counted twice. The counter reports a running total, so each event adds the rise since
            // the last one; the first event after registerSensors only sets where it starts.
            if (sensor.type == Sensor.TYPE_STEP_COUNTER) {
                val counterValue = sensorEvent.values[0].toInt()
                // 仅在没有步行检测器事件时才用计步器计数
                if (!hasStepTriggered && lastCounterValue >= 0) {
                    // For example, a previous value of 5000 and a new value of 5007 add 7 steps.
                    stepCount += counterValue - lastCounterValue
                    if (stepType == 0) {
                        stepProgress += counterValue - lastCounterValue
                        mStepCallback(stepProgress)
                    }
                }
                lastCounterValue = counterValue
            }
            //保存步数
            saveSteps()
            mTotalStepCallback(localStep + stepCount)
            // This message counts only the current session's steps, not the total saved for the
            // day.
            val desc = String.format("设备检测到您当前走了%d步", stepCount)
            Log.e("----------->", "----------->desc=$desc")
        }

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        }
    }

}
