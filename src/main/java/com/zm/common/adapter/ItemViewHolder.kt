/*
 * Plain RecyclerView holder whose type parameter only labels the bound item type.
 */
package com.zm.common.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class ItemViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView)
