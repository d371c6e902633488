package com.calverex.smart.paneltab.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calverex.smart.panelcaller.R

/** The loading state: a moving blurred block over the tab. */
fun createLoadingView(context: Context, parent: ViewGroup): View =
    LayoutInflater.from(context).inflate(R.layout.paneltab_status_loading, parent, false)

/** The error state: its message and a retry button. */
fun createExceptionView(context: Context, parent: ViewGroup): View =
    LayoutInflater.from(context).inflate(R.layout.paneltab_status_exception, parent, false)

/** The placeholder state: an image of the panel that is being left. */
fun createEmptyView(context: Context, parent: ViewGroup): View =
    LayoutInflater.from(context).inflate(R.layout.paneltab_status_empty, parent, false)
