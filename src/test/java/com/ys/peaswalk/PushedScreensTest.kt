/*
 * Robolectric tests of the two screens the home screen pushes through Router: the fitness inquiry
 * form and the stretching guide. Each test builds MainActivity, clicks a home button, then reads
 * views from the last fragment in the manager. That is the screen on top, since Router adds pushed
 * screens over the same container. assertHomeWorks checks each way back by expecting the run
 * fragment on top and still responding.
 */
package com.ys.peaswalk

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zm.sport_zy.fragment.StretchingFragment
import com.zm.sport_zy.fragment.ZyFitnessManagementFragment
import com.zm.sport_zy.fragment.ZyRunFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PushedScreensTest {

    private lateinit var activity: MainActivity

    @Before
    fun start() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
    }

    /**
     * fragments.last() is the most recently added fragment, the pushed screen while one is open.
     */
    private fun <T : View> view(id: Int) = activity.supportFragmentManager.fragments.last().requireView().findViewById<T>(id)

    private fun click(id: Int) {
        view<View>(id).performClick()
        // Idles so fragment transactions and posted work finish before the next check.
        ShadowLooper.idleMainLooper()
    }

    private fun field(id: Int) = view<EditText>(id)

    private fun fill(age: String, sex: String, stature: String, weight: String) {
        field(R.id.age).setText(age)
        field(R.id.sex).setText(sex)
        field(R.id.stature).setText(stature)
        field(R.id.weight).setText(weight)
    }

    /**
     * Reads the four fields in age, sex, stature, weight order.
     */
    private fun inputs() = listOf(R.id.age, R.id.sex, R.id.stature, R.id.weight).map { field(it).text.toString() }

    /** The views drawn white, the highlighted body state and advice. */
    private fun highlighted(): List<Int> {
        val white = ContextCompat.getColor(activity, R.color.white)
        // A view counts when its text colour equals the white colour resource.
        return listOf(R.id.weak, R.id.health, R.id.overload, R.id.not_enough, R.id.keep, R.id.efforts)
            .filter { view<TextView>(it).currentTextColor == white }
    }

    /**
     * Expects the run fragment back on top with seven cups, and exercise_immediately still giving
     * its prompt toast.
     */
    private fun assertHomeWorks() {
        assertTrue(activity.supportFragmentManager.fragments.last() is ZyRunFragment)
        assertEquals(7, activity.findViewById<RecyclerView>(R.id.drink_water_recycler_view).adapter!!.itemCount)
        click(R.id.exercise_immediately)
        assertEquals("请点击两侧按钮开始运动", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun fitnessInquiryHighlightsTheBodyStateAndAdvice() {
        click(R.id.force_manage)
        assertTrue(activity.supportFragmentManager.fragments.last() is ZyFitnessManagementFragment)
        // Each pair lists the sex, stature and weight, then the expected body-state view and
        // advice view. Every case refills the same form with age 30.
        listOf(
            listOf("男", "190", "60") to listOf(R.id.weak, R.id.not_enough),
            listOf("男", "180", "70") to listOf(R.id.health, R.id.keep),
            listOf("男", "170", "100") to listOf(R.id.overload, R.id.efforts),
            listOf("女", "165", "55") to listOf(R.id.health, R.id.keep)
        ).forEach { (input, expected) ->
            fill("30", input[0], input[1], input[2])
            click(R.id.inquire)
            assertEquals(expected, highlighted())
        }
    }

    @Test
    fun fitnessInputsAreCheckedAndEachTabKeepsItsOwn() {
        click(R.id.force_manage)
        // Each case blanks one field, and the inquiry toasts that field's message.
        listOf(
            listOf("30", "", "180", "70") to "请输入性别！",
            listOf("30", "男", "", "70") to "请输入升高!",
            listOf("30", "男", "180", "") to "请输入体重!",
            listOf("", "男", "180", "70") to "请输入年龄!"
        ).forEach { (input, message) ->
            fill(input[0], input[1], input[2], input[3])
            click(R.id.inquire)
            assertEquals(message, ShadowToast.getTextOfLatestToast())
        }
        // Failed inquiries highlight nothing.
        assertEquals(emptyList<Int>(), highlighted())

        // Out-of-range values toast as they are typed, before any inquiry: age 101, sex "x",
        // stature 251 and weight 301.
        field(R.id.age).setText("101")
        assertEquals("年龄超出范围！", ShadowToast.getTextOfLatestToast())
        field(R.id.sex).setText("x")
        assertEquals("请设置正确性别！", ShadowToast.getTextOfLatestToast())
        field(R.id.stature).setText("251")
        assertEquals("请输入正确身高！", ShadowToast.getTextOfLatestToast())
        field(R.id.weight).setText("301")
        assertEquals("请输入正确体重！", ShadowToast.getTextOfLatestToast())

        // An inquiry saves the inputs for the current tab. Switching to a tab with nothing saved
        // shows empty fields, and switching back restores that tab's inputs.
        fill("30", "男", "180", "70")
        click(R.id.inquire)
        click(R.id.family_info_tv1)
        assertEquals(listOf("", "", "", ""), inputs())
        fill("60", "女", "160", "50")
        click(R.id.inquire)
        click(R.id.family_info_tv2)
        assertEquals(listOf("", "", "", ""), inputs())
        click(R.id.my_info_tv)
        assertEquals(listOf("30", "男", "180", "70"), inputs())
        click(R.id.family_info_tv1)
        assertEquals(listOf("60", "女", "160", "50"), inputs())
        // Reset empties the current form.
        click(R.id.reset)
        assertEquals(listOf("", "", "", ""), inputs())

        // Closing the form returns home.
        click(R.id.close_iv)
        assertHomeWorks()
    }

    @Test
    fun stretchingGuideTurnsThreePagesThenReturnsHome() {
        // The guide opens on the first image, and each next tap moves one page.
        click(R.id.stretching)
        val guide = activity.supportFragmentManager.fragments.last() as StretchingFragment
        val title = guide.requireView().findViewById<TextView>(R.id.tips_title_tv)
        val next = guide.requireView().findViewById<TextView>(R.id.tips_next_tv)
        val image = guide.requireView().findViewById<ImageView>(R.id.tips_image)
        assertEquals(R.drawable.stretching1, shadowOf(image.drawable).createdFromResId)
        click(R.id.tips_next_tv)
        assertEquals("关节旋转5分钟", title.text.toString())
        assertEquals(R.drawable.stretching2, shadowOf(image.drawable).createdFromResId)
        click(R.id.tips_next_tv)
        assertEquals("拉伸运动5分钟", title.text.toString())
        // The third page changes the button label, and one more tap returns home.
        assertEquals("全部完成，返回首页", next.text.toString())
        assertEquals(R.drawable.stretching3, shadowOf(image.drawable).createdFromResId)
        click(R.id.tips_next_tv)
        assertHomeWorks()

        // Close on the guide also returns home.
        click(R.id.stretching)
        click(R.id.close_iv)
        assertHomeWorks()
    }
}
