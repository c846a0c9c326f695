/*
 * Collects a meal name and a calorie value in a full-screen, non-cancelable dialog and reports the
 * result through an optional listener. The public mealName and mealKcal fields prefill the two
 * inputs when the view is created, and they are cleared whenever the dialog is dismissed. Confirm
 * validates the inputs, dismisses, and then calls onConfirm with the parsed kcal; the close icon
 * dismisses and calls onCancel. Flags for an immersive, title-less, transparent window are applied
 * at several lifecycle points. show falls back to a state-loss-tolerant commit when the normal
 * path throws.
 */
package com.zm.sport_zy.fragment

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.zm.common.utils.LayoutUtils
import com.zm.common.utils.LogUtils
import com.zm.common.utils.ScreenUtils
import com.zm.common.utils.ToastUtils
import com.zm.sport_zy.R

class ZyAddMealRecordDialog : DialogFragment() {

    companion object {
        fun newInstance(): ZyAddMealRecordDialog {
            return ZyAddMealRecordDialog()
        }
    }

    interface MealRecordListener {
        fun onConfirm(mealName: String, mealKcal: Float)
        fun onCancel()
    }

    private val tag = "ZyAddMealRecordDialog"
    /**
     * Every callback checks isInitialized first, so the listener is optional. Without one, the
     * close icon still dismisses, but the confirm button does nothing at all.
     */
    private lateinit var mealRecordListener: MealRecordListener

    /**
     * Prefill values; set them before the view is created, because onViewCreated copies them into
     * the inputs only once.
     */
    var mealName = ""
    var mealKcal = ""

    /**
     * 隐藏当前的dialog
     */
    private fun dismissDialog() {
        dismissAllowingStateLoss()
    }

    /**
     * Every dismissal made through dismissDialog passes through here, so the prefill fields are
     * emptied. A reused instance then opens blank unless the caller sets them again.
     */
    override fun dismissAllowingStateLoss() {
        mealName = ""
        mealKcal = ""
        super.dismissAllowingStateLoss()
    }

    fun setOnMealRecordListener(listener: MealRecordListener) {
        mealRecordListener = listener
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        LogUtils.tag(tag).d("onActivityCreated")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        LogUtils.tag(tag).d("onAttach")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtils.tag(tag).d("onCreate")
        dialog?.let {
            // OR-ing keeps the flags already on the decor view while adding hide-navigation,
            // fullscreen, stable layout and immersive.
            it.window?.decorView?.let { decorView ->
                decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_IMMERSIVE
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        LogUtils.tag(tag).d("onCreateView")
        // A window feature request only takes effect before the dialog's content is set, and
        // DialogFragment sets that content after onCreateView returns.
        dialog?.let {
            //将dialog的标题栏隐藏
            it.requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
        dialog?.let {
            it.window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        dialog?.let {
            it.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        // Together with the settings repeated in show, these stop back presses and outside taps
        // from closing the dialog. The close icon and a valid confirm remain the only ways out.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)

        dialog?.let {
            it.window?.decorView?.let { decorView ->
                decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_IMMERSIVE
            }
        }

        return inflater.inflate(R.layout.hw_dialog_health, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtils.tag(tag).d("onDestroy")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        LogUtils.tag(tag).d("onDestroyView")
    }

    override fun onDetach() {
        super.onDetach()
        LogUtils.tag(tag).d("onDetach")
    }

    override fun onPause() {
        super.onPause()
        LogUtils.tag(tag).d("onPause")
    }

    override fun onResume() {
        super.onResume()
        LogUtils.tag(tag).d("onResume")
    }

    override fun onStart() {
        super.onStart()
        LogUtils.tag(tag).d("onStart")
        dialog?.let {
            it.window?.decorView?.let { decorView ->
                decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_IMMERSIVE
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Dismissal runs before onCancel, so mealName and mealKcal are already cleared when the
        // listener is called.
        view.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismissDialog()
            if (::mealRecordListener.isInitialized) {
                mealRecordListener.onCancel()
            }
        }
        val editName = view.findViewById<EditText>(R.id.edit_meal_name)
        editName.setText(mealName)
        val editKcal = view.findViewById<EditText>(R.id.edit_meal_kcal)
        editKcal.setText(mealKcal)

        view.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            if (::mealRecordListener.isInitialized) {

                // The inputs are read again at click time instead of through the editName and
                // editKcal values above, which these names shadow.
                val editName = view.findViewById<EditText>(R.id.edit_meal_name).text
                val editKcal = view.findViewById<EditText>(R.id.edit_meal_kcal).text
                if (editName != null && editKcal != null) {
                    val name = editName.toString()
                    val kcal = editKcal.toString()

                    // Name "Rice" with kcal "120.5" passes and reports 120.5f. An empty name, or
                    // kcal text such as "" or "abc", shows a toast and keeps the dialog open.
                    if (name.isEmpty()) {
                        ToastUtils.toast("请输入食品名称")
                        return@setOnClickListener
                    }

                    if (kcal.toFloatOrNull() == null) {
                        ToastUtils.toast("请输入热量kcal")
                        return@setOnClickListener
                    }
                    // name and kcal are locals, so the field clearing done during dismissal does
                    // not change the values passed to onConfirm.
                    dismissDialog()
                    // Text that toFloat cannot parse, such as a lone ".", was rejected above.
                    mealRecordListener.onConfirm(name, kcal.toFloat())
                }
            }
        }


        // Clips the root layout to rounded corners of 6dp, converted to pixels for the current
        // screen density.
        LayoutUtils.setClipViewCornerRadius(
            view.findViewById<ConstraintLayout>(R.id.root_accessibility),
            ScreenUtils.dpToPx(6f).toInt()
        )
    }

    override fun show(manager: FragmentManager, tag: String?) {

        // super.show commits a normal transaction, which throws IllegalStateException once the
        // manager has saved its state. The fallback adds the fragment with commitAllowingStateLoss
        // so the dialog can still appear.
        try {
            super.show(manager, tag)
        } catch (e: IllegalStateException) {
            LogUtils.tag(this.tag).e(e)
            val ft = manager.beginTransaction()
            ft.add(this, tag)
            ft.commitAllowingStateLoss()
        }

        // Reapplies the non-cancelable settings to the dialog if one already exists at this point.
        dialog?.let {
            it.setCancelable(false)
        }
        dialog?.let {
            it.setCanceledOnTouchOutside(false)
        }

    }
}
