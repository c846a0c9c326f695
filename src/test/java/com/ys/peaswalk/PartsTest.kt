/*
 * Robolectric tests of parts that need no navigation: the meal entry dialog, the food and
 * meal-record adapters, DiscolorationTextView and the generated view bindings. A fresh
 * MainActivity is built before each test to host the dialog and supply a context. Lists go into a
 * RecyclerView that is measured and laid out by hand, so rows exist as children without a window.
 * Each row's text is then read back. Callbacks append to one shared list, so both which one ran
 * and their order are checked.
 */
package com.ys.peaswalk

import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.ys.peaswalk.databinding.FragmentStretchingBinding
import com.ys.peaswalk.databinding.HwRunFragmentBinding
import com.ys.peaswalk.databinding.ItemSignInBinding
import com.ys.peaswalk.databinding.RczmComZmRichuzhaomuUiBpwuhgb32ActivityBjgdmu20Binding
import com.ys.peaswalk.databinding.RczmComZmRichuzhaomuUiBpwuhgb32ActivityBzogsdb29Binding
import com.ys.peaswalk.databinding.RczmComZmRichuzhaomuUiBpwuhgb32ActivityCzvukr17Binding
import com.ys.peaswalk.databinding.RczmComZmRichuzhaomuUiBpwuhgb32ActivityDrhngmb38Binding
import com.ys.peaswalk.databinding.RczmComZmRichuzhaomuUiBpwuhgb32ActivityElbugf5Binding
import com.ys.peaswalk.databinding.RczmComZmRichuzhaomuUiBpwuhgb32ActivityEvrtqgb32Binding
import com.zm.sport_zy.adapter.ZyHealthAdapter
import com.zm.sport_zy.adapter.ZyRecordAdapter
import com.zm.sport_zy.entity.HealthEntity
import com.zm.sport_zy.fragment.ZyAddMealRecordDialog
import component.DiscolorationTextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
class PartsTest {

    private lateinit var activity: MainActivity
    /**
     * Dialog listener and text callbacks append here in the order they run.
     */
    private val calls = mutableListOf<String>()

