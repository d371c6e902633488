/*
 * Builds and shows a centered custom toast from a ThingToastBuildConfig, choosing among three
 * layouts: text only, a drawable icon with text, or an image loaded by URI through Fresco. show()
 * picks the layout. Each show* method inflates its layout, fills the views, applies the default
 * theme and then any configured theme, and passes the view to showToast. showToast creates a fresh
 * Toast on every call and keeps only the latest one in mToast, which cancel() uses.
 */
package com.calverex.smart.widget.toast

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.core.view.isVisible
import com.facebook.drawee.backends.pipeline.Fresco
import com.calverex.smart.baseuicomponents.R
import com.calverex.smart.widget.ThingSimpleDraweeView
import com.calverex.smart.widget.ThingTextView
import com.calverex.smart.widget.toast.api.IThingToast
import com.calverex.smart.widget.utils.ToastNougat
import com.calverex.smart.widget.utils.ToastUtils

internal class ThingToast(val context: Context, val builderConfig: ThingToastBuildConfig) :
    IThingToast {

    /**
     * Holds only the most recently shown toast; a second show() replaces the reference, so
     * cancel() cannot reach toasts shown earlier.
     */
    private var mToast: Toast? = null

    companion object {
        // Falls back to the default theme when the title theme could not be applied
        private fun applyDefaultThemeUnlessSet(view: View, themed: Boolean) {
            if (!themed) {

                ToastUtils.defaultTheme(view)
            }
        }
    }

    override fun show() {
        // Without a drawable icon, null or empty content means nothing is shown, even when iconUri
        // is set; with an icon, the toast still shows and the text view is hidden.
        if (builderConfig.iconDraw == null) {
            val tip = builderConfig.content

            if (tip.isNullOrEmpty()) {
                return
            }
        }

        val iconDraw = builderConfig.iconDraw
        val imageUri = builderConfig.iconUri

        // A drawable icon takes precedence over iconUri: with both set, showIconText runs and the
        // URI is not loaded.
        if (iconDraw != null || imageUri != null) {
            if (iconDraw != null) {
                showIconText()
            } else {
                showImageText()
            }
        } else {
            showText()
        }
    }


    override fun cancel() {
        mToast?.cancel()
    }

    private fun showText() {
        val contentV =
            LayoutInflater.from(context).inflate(R.layout.widget_thing_simple_toast, null)
        val tvTip = contentV.findViewById<ThingTextView>(R.id.tv_widget_thing_simple_toast_tip)
        tvTip.text = builderConfig.content
        ToastUtils.defaultTheme(contentV)
        themeConfig(contentV, tvTip)
        showToast(contentV)
    }

    private fun showIconText() {
        val contentV =
            LayoutInflater.from(context).inflate(R.layout.widget_thing_icon_toast, null)
        val tvTip = contentV.findViewById<ThingTextView>(R.id.tv_widget_thing_icon_toast_tip)
        val ivIcon = contentV.findViewById<ImageView>(R.id.iv_widget_thing_icon_toast_icon)


        // The text view is collapsed, not shown blank, when content is null or empty, so only the
        // icon remains visible.
        tvTip.isVisible = !builderConfig.content.isNullOrEmpty()
        ivIcon.isVisible = builderConfig.iconDraw != null

        ivIcon.setImageDrawable(builderConfig.iconDraw)
        ivIcon.setAnimation(builderConfig.iconAnimation)
        tvTip.text = builderConfig.content
        ToastUtils.defaultTheme(contentV)
        themeConfig(contentV, tvTip)
        showToast(contentV)
    }

    private fun showImageText() {
        val contentV = LayoutInflater.from(context.applicationContext)
            .inflate(R.layout.widget_thing_image_toast, null)
        val ivIcon = contentV.findViewById<ThingSimpleDraweeView>(R.id.iv_widet_image_toast_icon)
        val tvTip = contentV.findViewById<ThingTextView>(R.id.tv_widet_image_toast_tip)
        tvTip.isVisible = !builderConfig.content.isNullOrEmpty()
        // Fresco loads iconUri asynchronously into the drawee, and auto-play starts animated
        // images as soon as they are decoded.
        val draweeController = Fresco.newDraweeControllerBuilder()
            .setUri(builderConfig.iconUri)
            .setAutoPlayAnimations(true).build()
        ivIcon.controller = draweeController
        tvTip.text = builderConfig.content
        ToastUtils.defaultTheme(contentV)
        ToastUtils.defaultTheme(contentV)
        themeConfig(contentV, tvTip)
        showToast(contentV)
    }

    @SuppressLint("all")
    private fun showToast(view: View) {
        // Each call builds a new Toast whose custom view replaces the platform layout; it is
        // centered with zero x and y offset and uses the configured duration.
        val toast = Toast(context)
        ToastNougat.hook(toast)
        toast.view = view
        toast.duration = builderConfig.duration
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
        mToast = toast
    }


    /**
     * Runs after ToastUtils.defaultTheme so a configured themeId overrides the defaults; if
     * setTitleTheme reports the title was not themed, the root view falls back to the default
     * theme again. With themeId null the defaults stay as applied.
     */
    private fun themeConfig(rootV: View, tvTip: ThingTextView) {
        val themeId = builderConfig.themeId
        if (themeId != null) {
            ToastUtils.setViewTheme(context, themeId, rootV)
            ToastUtils.setTitleTheme(themeId, tvTip, null) { themed ->
                applyDefaultThemeUnlessSet(rootV, themed)
            }
        }
    }

}
