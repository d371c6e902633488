/*
 * A process-wide singleton that turns the icon font's glyph list into a name-to-encoded-unicode
 * map for the icon picker.
 */
package com.calverex.smart.space.container.ability.edit

import android.content.Context

import com.calverex.smart.space.container.ext.encode
import com.calverex.smart.space.container.iconfont.IconFontManager

/**
 * 编辑数据提供者
 *
 */
class AbilityEditRepository {
    companion object {
        @Volatile
        private var instance: AbilityEditRepository? = null

        fun getInstance(): AbilityEditRepository {
            // Double-checked locking: @Volatile makes the stored instance visible to other
            // threads, and the second null check inside the lock stops two threads from both
            // creating one.
            return instance ?: synchronized(this) {
                instance ?: AbilityEditRepository().also {
                    instance = it
                }
            }
        }
    }

    /**
     * 获取图标列表的方法，返回图标名称到编码后 unicode 的映射
     */
    fun getIconsMap(context: Context): Map<String, String> {
        // If the glyph bean or its glyphs are null, the result is an empty map. With associate, a
        // duplicate name keeps the last glyph.
        return IconFontManager.getIconFontGlyphsBean(context)?.glyphs?.associate {
            it.name to it.unicode.encode()
        } ?: emptyMap()
    }
}
