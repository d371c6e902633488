package com.calverex.smart.widget.common.toolbar.bean

/** How a text action is drawn: Normal in the secondary colour, Bold in the main colour. */
enum class TextType {
    Normal,
    Bold
}