    @Before
    fun start() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
    }

    /**
     * Prefills name and kcal before show(), so the fields start with those values.
     */
    private fun showDialog(): ZyAddMealRecordDialog {
        val dialog = ZyAddMealRecordDialog.newInstance()
        dialog.mealName = "苹果"
        dialog.mealKcal = "52"
        dialog.setOnMealRecordListener(object : ZyAddMealRecordDialog.MealRecordListener {
            override fun onConfirm(mealName: String, mealKcal: Float) {
                calls += "confirm $mealName $mealKcal"
            }

            override fun onCancel() {
                calls += "cancel"
            }
        })
        dialog.show(activity.supportFragmentManager, "meal")
        // show() commits its transaction asynchronously, so the looper is idled before the
        // dialog's view exists.
        ShadowLooper.idleMainLooper()
        return dialog
    }

    /**
     * Finds views inside the dialog's own content view, not the activity's.
     */
    private fun <T : View> ZyAddMealRecordDialog.view(id: Int) = requireView().findViewById<T>(id)

    /**
     * Idles after the click so a dismiss transaction completes before isAdded is checked.
     */
    private fun ZyAddMealRecordDialog.click(id: Int) {
        view<View>(id).performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun mealDialogChecksBothFieldsThenHandsThemBack() {
        val dialog = showDialog()
        assertEquals("苹果", dialog.view<EditText>(R.id.edit_meal_name).text.toString())
        assertEquals("52", dialog.view<EditText>(R.id.edit_meal_kcal).text.toString())

        // An empty name is reported first, with the name toast.
        dialog.view<EditText>(R.id.edit_meal_name).setText("")
        dialog.click(R.id.tv_confirm)
        assertEquals("请输入食品名称", ShadowToast.getTextOfLatestToast())
        dialog.view<EditText>(R.id.edit_meal_name).setText("米饭")
        dialog.view<EditText>(R.id.edit_meal_kcal).setText("")
        dialog.click(R.id.tv_confirm)
        assertEquals("请输入热量kcal", ShadowToast.getTextOfLatestToast())
        // A lone dot is rejected like an empty kcal field and is not passed on as a number.
        dialog.view<EditText>(R.id.edit_meal_kcal).setText(".")
        dialog.click(R.id.tv_confirm)
        assertEquals("请输入热量kcal", ShadowToast.getTextOfLatestToast())
        // After every failed check the dialog stays open and no listener has run.
        assertTrue(dialog.isAdded)
        assertEquals(emptyList<String>(), calls)

        // Valid input dismisses the dialog and hands back the name and the kcal as a float, 116.5.
        dialog.view<EditText>(R.id.edit_meal_kcal).setText("116.5")
        dialog.click(R.id.tv_confirm)
        assertFalse(dialog.isAdded)
        assertEquals(listOf("confirm 米饭 116.5"), calls)
    }

    @Test
    fun mealDialogCloseDismissesAndForgetsThePrefill() {
        val dialog = showDialog()
        // Closing calls onCancel once and resets both prefill properties to empty strings.
        dialog.click(R.id.iv_close)
        assertFalse(dialog.isAdded)
        assertEquals(listOf("cancel"), calls)
        assertEquals("", dialog.mealName)
        assertEquals("", dialog.mealKcal)
    }

    /**
     * Attaches the adapter to a new vertical list and lays it out once.
     */
    private fun show(adapter: RecyclerView.Adapter<*>): RecyclerView {
        val list = RecyclerView(activity)
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = adapter
        return list.apply { lay() }
    }

    private fun RecyclerView.lay() {
        // Exact 1080 by 1920 specs give the list a fixed size, so it creates children for every
        // row that fits.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }

    /**
     * Builds one string per laid-out row, joining the given views' texts with single spaces.
     */
    private fun RecyclerView.texts(vararg ids: Int) =
        (0 until childCount).map { row -> ids.joinToString(" ") { getChildAt(row).findViewById<TextView>(it).text } }

    @Test
    fun foodListShowsEachItemAndHandsOnTheTappedOne() {
        val apple = HealthEntity("苹果", R.drawable.stretching1, 52f, "")
        val rice = HealthEntity("米饭", R.drawable.stretching2, 116f, "")
        val adapter = ZyHealthAdapter(listOf(apple, rice))
        val tapped = mutableListOf<HealthEntity>()
        // The listener receives the tapped entity itself, not its position.
        adapter.itemClickListener = { tapped += it }
        val list = show(adapter)
        assertEquals(listOf("苹果", "米饭"), list.texts(R.id.food_item_text))
        // Robolectric's drawable shadow reports which resource built the image, here that of the
        // second item.
        assertEquals(R.drawable.stretching2, shadowOf(list.getChildAt(1).findViewById<ImageView>(R.id.food_item_img).drawable).createdFromResId)
        list.getChildAt(1).performClick()
        assertEquals(listOf(rice), tapped)
    }

    @Test
    fun mealRecordsShowTheirFieldsAndFollowAReplacedList() {
        val breakfast = HealthEntity("早餐", 0, 350.5f, "08:00")
        val adapter = ZyRecordAdapter(listOf(breakfast))
        val tapped = mutableListOf<HealthEntity>()
        adapter.itemClickListener = { tapped += it }
        val list = show(adapter)
        // The float kcal prints through its string form, so 350.5f shows "350.5" and 600f shows
        // "600.0".
        assertEquals(listOf("早餐 350.5 08:00"), list.texts(R.id.hw_rank_name, R.id.hw_rank_kcal, R.id.hw_add_time))

        val lunch = HealthEntity("午餐", 0, 600f, "12:30")
        // dataList is replaced as a whole. After notifyDataSetChanged the list is laid out again
        // so rows are rebuilt.
        adapter.dataList = listOf(breakfast, lunch)
        adapter.notifyDataSetChanged()
        list.lay()
        assertEquals(listOf("早餐 350.5 08:00", "午餐 600.0 12:30"), list.texts(R.id.hw_rank_name, R.id.hw_rank_kcal, R.id.hw_add_time))
        // The tap on the second child passes lunch, the entry from the replaced list.
        list.getChildAt(1).performClick()
        assertEquals(listOf(lunch), tapped)
    }

    @Test
    fun highlightedTextFromXmlColoursBoldsAndClicksBothParts() {
        // Only the first highlight given: its span is 2 to 6, where the first highlight text
        // starts and ends in the full text.
        val partial = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.discoloration_color, "#FF0000")
            .addAttribute(R.attr.discoloration_all_text, "同意用户协议")
            .addAttribute(R.attr.discoloration_color_text1, "用户协议")
            .build()
        val onlyFirst = DiscolorationTextView(activity, partial).text as Spanned
        assertEquals(listOf(2 to 6), onlyFirst.getSpans(0, onlyFirst.length, StyleSpan::class.java).map { onlyFirst.getSpanStart(it) to onlyFirst.getSpanEnd(it) })
        // A second highlight that does not occur in the text is skipped, leaving one colour span
        // and no error.
        val absent = DiscolorationTextView(activity)
        absent.applyDiscoloration("同意用户协议", "用户协议", "隐私政策", 0xFFFF0000.toInt())
        assertEquals(1, (absent.text as Spanned).getSpans(0, absent.text.length, ForegroundColorSpan::class.java).size)

        // With both highlights, the parts sit at 2 to 6 and 7 to 11 in the eleven-character text.
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.discoloration_color, "#FF0000")
            .addAttribute(R.attr.discoloration_all_text, "同意用户协议和隐私政策")
            .addAttribute(R.attr.discoloration_color_text1, "用户协议")
            .addAttribute(R.attr.discoloration_color_text2, "隐私政策")
            .build()
        val view = DiscolorationTextView(activity, attrs)
        view.userClickCallback = { calls += "user" }
        view.privateClickCallback = { calls += "private" }
        val text = view.text as Spanned
        assertEquals("同意用户协议和隐私政策", text.toString())
        val parts = listOf(2 to 6, 7 to 11)
        // Each part gets a colour span in the given red and a bold style span over the same range.
        assertEquals(parts, text.getSpans(0, text.length, ForegroundColorSpan::class.java)
            .onEach { assertEquals(0xFFFF0000.toInt(), it.foregroundColor) }.map { text.getSpanStart(it) to text.getSpanEnd(it) })
        assertEquals(parts, text.getSpans(0, text.length, StyleSpan::class.java)
            .onEach { assertEquals(android.graphics.Typeface.BOLD, it.style) }.map { text.getSpanStart(it) to text.getSpanEnd(it) })
        // Clicking the spans in returned order calls userClickCallback and then
        // privateClickCallback.
        text.getSpans(0, text.length, ClickableSpan::class.java).forEach { it.onClick(view) }
        assertEquals(listOf("user", "private"), calls)
    }

    @Test
    fun viewBindingsInflateTheirLayoutsAndNameAMissingView() {
        val inflater = activity.layoutInflater
        // Inflates nine bindings; nine distinct roots show each built its own view tree.
        val bindings: List<ViewBinding> = listOf(
            FragmentStretchingBinding.inflate(inflater),
            HwRunFragmentBinding.inflate(inflater),
            ItemSignInBinding.inflate(inflater),
            RczmComZmRichuzhaomuUiBpwuhgb32ActivityBjgdmu20Binding.inflate(inflater),
            RczmComZmRichuzhaomuUiBpwuhgb32ActivityBzogsdb29Binding.inflate(inflater),
            RczmComZmRichuzhaomuUiBpwuhgb32ActivityCzvukr17Binding.inflate(inflater),
            RczmComZmRichuzhaomuUiBpwuhgb32ActivityDrhngmb38Binding.inflate(inflater),
            RczmComZmRichuzhaomuUiBpwuhgb32ActivityElbugf5Binding.inflate(inflater),
            RczmComZmRichuzhaomuUiBpwuhgb32ActivityEvrtqgb32Binding.inflate(inflater)
        )
        assertEquals(9, bindings.map { it.root }.toSet().size)

        val parent = LinearLayout(activity)
        // With attachToParent true the root becomes the parent's first child.
        val stretching = FragmentStretchingBinding.inflate(inflater, parent, true)
        assertEquals(stretching.root, parent.getChildAt(0))
        // The nextText property maps to the view with id tips_next_tv.
        assertEquals(R.id.tips_next_tv, stretching.nextText.id)

        // Binding a view tree that lacks the required views throws. Its message gives the full
        // resource name of the missing one.
        val error = runCatching { HwRunFragmentBinding.bind(LinearLayout(activity)) }.exceptionOrNull()
        assertEquals("Missing required view with ID: com.ys.peaswalk:id/distance_layout", error?.message)
    }
}
