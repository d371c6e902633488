package com.calverex.smart.space.container.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** An empty row, for a view type no controller is registered for. */
class DefaultViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(View(parent.context))
