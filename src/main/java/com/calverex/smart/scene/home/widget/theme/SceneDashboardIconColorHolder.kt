/*
 * Reads and writes an ImageView's drawable for the home theme's property mechanism. A view that is
 * not an ImageView makes the cast throw.
 */
package com.calverex.smart.scene.home.widget.theme

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.calverex.smart.home.theme.api.PropertyHolder

/** A scene card's icon image as the themed property. */
class SceneDashboardIconColorHolder : PropertyHolder<Drawable?> {
    /**
     * Null when the image view has no drawable.
     */
    override fun get(view: View): Drawable? = (view as ImageView).drawable

    /**
     * A null value clears the image.
     */
    override fun set(view: View, value: Drawable?) {
        (view as ImageView).setImageDrawable(value)
    }
}
