/*
 * Declares the toolbar calls a page makes: setting the title from text, a string resource or a
 * drawable, adding a back action and left or right ToolbarBean actions, reading those actions back
 * by index, clearing each side, hiding the title bar line and setting the background colour.
 */
package com.calverex.smart.widget.common.toolbar

import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean

/** The calls a page makes on its common toolbar; each setter returns the toolbar for chaining. */
interface IThingCommonToolbar {
    fun setTitle(title: String): ThingCommonToolbar
    fun setTitle(@StringRes title: Int): ThingCommonToolbar
    fun setIvTitle(src: Drawable): ThingCommonToolbar
    fun addBackAction(listener: View.OnClickListener): ThingCommonToolbar
    fun addLeftAction(action: ToolbarBean): ThingCommonToolbar
    fun addRightAction(action: ToolbarBean): ThingCommonToolbar
    /**
     * The result is nullable, so callers must handle an index with no action behind it.
     */
    fun getLeftAction(index: Int): View?
    fun getRightAction(index: Int): View?
    fun removeAllLeftActions(): ThingCommonToolbar
    fun removeAllRightActions(): ThingCommonToolbar
    fun getToolbar(): Toolbar?
    fun hideTitleBarLine(): ThingCommonToolbar
    fun setToolbarBackgroundColor(@ColorInt bgColor: Int): ThingCommonToolbar
}
