package com.calverex.smart.space.container.iconfont

/** The space icon font's index: each glyph's name and its code point in hex. */
data class IconFontGlyphsBean(var glyphs: List<Glyph>? = null) {
    data class Glyph(var name: String = "", var unicode: String = "")
}
