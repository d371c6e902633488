/*
 * Builds toast builders that come with an icon. newBuilder wraps the application context in this
 * class. style looks up the drawable for the chosen style and passes it to a new ThingToastManager
 * builder, which the caller then configures further.
 */
package com.calverex.smart.widget.common.toast

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.calverex.smart.widget.common.toast.api.IThingCommonToastBuilder
import com.calverex.smart.widget.common.toast.api.ThingCommonToastStyleEnum
import com.calverex.smart.widget.toast.ThingToastManager
import com.calverex.smart.widget.toast.api.IThingToastBuilder

/**
 * @description ThingCommonToastManager是ThingToastManager的代理，添加了各种类型的图标
 */
class ThingCommonToastManager private constructor(val context: Context): IThingCommonToastBuilder {

    companion object {
        @JvmStatic
        fun newBuilder(context: Context): IThingCommonToastBuilder {
            return ThingCommonToastManager(context = context.applicationContext)
        }
    }

    override fun style(style: ThingCommonToastStyleEnum): IThingToastBuilder {
        val drawable: Drawable? = ContextCompat.getDrawable(context, style.drawabelRes)
        val builder = ThingToastManager.newBuilder(context)
        // If the drawable lookup returns null, the builder is returned without an icon rather than
        // failing.
        drawable?.let {
            builder.icon(it)
        }
        return builder
    }
}
