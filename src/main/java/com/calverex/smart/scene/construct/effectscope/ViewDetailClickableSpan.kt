/*
 * A clickable text span that, when tapped, opens the web content whose URL is the current value of
 * a StateFlow, and draws its text in a given color resource without an underline.
 */
package com.calverex.smart.scene.construct.effectscope

import android.content.Context
import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

import com.calverex.smart.scene.business.util.RouterManager

import kotlinx.coroutines.flow.StateFlow

/**
 * view detail clickable span
 */

class ViewDetailClickableSpan(
    private val context: Context,
    @field:ColorRes private val tintColor: Int,
    private val sceneValidScopeUrlFlow: StateFlow<String>
) : ClickableSpan() {

    override fun onClick(widget: View) {
        (widget as? TextView)?.highlightColor = Color.TRANSPARENT
        // The flow is read at click time, so the latest URL is used, and an empty or blank value
        // does nothing.
        sceneValidScopeUrlFlow.value.takeIf { it.isNotBlank() }?.also { url ->
            RouterManager.launchWebContent(this.context, url)
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        // The superclass applies the link color and underline, which the next two lines then
        // override.
        super.updateDrawState(ds)
        ds.color = ContextCompat.getColor(this.context, this.tintColor)
        ds.isUnderlineText = false
    }
}
