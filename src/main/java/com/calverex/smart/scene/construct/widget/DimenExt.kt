package com.calverex.smart.scene.construct.widget

import android.content.res.Resources
import android.util.TypedValue

/** This many density-independent pixels, in pixels of the screen. */
internal val Float.dp: Float
    get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, Resources.getSystem().displayMetrics)
