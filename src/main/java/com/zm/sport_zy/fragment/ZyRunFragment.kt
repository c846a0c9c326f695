/*
 * Runs a screen with a live step count, a weekly sign-in row and a daily row of seven water cups,
 * and saves all three in the shared preferences returned by getSp(Kue.kue). onFragmentFirstVisible
 * does all the setup. It seeds both lists, starts StepManager and sends each step callback to
 * three text views. It then binds the click handlers, creates the two SignInAdapter instances and
 * restores saved state. The week row is saved as a Gson JSON list under save_sign_in and cleared
 * once each Monday. The water row is an index counter under drink_water, reset whenever the stored
 * day differs from today. StepManager is stopped in onDestroyView.
 */
package com.zm.sport_zy.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mediamain.android.calendar.CalendarUtil
import com.mediamain.android.util.ResourceUtil
import com.zm.common.BaseFragment
import com.zm.common.Kue
import com.zm.sport_zy.adapter.SignInAdapter
import com.zm.sport_zy.bean.WeekEntity
import com.zm.sport_zy.util.StepManager
import configs.getSp

class ZyRunFragment : BaseFragment() {

    companion object {
        /**
         * Returns a new instance with no arguments set; all state is built later from preferences.
         */
        fun create(): ZyRunFragment {
            return ZyRunFragment().apply {

            }
        }
    }


    lateinit var weekRecyclerView: RecyclerView
    lateinit var drinkWaterRecyclerView: RecyclerView
    lateinit var weekBtn: TextView
    lateinit var drinkWaterBtn: TextView

    /**
     * A value of 1 means today's week sign-in is done; it blocks repeat clicks and is also set
     * when a saved entry for today is already signed in.
     */
    var signInStatus = 0

    /**
     * Holds today's saved step count from the first showing; each live callback value is added to
     * it, never to the previous total.
     */
    var baseSteps = 0
    var initialized = false

    /**
     * The index of the last filled cup, ranging from -1 (no cups) to 6 (all seven entries of
     * drinkWaterList).
     */
    var drinkWaterCount = -1

    /**
     * Built by fillWeekList and shown only when save_sign_in holds no entry for today.
     */
    var weekList: MutableList<WeekEntity> = mutableListOf()
    var drinkWaterList: MutableList<WeekEntity> = mutableListOf()

    var weekAdapter: SignInAdapter? = null
    var drinkWaterAdapter: SignInAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(ResourceUtil.getLayoutId(context, "hw_run_fragment"), container, false)
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()

        // Seven cups numbered 1 to 7, none signed in yet; only the first and last get true as the
        // third argument, the same pattern fillWeekList gives the week ends.
        drinkWaterList.add(WeekEntity("", false, true, 1))
        drinkWaterList.add(WeekEntity("", false, false, 2))
        drinkWaterList.add(WeekEntity("", false, false, 3))
        drinkWaterList.add(WeekEntity("", false, false, 4))
        drinkWaterList.add(WeekEntity("", false, false, 5))
        drinkWaterList.add(WeekEntity("", false, false, 6))
        drinkWaterList.add(WeekEntity("", false, true, 7))

        fillWeekList()

        // Sensors are registered only when an activity is attached.
        activity?.apply {
            StepManager.registerSensors(this)
        }

        var currentSteps = 0

        // Shows the saved count at once, before any step callback arrives.
        view?.findViewById<TextView>(ResourceUtil.getId(context, "step_number"))?.apply {
            text = StepManager.getSavedTodaySteps().toString()
            baseSteps = StepManager.getSavedTodaySteps()
        }

        // The total is rebuilt from baseSteps on every callback. Example: saved 1200 and value 300
        // give 1500 steps, rice_tv "1050.00" and kacal_tv "75.0".
        StepManager.startStep(0, 0) { value ->

            view?.findViewById<TextView>(ResourceUtil.getId(context, "step_number"))?.apply {
                currentSteps = baseSteps + value
                text = currentSteps.toString()

            }

            view?.findViewById<TextView>(ResourceUtil.getId(context, "rice_tv"))?.apply {
                text = formatRiceCount(currentSteps.toLong())
            }
            view?.findViewById<TextView>(ResourceUtil.getId(context, "kacal_tv"))?.apply {
                text = formatCalories(currentSteps.toLong())
            }

        }

        // weekBtn is lateinit, so the layout must contain week_sign_in and this assignment must
        // come before setOnClickListener below, or the access throws.
        view?.findViewById<TextView>(ResourceUtil.getId(context, "week_sign_in"))?.also {
            weekBtn = it
        }

