package com.calverex.smart.space.container.iconfont

import android.content.Context
import android.graphics.Typeface
import com.alibaba.fastjson.JSON
import com.calverex.smart.space.container.utils.SpaceLogUtil

/**
 * The space pages' icon font, read once from the app's assets: the font file and the index that
 * names its glyphs. An icon name turns into the one-character string that draws its glyph.
 * Without the assets no icon resolves and the font is null.
 */
object IconFontManager {
    private const val FONT_PATH = "space_iconfont/iconfont.ttf"
    private const val GLYPHS_PATH = "space_iconfont/iconfont.json"

    private var glyphsBean: IconFontGlyphsBean? = null
    private var typeface: Typeface? = null
    private var glyphsLoaded = false
    private var typefaceLoaded = false

    @Synchronized
    fun getIconFontGlyphsBean(context: Context): IconFontGlyphsBean? {
        if (!glyphsLoaded) {
            glyphsLoaded = true
            glyphsBean = runCatching {
                context.assets.open(GLYPHS_PATH).bufferedReader().use {
                    JSON.parseObject(it.readText(), IconFontGlyphsBean::class.java)
                }
            }.onFailure { SpaceLogUtil.i("IconFontManager no glyphs: ${it.message}") }.getOrNull()
        }
        return glyphsBean
    }

    @Synchronized
    fun getTypeface(context: Context): Typeface? {
        if (!typefaceLoaded) {
            typefaceLoaded = true
            typeface = runCatching { Typeface.createFromAsset(context.assets, FONT_PATH) }.getOrNull()
        }
        return typeface
    }

    /** The glyph for [name], or null when the name is empty, unknown or its code point invalid. */
    fun getIcon(context: Context, name: String?): String? {
        if (name.isNullOrEmpty()) return null
        val unicode = getIconFontGlyphsBean(context)?.glyphs?.firstOrNull { it.name == name }?.unicode
            ?: return null
        val codePoint = unicode.toIntOrNull(16) ?: return null
        return if (Character.isValidCodePoint(codePoint)) String(Character.toChars(codePoint)) else null
    }
}
