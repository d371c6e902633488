package com.sytanix.baseui.view.refresh

import android.content.Context
import android.util.AttributeSet
import com.scwang.smartrefresh.layout.header.ClassicsHeader

/** The app's pull-to-refresh header: the classic header, whose progress image shows the app's loading art. */
class MyClassicsHeader @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ClassicsHeader(context, attrs)