        weekBtn.setOnClickListener {

            if(signInStatus == 1 ) return@setOnClickListener

            // Runs at click time, after weekAdapter has been created further down. It marks only
            // the entry whose weekTime equals today, refreshes every row and saves the whole row
            // as JSON, so loadSignInData and the next visit restore it.
            weekAdapter?.data?.apply {
                val signInList = mutableListOf<WeekEntity>()
                this  .forEachIndexed { index, weekEntity ->

                      if(CalendarUtil.currentDay() == weekEntity.weekTime){
                          weekEntity.isSignIn = true
                      }

                    signInList += weekEntity
                    weekAdapter?.notifyItemChanged(index)
                }

                getSp(Kue.kue).edit()
                    .putString("save_sign_in", Gson().toJson(signInList))
                    .apply()

                // Makes the early return above block any repeat click in this view's lifetime.
                signInStatus = 1
                weekBtn.setBackgroundResource(com.ys.peaswalk.R.drawable.sp_fff2f2f2_bg)
                weekBtn.text = "打卡成功"

            }




        }

        view?.findViewById<TextView>(ResourceUtil.getId(context, "drink_water_tv"))?.also {
            drinkWaterBtn = it
        }

        drinkWaterBtn.setOnClickListener {

            // The count stops at 6, the last cup, and the button turns to the done state when it
            // gets there.
            if (drinkWaterCount >= 6) return@setOnClickListener

            // The first click moves -1 to 0 and fills the first cup; the sixth-index click fills
            // the seventh cup.
            drinkWaterCount += 1

            // Only the entry at the new index is marked here, because earlier cups were marked by
            // earlier clicks or by the restore below; the count is saved so the restore can
            // rebuild the row.
            drinkWaterAdapter?.data?.apply {
                forEachIndexed { index, weekEntity ->
                    if (drinkWaterCount == index) {
                        weekEntity.isSignIn = true
                    }
                    drinkWaterAdapter?.notifyItemChanged(index)
                }

                getSp(Kue.kue).edit().putInt("drink_water", drinkWaterCount).apply()

                if (drinkWaterCount >= 6) {

                    drinkWaterBtn.setBackgroundResource(com.ys.peaswalk.R.drawable.sp_fff2f2f2_bg)
                    drinkWaterBtn.text = "打卡成功"

                }

            }

        }

        view?.findViewById<TextView>(ResourceUtil.getId(context, "force_manage"))?.also {

            it.setOnClickListener {
                router.push("/hw_run/zy_run_fitness_management")
            }
        }

        view?.findViewById<TextView>(ResourceUtil.getId(context, "stretching"))?.also {
            it.setOnClickListener {
                router.push("/hw_run/zy_run_stretching_fragment")
            }
        }     // 立即锻炼

        view?.findViewById<TextView>(ResourceUtil.getId(context, "exercise_immediately"))?.also {
            it.setOnClickListener {
                // Shows the toast near the bottom, lifted 300 pixels.
                val make = Toast.makeText(context, "请点击两侧按钮开始运动", Toast.LENGTH_SHORT)
                make.setGravity(Gravity.BOTTOM, 0, 300)
                make.show()
            }
        }

        view?.findViewById<RecyclerView>(ResourceUtil.getId(context, "week_recycler_view"))?.also {
            weekRecyclerView = it
        }

        view?.findViewById<RecyclerView>(ResourceUtil.getId(context, "drink_water_recycler_view"))?.also {
            drinkWaterRecyclerView = it
        }

        // Both adapters start empty; rows are added only after saved state is applied.
        weekAdapter = SignInAdapter(
            ResourceUtil.getLayoutId(
                context,
                "item_sign_in"
            ), mutableListOf()
        )

        drinkWaterAdapter = SignInAdapter(
            ResourceUtil.getLayoutId(
                context,
                "item_sign_in"
            ), mutableListOf()
        )

        weekAdapter?.also {
            weekRecyclerView.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
            weekRecyclerView.adapter = it
        }

        drinkWaterAdapter?.also {

            drinkWaterRecyclerView .layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
            drinkWaterRecyclerView.adapter = it


            // current_day_rest holds the day of the last reset. Any mismatch, including null on
            // the first run, clears every cup and stores -1, so the count read next starts empty
            // for the new day.
            val dayRest = getSp(Kue.kue).getString("current_day_rest", null)
            if ( CalendarUtil.currentDay()  != dayRest) {
                for (i in 0 until drinkWaterList.size) {
                    drinkWaterList[i].isSignIn = false
                }
                getSp(Kue.kue).edit().putString("current_day_rest",  CalendarUtil.currentDay() ).apply()
                getSp(Kue.kue).edit().putInt("drink_water", -1).apply()
            }
            // Every index up to the stored count is marked. Example: a stored 2 marks indices 0, 1
            // and 2, which is three cups. Both branches add the same list; only the marks differ.
            val dateCount = getSp(Kue.kue).getInt("drink_water", -1)
            if(dateCount > -1) {

                for (i in 0 until drinkWaterList.size) {
                    if(i <= dateCount){
                        drinkWaterList[i].isSignIn = true
                    }

                }

                it.addData(drinkWaterList)

            }else{
                it.addData(drinkWaterList)
            }

            it.notifyDataSetChanged()

        }

