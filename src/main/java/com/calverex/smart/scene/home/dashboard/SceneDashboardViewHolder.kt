package com.calverex.smart.scene.home.dashboard

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Holds the dashboard view that the scene dashboard controller built. */
class SceneDashboardViewHolder(view: View) : RecyclerView.ViewHolder(view)
