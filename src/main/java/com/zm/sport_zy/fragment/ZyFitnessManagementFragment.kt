/*
 * Shows a body-state check for three stored profiles, each reached through its own tab. The user
 * types age, sex, stature and weight into four text fields. Inquire validates them, judgeBodyState
 * turns stature and weight into a ratio, and updateLevelStyle highlights the matching entry in two
 * parallel rows of three labels. A valid inquiry also stores the entries as an ExerciseInfo in the
 * slot picked by selectedTab, and clicking a tab clears the form and refills it from that slot.
 */
package com.zm.sport_zy.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.facade.annotation.Route
import com.mediamain.android.model.ExerciseInfo
import com.mediamain.android.util.ResourceUtil
import com.zm.common.BaseFragment
import com.zm.sport_zy.R

/**
 * Registered with ARouter under this path, so navigation can open the fragment by path string
 * rather than by class.
 */
@Route(path = "/hw_run/zy_run_fitness_management")
class ZyFitnessManagementFragment : BaseFragment() {
    companion object {
        /**
         * Plain factory with no arguments. Nothing is put in a Bundle, so each instance starts
         * with empty profiles and tab 1 selected.
         */
        fun create(): ZyFitnessManagementFragment {
            return ZyFitnessManagementFragment()
        }
    }

    //顶部我的信息
    lateinit var myInfoTv: TextView
    //顶部家庭信息1
    lateinit var familyInfoTv1: TextView
    //顶部家庭信息2
    lateinit var familyInfoTv2: TextView

    /**
     * Stature, weight and age are parsed with toInt wherever they are used, and sex is compared
     * with the literals 男 and 女, so these fields are expected to hold whole numbers and one of
     * those two characters.
     */
    lateinit var age: EditText
    lateinit var sex: EditText
    lateinit var stature: EditText
    lateinit var weight: EditText

    /**
     * Weak, health and overload go into levelViews, and notEnough, keep and efforts go into
     * resultViews, in declaration order.
     */
    lateinit var inquire: TextView
    lateinit var weak: TextView
    lateinit var health: TextView
    lateinit var overload: TextView
    lateinit var notEnough: TextView
    lateinit var efforts: TextView
    lateinit var keep: TextView

    lateinit var reset: ImageView

    //用于缓存上一个被选中的
    lateinit var selectedTabView: TextView

    //计算结果属于哪一个tab
    var resultTab = 0

    //锻炼信息

    var myInfoData: ExerciseInfo? = null
    /**
     * Like myInfoData, each slot stays null until inquire succeeds on its tab. A tab click refills
     * the form only when the stored isSaved is true.
     */
    var familyInfoData1: ExerciseInfo? = null
    var familyInfoData2: ExerciseInfo? = null

    /**
     * Holds the three tab labels. selectTab restyles only the views in this list.
     */
    var tabViews = mutableListOf<TextView>()

    //身体状态选项
    var levelViews = mutableListOf<TextView>()

    //结果选项
    var resultViews = mutableListOf<TextView>()

    /**
     * Active tab, always 1, 2 or 3. It starts at 1 to match myInfoTv, which is highlighted on
     * first display. Inquire copies it into resultTab to pick the storage slot.
     */
    var selectedTab = 1