        // On Monday, save_sign_in is cleared once, guarded by is_monday_clean. On any other day
        // the flag goes back to false, so the next Monday clears again. After a clear,
        // loadSignInData finds no entry for today and stores a fresh weekList.
        if ( CalendarUtil.isMonday()) {
            val isMondayClean = getSp(Kue.kue).getBoolean("is_monday_clean", false)
            if (!isMondayClean) {
                getSp(Kue.kue).edit().putString("save_sign_in", null).apply()
                getSp(Kue.kue).edit().putBoolean("is_monday_clean", true).apply()
            }

            // If today's saved entry is signed in, the button is restored to its done state, and
            // the same list is written back unchanged.
            val signInListJson = getSp(Kue.kue).getString("save_sign_in", null)

            var  signInList = mutableListOf<WeekEntity>()
            signInListJson?.apply {
                signInList =
                    Gson().fromJson(this, object : TypeToken<MutableList<WeekEntity>>() {}.type)
            }

            if(signInList != null && signInList.size > 0 ){

                signInList.forEach {
                    if(it.weekTime ==  CalendarUtil.currentDay() ){
                        if(it.isSignIn) {
                            weekBtn.setBackgroundResource(com.ys.peaswalk.R.drawable.sp_fff2f2f2_bg)
                            signInStatus = 1
                            weekBtn.text = "打卡成功"
                        }
                    }
                }

                getSp(Kue.kue).edit().putString("save_sign_in", Gson().toJson(signInList)).apply()
            }
        } else {
            getSp(Kue.kue).edit().putBoolean("is_monday_clean", false).apply()

            // The same restore as the Monday branch, but without the clear.
            val signInListJson = getSp(Kue.kue).getString("save_sign_in", null)

            var  signInList = mutableListOf<WeekEntity>()
            signInListJson?.apply {
                signInList =
                    Gson().fromJson(this, object : TypeToken<MutableList<WeekEntity>>() {}.type)
            }

            if(signInList != null && signInList.size > 0 ){

                signInList.forEach {
                    if(it.weekTime ==  CalendarUtil.currentDay() ){
                        if(it.isSignIn) {
                            weekBtn.setBackgroundResource(com.ys.peaswalk.R.drawable.sp_fff2f2f2_bg)
                            signInStatus = 1
                            weekBtn.text = "打卡成功"
                        }
                    }
                }
                getSp(Kue.kue).edit().putString("save_sign_in", Gson().toJson(signInList)).apply()
            }
        }

        // Read again after the possible reset above; a value of 6 means all seven cups are filled,
        // so the button starts in its done state.
        drinkWaterCount = getSp(Kue.kue).getInt("drink_water", -1)
        if (drinkWaterCount >= 6) {
            drinkWaterBtn.setBackgroundResource(com.ys.peaswalk.R.drawable.sp_fff2f2f2_bg)
            drinkWaterBtn.text = "打卡成功"
        }
        // Must run after weekAdapter is created, because it adds the rows to that adapter.
        loadSignInData()

    }

    /**
     * Reads save_sign_in. If no entry matches today (nothing saved, cleared on Monday, or a
     * previous week's list), the current weekList is saved and shown. Otherwise the saved list is
     * shown with its sign-in flags. addData appends, so rows accumulate if this is called again.
     */
    fun loadSignInData() {

        val signInListJson = getSp(Kue.kue).getString("save_sign_in", null)

         var  signInList = mutableListOf<WeekEntity>()
        signInListJson?.apply {
            signInList =
                Gson().fromJson(this, object : TypeToken<MutableList<WeekEntity>>() {}.type)
        }

        // Nothing stored for this week yet (no entry for today): the current week is saved and
        // shown instead.
        if(signInList.none { it.weekTime == CalendarUtil.currentDay() }){
            getSp(Kue.kue).edit().putString("save_sign_in", Gson().toJson(weekList)).apply()
            weekAdapter?.apply {
                addData(weekList)
            }
        }else{
            weekAdapter?.apply {
                addData(signInList)
            }
        }

        weekAdapter?.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops step updates when the view goes away; the callbacks look views up through view?,
        // so they do nothing once it is gone.
        StepManager.stop()
    }

    /**
     * Multiplies steps by 0.05 and keeps one decimal, e.g. 1500 gives "75.0". String.format uses
     * the default locale, so the decimal separator may be a comma.
     */
    fun formatCalories(step: Long): String {
        return String.format("%.1f", step * 0.05f)
    }

    /**
     * Multiplies steps by 0.7 and keeps two decimals, e.g. 1500 gives "1050.00".
     */
    fun formatRiceCount(step: Long): String {
        return String.format("%.2f", step * 0.7f)
    }

    /**
     * Adds one unsigned entry per day from CalendarUtil.week(), with true as the third argument
     * only at the first and last index. It appends to weekList, so it is meant to be called once
     * per view. week() is called again on each pass to get its size.
     */
    fun fillWeekList() {

        CalendarUtil.week().forEachIndexed { index, item ->

            if (index == 0) {
                weekList.add(WeekEntity(item, false, true))
            } else if (index ==  CalendarUtil.week().size - 1) {
                weekList.add(WeekEntity(item, false, true))
            } else {
                weekList.add(WeekEntity(item, false, false))
            }

        }
    }


}
