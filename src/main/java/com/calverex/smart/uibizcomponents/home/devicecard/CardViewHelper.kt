/*
 * Helpers for device card views: widening a card to a configured minimum width, enlarging a view's
 * touch area through its parent, and finding a view field by its SubComponent key.
 */
package com.calverex.smart.uibizcomponents.home.devicecard

import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import com.calverex.smart.ThingThemeUtil
import com.calverex.smart.theme.util.AppUtil
import com.calverex.smart.uibizcomponents.basecontainer.annotation.SubComponent
import com.calverex.smart.uibizcomponents.home.devicecard.feature.HomeDeviceGridCardFeatureBean

fun adjustMinWidth(view: View, uiBean: HomeDeviceGridCardFeatureBean) {
    // On pads padMinWidth is used first, then minWidth, then 0, so a pad with padMinWidth null and
    // minWidth 100 gets 100.
    val minWidthDp = if (AppUtil.isPad()) {
        uiBean.padMinWidth ?: uiBean.minWidth
    } else {
        uiBean.minWidth
    } ?: 0
    val minWidthPx = ThingThemeUtil.dp2px(view.context, minWidthDp)
    // This only widens the view, and it compares with measuredWidth, which is 0 until the view has
    // been measured.
    if (minWidthPx > view.measuredWidth) {
        val params = view.layoutParams as ViewGroup.LayoutParams
        params.width = minWidthPx
        view.layoutParams = params
    }
}

fun View?.expandViewClickArea() {
    this ?: return
    val expandPx: Int = ThingThemeUtil.dp2px(context, 11f)
    val parent = this.parent ?: return
    (parent as View).post {
        // Grow the hit rect on every side and let the parent forward touches to this view
        val bounds = Rect()
        this.getHitRect(bounds)
        bounds.left -= expandPx
        bounds.top -= expandPx
        bounds.right += expandPx
        bounds.bottom += expandPx
        val delegate = TouchDelegate(bounds, this)
        // A parent holds a single TouchDelegate, so expanding a second child of the same parent
        // replaces the first child's delegate.
        parent.touchDelegate = delegate
    }
}

fun getViewByCode(any: View, name: String): View? {
    val fields = any.javaClass.declaredFields
    var annotation: SubComponent?
    for (f in fields) {
        // Only fields declared on the view's own class are searched, not fields inherited from
        // superclasses.
        if (View::class.java.isAssignableFrom(f.type) && f.isAnnotationPresent(SubComponent::class.java)) {
            annotation = f.getAnnotation(SubComponent::class.java)
            if (annotation?.key == name) {
                f.isAccessible = true
                return f.get(any) as View?
            }
        }
    }
    return null
}