    /**
     * 计算身体状态
     */
    fun judgeBodyState(): Int {
        // Result stays -1 when sex is neither 男 nor 女, and -1 falls into the <0.8 branch,
        // returning 2. Example: 女, stature 160, weight 50 gives (160-70)*0.6/50 = 1.08, which is
        // inside 0.8..1.1, so 1. Example: 男, stature 175, weight 60 gives (175-80)*0.7/60 ≈ 1.108,
        // which is above 1.1, so 0.
        var result = -1f
        if (sex.text.toString() == "女") {
            Log.e("hahahData", "" + stature + "==" + weight)
            result = ((stature.text.toString()
                .toInt() - 70) * 0.6 / weight.text.toString().toInt()).toFloat()
        }
        if (sex.text.toString() == "男") {
            result = ((stature.text.toString()
                .toInt() - 80) * 0.7 / weight.text.toString().toInt()).toFloat()
        }
        Log.e("hahahData", "" + result)
        // The returned value is used as an index into levelViews and resultViews. The final -1 is
        // reached only when result is NaN, because every comparison with NaN is false.
        if (result > 1.1) {
            return 0
        } else if ((result >= 0.8) && (result <= 1.1)) {
            return 1
        } else if (result < 0.8) {
            return 2
        }
        return -1
    }
    /**
     * 重置所有项
     */
    fun reset() {
        // Re-applying selectTab to the current tab leaves the tab styling as it is.
        // updateLevelStyle(0) highlights index 0 rather than clearing both rows. Emptying the
        // fields fires each TextWatcher with empty text, which returns early, so no toast appears.
        selectTab(selectedTabView)
        updateLevelStyle(0)
        age.setText("")
        sex.setText("")
        stature.setText("")
        weight.setText("")

    }


    /**
     * 切换tab
     */
    fun selectTab(view: View) {
        // The matching tab gets white text and the filled background, and every other tab gets the
        // settings text color and the stroke background. selectedTabView moves only if view is in
        // tabViews. Text color is skipped while no activity is attached, but backgrounds still
        // change.
        tabViews.forEach {

            if (it == view) {
                activity?.let { ac ->
                    it.setTextColor(
                        ContextCompat.getColor(
                            ac,
                            R.color.white
                        )
                    )
                }
                it.setBackgroundResource(com.ys.peaswalk.R.drawable.sp_a1cb7d_74bb80_bg)
                selectedTabView = it
            } else {
                activity?.let { ac ->
                    it.setTextColor(
                        ContextCompat.getColor(
                            ac,
                            R.color.color_settings_text
                        )
                    )
                }
                it.setBackgroundResource(com.ys.peaswalk.R.drawable.sp_stroke_ffffff_bg)
            }
        }
    }

