/*
 * An empty FrameLayout subclass whose @Keep annotation keeps it from being shrunk away.
 */
package com.zenlanex.smart.gzlminiapp.core.difflayer.widget

import android.content.Context
import android.widget.FrameLayout

import androidx.annotation.Keep

@Keep
class DLSVGParent(context: Context) : FrameLayout(context)
