/*
 * Shows custom-styled toasts. Every overload ends up in the five-argument showToast, which
 * inflates the toast_info layout, sets a background with rounded corners and a text colour, and
 * centres the toast on screen. Overloads without a context take the application context from
 * AppContext. Overloads without colours pass a fixed background colour and white text, and always
 * use the short duration.
 */
package com.sytanix.baseui.utils

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.sytanix.baselib.utils.AppContext
import com.sytanix.baselib.utils.DisplayManager
import com.sytanix.common.resource.R

/**
 * Toast封装
 *
 */
class ToastUtil {
    companion object {
        /**
         * 用系统的Toast显示
         *
         * @param msgResId
         */
        fun showToast(msgResId: Int) {
            val appContext = AppContext.getInstance().context
            showToast(appContext.getString(msgResId))
        }

        /**
         * 用系统的Toast显示
         *
         * @param msg
         */
        fun showToast(msg: String) {
            val appContext = AppContext.getInstance().context
            showToast(appContext, msg)
        }

        /**
         * 用系统的Toast显示
         *
         * @param context
         *
         * @param msgResId
         */
        fun showToast(context: Context, msgResId: Int) {
            showToast(context, context.getString(msgResId))
        }

        /**
         * 用系统的Toast显示
         *
         * @param context
         *
         * @param msg
         */
        fun showToast(context: Context, msg: String) {
            val backgroundColor = Color.parseColor("#992a2a2a")
            val textColor = context.resources.getColor(R.color.white)
            showToast(context, msg, false, textColor, backgroundColor)
        }

        fun showToast(context: Context, content: String?, longTime: Boolean, textColor: Int, toastBackgroundColor: Int) {
            // A null or empty message returns without showing anything.
            content?.let {
                if (content.isEmpty()) {
                    return
                }
                // makeText creates the Toast, and its default view is replaced below. The duration
                // is set again after the view is swapped.
                val toast = Toast.makeText(context, content, if (longTime) Toast.LENGTH_LONG else Toast.LENGTH_SHORT)
                val view = LayoutInflater.from(context).inflate(com.sytanix.baseui.R.layout.toast_info, null, false) as ViewGroup
                //背景
                if (0 != toastBackgroundColor) {
                    // A colour value of 0 means no colour was given, so the layout's own
                    // background is kept.
                    view.background = getToastBackground(context, toastBackgroundColor)
                }
                val textView = view.findViewById<View>(com.sytanix.baseui.R.id.tvContent) as TextView
                //字体
                if (0 != textColor) {
                    // A value of 0 likewise keeps the text colour defined in the layout.
                    textView.setTextColor(textColor)
                }
                val typeface = Typeface.create("sans-serif-condensed", Typeface.NORMAL)
                textView.typeface = typeface
                toast.view = view
                toast.duration = if (longTime) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
                // New wrap-content params with a 15dp margin on every side replace the text view's
                // existing params.
                val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                val margin = DisplayManager.dip2px(15f)
                params.setMargins(margin, margin, margin, margin)
                textView.layoutParams = params

                // The toast is centred with no vertical offset, because dip2px(0f) returns 0.
                toast.setGravity(Gravity.CENTER, 0, DisplayManager.dip2px(0f))
                textView.text = it
                toast.show()
            }
        }

        /**
         * Builds a new filled rectangle with 8dp rounded corners in the given colour for each
         * toast.
         */
        private fun getToastBackground(context: Context, i: Int): Drawable {
            val drawable = GradientDrawable()
            drawable.shape = GradientDrawable.RECTANGLE
            drawable.cornerRadius = DisplayManager.dip2px(8f).toFloat()
            drawable.setColor(i)
            return drawable
        }
    }
}