    /**
     * The toast sits at the bottom of the screen, raised by a y offset of 300 pixels.
     */
    fun showToast(msg: String) {
        var toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.BOTTOM, 0, 300);
        toast.show()
    }

    /**
     * 更新身体状态
     */
    fun updateLevelStyle(type: Int) {
        // ResultViews is indexed with the same i as levelViews, so it needs at least
        // levelViews.size entries; both lists hold three once set up. A type outside 0..2, such as
        // -1, matches nothing and clears every highlight. Background resource 0 removes the
        // background.
        for (i in 0..levelViews.size - 1) {
            if (i == type) {
                levelViews[i].setBackgroundResource(com.ys.peaswalk.R.drawable.sp_round_a1cb7d_74bb80_17_bg)
                resultViews[i].setBackgroundResource(com.ys.peaswalk.R.drawable.sp_round_a1cb7d_74bb80_17_bg)
                activity?.let {
                    resultViews[i].setTextColor(
                        ContextCompat.getColor(
                            it,
                            R.color.white
                        )
                    )
                }
                activity?.let {
                    levelViews[i].setTextColor(
                        ContextCompat.getColor(
                            it,
                            R.color.white
                        )
                    )
                }
            } else {
                levelViews[i].setBackgroundResource(0)
                resultViews[i].setBackgroundResource(0)
                activity?.let {
                    resultViews[i].setTextColor(
                        ContextCompat.getColor(
                            it,
                            R.color.color_settings_text
                        )
                    )
                }
                activity?.let {
                    levelViews[i].setTextColor(
                        ContextCompat.getColor(
                            it,
                            R.color.color_settings_text
                        )
                    )
                }
            }
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout ID is resolved by name at runtime through ResourceUtil instead of R.layout.
        // The view is not attached to container here.
        return inflater.inflate(
            ResourceUtil.getLayoutId(
                context,
                "fragment_fitness_management"
            ), container, false
        )
    }

    /**
     * Every view lookup and listener is set up here rather than in onCreateView. Until this runs,
     * the lateinit view fields are unset, and reading one throws
     * UninitializedPropertyAccessException.
     */
    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        // The close icon is optional: if it is absent, no listener is set. Otherwise a click calls
        // router.back().
        view?.findViewById<ImageView>(ResourceUtil.getId(context, "close_iv"))?.let {
            it.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    router.back()
                }
            })
        }

        //初始化我的信息tab
        view?.findViewById<TextView>(ResourceUtil.getId(context, "my_info_tv"))?.let { myInfoTv = it }
        // MyInfoTv is assigned only if found, so this line depends on my_info_tv being present in
        // the layout.
        myInfoTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                selectedTab = 1
                // Order matters here. selectTab records this tab in selectedTabView, so reset()
                // restyles the same tab. reset() then empties the fields, and only after that is
                // the saved data written back.
                selectTab(p0!!)
                reset()
                myInfoData?.let {
                    if (it.isSaved) {
                        age.setText(it.age.toString())
                        sex.setText(it.sex)
                        stature.setText(it.stature.toString())
                        weight.setText(it.weight.toString())
                    }
                }
            }

        })

        //初始化家庭tab
        view?.findViewById<TextView>(ResourceUtil.getId(context, "family_info_tv1"))?.let { familyInfoTv1 = it }
        // Same flow as the first tab, but for selectedTab 2 and familyInfoData1.
        familyInfoTv1.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                selectedTab = 2
                selectTab(p0!!)
                reset()
                familyInfoData1?.let {
                    if (it.isSaved) {
                        age.setText(it.age.toString())
                        sex.setText(it.sex)
                        stature.setText(it.stature.toString())
                        weight.setText(it.weight.toString())
                    }
                }
            }

        })

        //初始化家庭tab
        view?.findViewById<TextView>(ResourceUtil.getId(context, "family_info_tv2"))?.let { familyInfoTv2 = it }
        // Same flow again, for selectedTab 3 and familyInfoData2.
        familyInfoTv2.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                selectedTab = 3
                selectTab(p0!!)
                reset()
                familyInfoData2?.let {
                    if (it.isSaved) {
                        age.setText(it.age.toString())
                        sex.setText(it.sex)
                        stature.setText(it.stature.toString())
                        weight.setText(it.weight.toString())
                    }
                }
            }

        })

        //初始tab选中，并把找到的添加到队列
        selectedTabView = myInfoTv
        // All three tabs must be in tabViews before any click, because selectTab restyles only
        // listed views. selectedTabView has to be assigned first, since reset() reads it.
        tabViews.add(myInfoTv)
        tabViews.add(familyInfoTv1)
        tabViews.add(familyInfoTv2)

        // All four inputs are required, since !! throws if the layout lacks the ID. Each watcher
        // checks only when the text changes, and it only shows a toast; it never changes the
        // input.
        age = view?.findViewById<EditText>(ResourceUtil.getId(context, "age"))!!
        age.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                if (p0.toString().equals(""))
                    return

                // Checked on every keystroke. Typing 101 shows the toast only once the third digit
                // pushes the value past 100.
                if (p0.toString().toInt() > 100&&!p0.toString().equals("")) {
                    showToast("年龄超出范围！")
                }
            }

        })
        sex = view?.findViewById<EditText>(ResourceUtil.getId(context, "sex"))!!
        sex.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                if (p0.toString().equals(""))
                    return

                // Any partial text that is not exactly 男 or 女 triggers the toast, on each
                // keystroke that leaves such text.
                if (!p0.toString().equals("男") && !p0.toString().equals("女")&&!p0.toString().equals("")) {
                    showToast("请设置正确性别！")
                }
            }

        })
        stature = view?.findViewById<EditText>(ResourceUtil.getId(context, "stature"))!!
        stature.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                if (p0.toString().equals(""))
                    return

                // Same per-keystroke pattern as age, with an upper limit of 250.
                if (!p0.toString().equals("")&&p0.toString().toInt() > 250) {
                    showToast("请输入正确身高！")
                }
            }

        })
        weight = view?.findViewById<EditText>(ResourceUtil.getId(context, "weight"))!!
        weight.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                if (p0.toString().equals(""))
                    return

                // Same pattern again, with a limit of 300 for weight.
                if (!p0.toString().equals("")&&p0.toString().toInt() > 300) {
                    showToast("请输入正确体重！")
                }
            }

        })

        // These six labels are assigned only when found. The list additions below read them, so a
        // missing ID fails there.
        view?.findViewById<TextView>(ResourceUtil.getId(context, "weak"))?.let { weak = it }
        view?.findViewById<TextView>(ResourceUtil.getId(context, "health"))?.let { health = it }
        view?.findViewById<TextView>(ResourceUtil.getId(context, "overload"))?.let { overload = it }
        view?.findViewById<TextView>(ResourceUtil.getId(context, "not_enough"))?.let { notEnough = it }
        view?.findViewById<TextView>(ResourceUtil.getId(context, "efforts"))?.let { efforts = it }
        view?.findViewById<TextView>(ResourceUtil.getId(context, "keep"))?.let { keep = it }

        //初始化做身体状态Tab
        levelViews.add(weak)
        levelViews.add(health)
        levelViews.add(overload)

        //初始化做结果Tab
        resultViews.add(notEnough)
        // List order fixes the pairing with levelViews: index 0 is notEnough with weak, 1 is keep
        // with health, and 2 is efforts with overload.
        resultViews.add(keep)
        resultViews.add(efforts)
        // 1．对应适宜强度为：体重指数偏多或合并超重与体重指数超重：>1.1；
        // 2．对应适宜强度为：基本正常（接近标准范围）：体重指数在0.8-1.1之间；
        // 3．对应适宜强度为：偏瘦：体重指数<0.8

        view?.findViewById<TextView>(ResourceUtil.getId(context, "inquire"))?.let { inquire = it }
        inquire.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // Every field is checked for emptiness, and sex for 男 or 女, before the calculation.
                if (sex.text.toString().equals(""))
                    showToast("请输入性别！")
                else if (!sex.text.toString().equals("男") && !sex.text.toString().equals("女"))
                    showToast("请设置正确性别！")
                else if (stature.text.toString().equals(""))
                    showToast("请输入升高!")
                else if (weight.text.toString().equals(""))
                    showToast("请输入体重!")
                else if (age.text.toString().equals(""))
                    showToast("请输入年龄!")
                else {
                    // ResultTab records the tab at the moment of inquiry. The same text is then
                    // parsed again into an ExerciseInfo, which replaces any earlier save in that
                    // slot. A later click on that tab can then refill the fields from it.
                    resultTab = selectedTab
                    updateLevelStyle(judgeBodyState())
                    // A resultTab outside 1..3 would match no branch and save nothing. The tab
                    // listeners only ever set selectedTab to 1, 2 or 3.
                    when (resultTab) {
                        1 -> {
                            myInfoData = ExerciseInfo(
                                age.text.toString().toInt(),
                                sex.text.toString(),
                                weight.text.toString().toInt(),
                                stature.text.toString().toInt(),
                                true
                            )
                        }
                        2 -> {
                            familyInfoData1 = ExerciseInfo(
                                age.text.toString().toInt(),
                                sex.text.toString(),
                                weight.text.toString().toInt(),
                                stature.text.toString().toInt(),
                                true
                            )
                        }
                        3 -> {
                            familyInfoData2 = ExerciseInfo(
                                age.text.toString().toInt(),
                                sex.text.toString(),
                                weight.text.toString().toInt(),
                                stature.text.toString().toInt(),
                                true
                            )
                        }
                    }
                }

            }
        })

        // The icon is looked up directly instead of through the reset field. A click clears the
        // form, but selectedTab and all stored profiles are kept.
        view?.findViewById<ImageView>(ResourceUtil.getId(context, "reset"))?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                reset()
            }
        })


    }

    /**
     * Adds nothing beyond the base class. The stored profiles and the view lists stay on the
     * instance.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
