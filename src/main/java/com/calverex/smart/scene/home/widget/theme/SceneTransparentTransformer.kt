/*
 * Supplies card backgrounds: style 1 keeps the given drawable, and every other style gets a single
 * transparent ColorDrawable. That drawable is created lazily on first use and then returned to all
 * callers, so changing it affects every one of them.
 */
package com.calverex.smart.scene.home.widget.theme

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import com.calverex.smart.home.theme.api.DrawableTransformer
import com.calverex.smart.home.theme.api.HomeTheme

/**
 * Scene transparent card theme transform
 *
 */
class SceneTransparentTransformer : DrawableTransformer {
    private val transparent: ColorDrawable by lazy {
        ColorDrawable(Color.TRANSPARENT)
    }

    override fun transform(
        theme: HomeTheme?,
        style: Int,
        dark: Boolean,
        data: Drawable?
    ): Drawable? {
        return if (style == 1) data else transparent
    }
}
