/*
 * A clickable text span that opens a dialog explaining the geofence triggers, with a message that
 * depends on whether inside and outside modes are supported. It draws its text in a theme color
 * and without an underline.
 */
package com.calverex.smart.scene.condition.geofencing

import android.content.Context
import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.business.util.ConfigUtil
import com.calverex.smart.widget.common.dialog.ThingCommonDialog

class MClickableSpan(private val context: Context, @ColorRes tintColor: Int? = null) :
    ClickableSpan() {

    override fun onClick(widget: View) {
        (widget as? TextView)?.highlightColor = Color.TRANSPARENT
        ThingCommonDialog.Builder(widget.context)
            .setTitle(widget.context.getString(R.string.thing_scene_geofence_explain_title))
            .setMessage(
                if (ConfigUtil.isSupportGeoInSideAndOutSide()) widget.context.getString(
                    R.string.thing_scene_geofence_explain_desc
                ) else widget.context.getString(R.string.thing_scene_no_inout_geofence_explain_desc)
            )
            .setMessageGravity(Gravity.LEFT)
            .setDialogType(1)
            .setShowCloseButton(true)
            .setPositiveButton(widget.context.getString(R.string.thing_scene_geofence_iknow))
            { v, k ->
            }
            .show()
    }

    override fun updateDrawState(ds: TextPaint) {
        // The superclass applies the default link colour and underline first, and both are
        // overridden below.
        super.updateDrawState(ds)
        // The colour comes from the constructor's context, not the clicked widget's context that
        // the dialog uses.
        ds.color = ContextCompat.getColor(context, com.calverex.smart.theme.R.color.thing_theme_color_m4)
        ds.isUnderlineText = false
    }
}
