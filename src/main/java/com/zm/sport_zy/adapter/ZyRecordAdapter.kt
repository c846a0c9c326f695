/*
 * Shows HealthEntity items as rows inflated from item_meal_record, each showing titile, power as a
 * string and add_time. dataList is public and mutable, but RecyclerView does not redraw the rows
 * after a new list is assigned until the adapter is notified. Tapping a row passes that row's
 * entity to itemClickListener.
 */
package com.zm.sport_zy.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zm.common.adapter.ItemViewHolder
import com.zm.sport_zy.R
import com.zm.sport_zy.entity.HealthEntity

class ZyRecordAdapter(var dataList: List<HealthEntity>) :
    RecyclerView.Adapter<ZyRecordAdapter.ZyRecordAdapterViewHolder>() {
    override fun getItemCount(): Int {
        return dataList.size;
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ZyRecordAdapterViewHolder {
        return ZyRecordAdapterViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_meal_record, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ZyRecordAdapterViewHolder, position: Int) {
        // Inside apply and the click lambda below, unqualified names and this refer to the bound
        // HealthEntity.
        dataList[position].apply {

            holder.nameView.text = titile
            holder.kcalView.text = power.toString()
            holder.addTimeView.text = add_time
            holder.itemView.setOnClickListener {
                itemClickListener.invoke(this)
            }
        }
    }

    class ZyRecordAdapterViewHolder(itemView: View) :
        ItemViewHolder<HealthEntity>(itemView) {


        /**
         * These lookups run once per holder, not on every bind.
         */
        var nameView: TextView = itemView.findViewById(R.id.hw_rank_name)
        var kcalView: TextView = itemView.findViewById(R.id.hw_rank_kcal)
        var addTimeView: TextView = itemView.findViewById(R.id.hw_add_time)

    }

    /**
     * It defaults to a no-op, so taps do nothing until the owner assigns a listener.
     */
    var itemClickListener: (HealthEntity) -> Unit = {}

}
