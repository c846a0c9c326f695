/*
 * Shows a list of HealthEntity items as rows inflated from item_food, each with the entity's
 * titile as text and its icon as an image resource. The list is fixed when the adapter is built.
 * Tapping a row passes that row's entity to itemClickListener, which is read on every click, so
 * the owner can assign it at any time.
 */
package com.zm.sport_zy.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zm.common.adapter.ItemViewHolder
import com.zm.sport_zy.R
import com.zm.sport_zy.entity.HealthEntity

class ZyHealthAdapter(private val dataList: List<HealthEntity>) :
    RecyclerView.Adapter<ZyHealthAdapter.ZyHealthAdapterViewHolder>() {
    override fun getItemCount(): Int {
        // The row count follows the list size, so an empty list shows no rows.
        return dataList.size;
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ZyHealthAdapterViewHolder {
        return ZyHealthAdapterViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_food, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ZyHealthAdapterViewHolder, position: Int) {
        dataList[position].apply {
            holder.titleView.text = titile
            // icon is passed as a drawable resource id, not as a bitmap.
            holder.iconView.setImageResource(icon)
            holder.itemView.setOnClickListener {
                // this is the HealthEntity from apply, not the clicked view, because a Kotlin
                // lambda has no receiver of its own.
                itemClickListener.invoke(this)
            }
        }
    }

    class ZyHealthAdapterViewHolder(itemView: View) :
        ItemViewHolder<HealthEntity>(itemView) {


        /**
         * Each holder looks up its views once and reuses them on every bind.
         */
        var titleView: TextView =
            itemView.findViewById<TextView>(R.id.food_item_text)
        var iconView: ImageView =
            itemView.findViewById<ImageView>(R.id.food_item_img)

    }

    /**
     * It defaults to a no-op, so taps before a listener is set do nothing.
     */
    var itemClickListener: (HealthEntity) -> Unit = {}

}
