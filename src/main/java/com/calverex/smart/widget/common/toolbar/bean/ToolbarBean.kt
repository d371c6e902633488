package com.calverex.smart.widget.common.toolbar.bean

import android.view.View

/**
 * One toolbar action: an icon (resId a drawable) or a text (a literal text, or resId a string),
 * with its click listener.
 */
class ToolbarBean(
    val actionType: ToolbarActionType,
    val resId: Int?,
    val text: String?,
    val textType: TextType,
    val clickListener: View.OnClickListener?
) {
    constructor(actionType: ToolbarActionType, resId: Int, clickListener: View.OnClickListener?) :
        this(actionType, resId, null, TextType.Normal, clickListener)

    constructor(toolbarActionType: ToolbarActionType, titleRes: Int, textType: TextType, viewHolderClickListener: View.OnClickListener?) :
        this(toolbarActionType, titleRes, null, textType, viewHolderClickListener)

    constructor(type: ToolbarActionType, title: String, clickListener: View.OnClickListener?) :
        this(type, null, title, TextType.Normal, clickListener)

    constructor(type: ToolbarActionType, title: String, textType: TextType, clickListener: View.OnClickListener?) :
        this(type, null, title, textType, clickListener)
}
