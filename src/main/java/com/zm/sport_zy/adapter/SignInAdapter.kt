/*
 * Binds WeekEntity items into sign-in cells through ItemSignInBinding. The caller supplies the
 * layout id and owns the mutable list. The adapter reads that same list on every bind, so a change
 * to an entry shows only after the adapter is notified and rebinds.
 */
package com.zm.sport_zy.adapter

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.ys.peaswalk.R
import com.ys.peaswalk.databinding.ItemSignInBinding
import com.zm.common.adapter.ItemViewHolder
import com.zm.sport_zy.bean.WeekEntity

/**
 * Week days, or cups when drinkWater is set; signed entries are filled green, special ones bold.
 */
class SignInAdapter(private val layoutResId: Int, val data: MutableList<WeekEntity>) :
    RecyclerView.Adapter<SignInAdapter.SignInViewHolder>() {

    /**
     * Appends without any change notification, so new rows appear only after the caller notifies
     * the adapter.
     */
    fun addData(list: List<WeekEntity>) {
        data.addAll(list)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * The given layout must hold the views ItemSignInBinding requires, or bind throws naming the
     * missing one.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SignInViewHolder {
        return SignInViewHolder(
            ItemSignInBinding.bind(
                LayoutInflater.from(parent.context).inflate(layoutResId, parent, false)
            )
        )
    }

    override fun onBindViewHolder(holder: SignInViewHolder, position: Int) {
        data[position].apply {
            holder.binding.signInView.apply {
                // drinkWater of -1 marks a day entry. For example, drinkWater 3 shows "3", while
                // -1 shows the date in weekTime.
                text = if (drinkWater != -1) drinkWater.toString() else weekTime
                // Background and text colour both follow isSignIn, so a signed cell is filled with
                // white text and an unsigned one is grey.
                setBackgroundResource(if (isSignIn) R.drawable.sp_a1cb7d_74bb80_bg else R.drawable.sp_fff2f2f2_bg)
                setTextColor(ContextCompat.getColor(context, if (isSignIn) R.color.white else R.color.color_settings_text))
                setTypeface(null, if (special) Typeface.BOLD else Typeface.NORMAL)
            }
        }
    }

    class SignInViewHolder(val binding: ItemSignInBinding) : ItemViewHolder<WeekEntity>(binding.root)
}
