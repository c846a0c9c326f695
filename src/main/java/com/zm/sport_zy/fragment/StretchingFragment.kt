/*
 * Shows a three-stage stretching guide that the user steps through with a single next button. When
 * the fragment first becomes visible, it looks up its views by resource name, binds the close icon
 * to navigate back, and stores the guide views in lateinit fields. Each press of the next button
 * advances the shared step counter and swaps the title, image and text. A press on the last stage
 * navigates back.
 */
package com.zm.sport_zy.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.mediamain.android.util.ResourceUtil
import com.ys.peaswalk.R
import com.zm.common.BaseFragment

@Route(path = "/hw_run/zy_run_stretching_fragment")
class StretchingFragment : BaseFragment() {

    companion object {
        fun newInstance(): StretchingFragment {
            return StretchingFragment()
        }
    }

    lateinit var tipsTitleTv: TextView
    lateinit var tipsContentTv: TextView
    lateinit var tipsImage: ImageView
    lateinit var tipsNextTv: TextView

    /**
     * Current guide stage, from 1 to 3; only the next-button handler changes it, and nothing in
     * this fragment resets it.
     */
    var step = 1
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(ResourceUtil.getLayoutId(context,"fragment_stretching"), container, false)
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        view?.findViewById<ImageView>(ResourceUtil.getId(context,"close_iv"))?.setOnClickListener {
            router.back()
        }
        // Each lateinit field is assigned only when its id is found in the layout. If tips_next_tv
        // is missing, the setOnClickListener call below throws because tipsNextTv was never set. A
        // missing title, content or image view fails the same way on the first click.
        view?.findViewById<TextView>(ResourceUtil.getId(context,"tips_title_tv"))?.let {
            tipsTitleTv = it
        }
        view?.findViewById<TextView>(ResourceUtil.getId(context,"tips_content_tv"))?.let {
            tipsContentTv = it
        }
        view?.findViewById<ImageView>(ResourceUtil.getId(context,"tips_image"))?.let {
            tipsImage = it
        }
        view?.findViewById<TextView>(ResourceUtil.getId(context,"tips_next_tv"))?.let {
            tipsNextTv = it
        }
        tipsNextTv.setOnClickListener {
            // From step 1, a click makes step 2 and loads the joint-rotation stage. From step 2,
            // it makes step 3, loads the final stage and relabels the button. At step 3, the next
            // click leaves through router.back() without incrementing.
            if (step>=3){
                router.back()
            }else{
              step++
                if (step==2){
                    tipsTitleTv.text = "关节旋转5分钟"
                    tipsImage.setImageResource(R.drawable.stretching2)
                    tipsContentTv.text = "Step1颈旋转，前后左右活动头部，拉动颈部肌肉。动作共需进行3组，每组10次，每组间允许有5~10秒的休息时间。\n\n" +
                            "Step2 髋关节旋转，身体上半部分前倾，腰部向下弯曲90度，身体起来，分别向左向右弯曲，拉伸"
                }else if (step==3){
                    tipsNextTv.text = "全部完成，返回首页"
                    tipsTitleTv.text = "拉伸运动5分钟"
                    tipsImage.setImageResource(R.drawable.stretching3)
                    tipsContentTv.text = "Step1 深蹲，该动作主要活动的是膝关节，做该动作时要注意身体不要向前倾斜，同时下蹲的动作以慢为主。\n\n" +
                            "Step2 C字绕肩。身体站直，双臂伸展，指尖由高到低画一个C的动作。动作共需进行3组，每组10次，每组间允许有10~30秒的休息时间。"

                }
            }

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
