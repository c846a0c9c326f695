/*
 * Shows one string in which up to two substrings become clickable, bold and recolored. XML
 * attributes supply the full text, the two substrings and the color. initAttributes applies them
 * once, during construction, and only when the text, at least one substring and a non-zero color
 * are set. applyDiscoloration spans the first occurrence of each substring: a click on the first
 * calls userClickCallback and a click on the second calls privateClickCallback. It also turns on
 * link movement so the clicks arrive, then replaces the view's text; callers may also invoke it
 * directly at runtime.
 */
package component

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.zm.libSettings.R

class DiscolorationTextView : AppCompatTextView {

    /**
     * 0 also means unset. initAttributes skips styling when the color is 0, so a color whose value
     * is 0 cannot be applied from XML.
     */
    private var discolorationColor: Int = 0

    private var colorText1: String? = null

    private var colorText2: String? = null

    private var allText: String? = null

    /**
     * Invoked when the first highlighted substring is clicked.
     */
    var userClickCallback: () -> Unit = {}

    /**
     * Invoked when the second highlighted substring is clicked.
     */
    var privateClickCallback: () -> Unit = {}

    /**
     * The context parameter is nullable in its type, but a null context throws here before the
     * view is built.
     */
    constructor(context: Context?) : super(context!!) {
        initAttributes(null)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        initAttributes(attrs)
    }

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context!!, attrs, defStyleAttr) {
        initAttributes(attrs)
    }

    private fun initAttributes(attrs: AttributeSet?) {
        // With no attrs, as in the code-only constructor, every field stays unset and no styling
        // happens until applyDiscoloration is called.
        attrs?.let {
            val typedArray =
                context.obtainStyledAttributes(it, R.styleable.DiscolorationTextView)

            discolorationColor = typedArray.getColor(
                R.styleable.DiscolorationTextView_discoloration_color,
                0
            )

            colorText1 = typedArray.getString(
                R.styleable.DiscolorationTextView_discoloration_color_text1
            )

            colorText2 = typedArray.getString(
                R.styleable.DiscolorationTextView_discoloration_color_text2
            )


            allText = typedArray.getString(
                R.styleable.DiscolorationTextView_discoloration_all_text
            )

            // Releases the typed array once all four values have been read; it must not be read
            // after this.
            typedArray.recycle()
        }

        // With no attrs or no color attribute the color stays 0 and nothing is applied.
        if (!TextUtils.isEmpty(allText) && (!TextUtils.isEmpty(colorText1) || !TextUtils.isEmpty(colorText2))) {
            if (discolorationColor != 0) {
                applyDiscoloration(allText, colorText1, colorText2, discolorationColor)
            }
        }

    }

    /**
     * 设置字体变色显示
     */
    fun applyDiscoloration(
        allString: String?,
        highlightText1: String?,
        highlightText2: String?,
        color: Int,
    ) {
        val spannableString = SpannableStringBuilder(allString)
        // A highlight that is unset or not in allString becomes "", whose spans have no length
        // and are skipped. Only the first match in allString is spanned. For "Agree to Terms", the
        // text "Terms" spans 9 to 14.
        val highlightText1 = highlightText1?.takeIf { allString!!.contains(it) } ?: ""
        val highlightText2 = highlightText2?.takeIf { allString!!.contains(it) } ?: ""
        // indexOf("") is 0, so an empty highlight gives a span from 0 to 0.
        val highlightTextEndIndex1 = allString!!.indexOf(highlightText1) + highlightText1.length
        val highlightTextEndIndex2 = allString.indexOf(highlightText2) + highlightText2.length

        // 第一个字符串的点击事件
        spannableString.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    userClickCallback()
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ds.linkColor
                    ds.isUnderlineText = false
                }
            },
            allString.indexOf(highlightText1),
            highlightTextEndIndex1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // 第二个字符串的点击事件
        spannableString.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    privateClickCallback()
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ds.linkColor
                    ds.isUnderlineText = false
                }
            },
            allString.indexOf(highlightText2),
            highlightTextEndIndex2,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Without this movement method, clicks never reach the ClickableSpan onClick handlers.
        movementMethod = LinkMovementMethod.getInstance()

        //给第一个字符串 变色
        if (!TextUtils.isEmpty(highlightText1)) {
            // color is a color value, such as the resolved color that initAttributes passes, not a
            // resource id.
            spannableString.setSpan(
                ForegroundColorSpan(color),
                allString.indexOf(highlightText1),
                highlightTextEndIndex1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        //给第二个字符串 变色
        if (!TextUtils.isEmpty(highlightText2)) {
            spannableString.setSpan(
                ForegroundColorSpan(color),
                allString.indexOf(highlightText2),
                highlightTextEndIndex2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        //给第一个字符串 加粗
        spannableString.setSpan(
            StyleSpan(Typeface.BOLD),
            allString.indexOf(highlightText1),
            highlightTextEndIndex1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        //给第二个字符串 加粗
        spannableString.setSpan(
            StyleSpan(Typeface.BOLD),
            allString.indexOf(highlightText2),
            highlightTextEndIndex2,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Replaces any current text. A later plain setText call drops all these spans and the
        // click handling with them.
        text = spannableString
    }
}
