/*
 * Abstract FrameLayout base that leaves every IAIBarView method to concrete subclasses.
 */
package com.calverex.smart.ai.assistant.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * JvmOverloads generates the one-, two- and three-argument constructors used from Java and XML
 * inflation.
 */
abstract class AIBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), IAIBarView
