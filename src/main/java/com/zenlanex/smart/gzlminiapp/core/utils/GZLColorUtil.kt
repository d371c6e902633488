/*
 * Turns CSS colour text into hex strings that Color.parseColor can read. resolveColor first
 * replaces --app- theme variables through AppThemeUtil and resolves the looked-up value again,
 * then routes the lowercased text to expandShortHex, rgbToHex, hslToHex or NAMED_COLORS.
 * parseColorInt and isDark build on resolveColor, and argbToHex goes the other way, from a packed
 * int. rgbToHex and hslToHex share parseAlphaOrNumber and toHexPair and both put alpha first,
 * giving #AARRGGBB.
 */
package com.zenlanex.smart.gzlminiapp.core.utils

import android.graphics.Color
import com.zenlanex.smart.gzlminiapp.core.theme.AppThemeUtil
import com.zenlanex.smart.gzlminiapp.core.view.navigatorbar.ColorUtil
import kotlin.math.abs

/**
 * 解析各种 css 颜色写法
 */
object GZLColorUtil {

    /**
     * Fallback after a theme variable is resolved, the result for initial, and the default in
     * parseColorInt, so those paths give opaque black.
     */
    private const val INITIAL_BLACK_COLOR = "#FF000000"

    @JvmField
    val NAMED_COLORS = HashMap<String, String>(256).apply {
        put("aliceblue", "#F0F8FF")
        put("antiquewhite", "#FAEBD7")
        put("aqua", "#00FFFF")
        put("aquamarine", "#7FFFD4")
        put("azure", "#F0FFFF")
        put("beige", "#F5F5DC")
        put("bisque", "#FFE4C4")
        put("black", "#000000")
        put("blanchedalmond", "#FFEBCD")
        put("blue", "#0000FF")
        put("blueviolet", "#8A2BE2")
        put("brown", "#A52A2A")
        put("burlywood", "#DEB887")
        put("cadetblue", "#5F9EA0")
        put("chartreuse", "#7FFF00")
        put("chocolate", "#D2691E")
        put("coral", "#FF7F50")
        put("cornflowerblue", "#6495ED")
        put("cornsilk", "#FFF8DC")
        put("crimson", "#DC143C")
        put("cyan", "#00FFFF")
        put("dark", "#000000")
        put("darkblue", "#00008B")
        put("darkcyan", "#008B8B")
        put("darkgoldenrod", "#B8860B")
        put("darkgray", "#A9A9A9")
        put("darkgreen", "#006400")
        put("darkgrey", "#A9A9A9")  // 别名
        put("darkkhaki", "#BDB76B")
        put("darkmagenta", "#8B008B")
        put("darkolivegreen", "#556B2F")
        put("darkorange", "#FF8C00")
        put("darkorchid", "#9932CC")
        put("darkred", "#8B0000")
        put("darksalmon", "#E9967A")
        put("darkseagreen", "#8FBC8F")
        put("darkslateblue", "#483D8B")
        put("darkslategray", "#2F4F4F")
        put("darkslategrey", "#2F4F4F")
        put("darkturquoise", "#00CED1")
        put("darkviolet", "#9400D3")
        put("deeppink", "#FF1493")
        put("deepskyblue", "#00BFFF")
        put("dimgray", "#696969")
        put("dimgrey", "#696969")
        put("dodgerblue", "#1E90FF")
        put("firebrick", "#B22222")
        put("floralwhite", "#FFFAF0")
        put("forestgreen", "#228B22")
        put("fuchsia", "#FF00FF")
        put("gainsboro", "#DCDCDC")
        put("ghostwhite", "#F8F8FF")
        put("gold", "#FFD700")
        put("goldenrod", "#DAA520")
        put("gray", "#808080")
        put("green", "#008000")
        put("greenyellow", "#ADFF2F")
        put("grey", "#808080")
        put("honeydew", "#F0FFF0")
        put("hotpink", "#FF69B4")
        put("indianred", "#CD5C5C")
        put("indigo", "#4B0082")
        put("ivory", "#FFFFF0")
        put("khaki", "#F0E68C")
        put("lavender", "#E6E6FA")
        put("lavenderblush", "#FFF0F5")
        put("lawngreen", "#7CFC00")
        put("lemonchiffon", "#FFFACD")
        put("lightblue", "#ADD8E6")
        put("lightcoral", "#F08080")
        put("lightcyan", "#E0FFFF")
        put("lightgoldenrodyellow", "#FAFAD2")
        put("lightgray", "#D3D3D3")
        put("lightgreen", "#90EE90")
        put("lightgrey", "#D3D3D3")  // 别名
        put("lightpink", "#FFB6C1")
        put("lightsalmon", "#FFA07A")
        put("lightseagreen", "#20B2AA")
        put("lightskyblue", "#87CEFA")
        put("lightslategray", "#778899")
        put("lightslategrey", "#778899")
        put("lightsteelblue", "#B0C4DE")
        put("lightyellow", "#FFFFE0")
        put("lime", "#00FF00")
        put("limegreen", "#32CD32")
        put("linen", "#FAF0E6")
        put("magenta", "#FF00FF")
        put("maroon", "#800000")
        put("mediumaquamarine", "#66CDAA")
        put("mediumblue", "#0000CD")
        put("mediumorchid", "#BA55D3")
        put("mediumpurple", "#9370DB")
        put("mediumseagreen", "#3CB371")
        put("mediumslateblue", "#7B68EE")
        put("mediumspringgreen", "#00FA9A")
        put("mediumturquoise", "#48D1CC")
        put("mediumvioletred", "#C71585")
        put("midnightblue", "#191970")
        put("mintcream", "#F5FFFA")
        put("mistyrose", "#FFE4E1")
        put("moccasin", "#FFE4B5")
        put("navajowhite", "#FFDEAD")
        put("navy", "#000080")
        put("oldlace", "#FDF5E6")
        put("olive", "#808000")
        put("olivedrab", "#6B8E23")
        put("orange", "#FFA500")
        put("orangered", "#FF4500")
        put("orchid", "#DA70D6")
        put("palegoldenrod", "#EEE8AA")
        put("palegreen", "#98FB98")
        put("paleturquoise", "#AFEEEE")
        put("palevioletred", "#DB7093")
        put("papayawhip", "#FFEFD5")
        put("peachpuff", "#FFDAB9")
        put("peru", "#CD853F")
        put("pink", "#FFC0CB")
        put("plum", "#DDA0DD")
        put("powderblue", "#B0E0E6")
        put("purple", "#800080")
        put("rebeccapurple", "#663399")
        put("red", "#FF0000")
        put("rosybrown", "#BC8F8F")
        put("royalblue", "#4169E1")
        put("saddlebrown", "#8B4513")
        put("salmon", "#FA8072")
        put("sandybrown", "#F4A460")
        put("seagreen", "#2E8B57")
        put("seashell", "#FFF5EE")
        put("sienna", "#A0522D")
        put("silver", "#C0C0C0")
        put("skyblue", "#87CEEB")
        put("slateblue", "#6A5ACD")
        put("slategray", "#708090")
        put("slategrey", "#708090")
        put("snow", "#FFFAFA")
        put("springgreen", "#00FF7F")
        put("steelblue", "#4682B4")
        put("tan", "#D2B48C")
        put("teal", "#008080")
        put("thistle", "#D8BFD8")
        put("tomato", "#FF6347")
        put("turquoise", "#40E0D0")
        put("violet", "#EE82EE")
        put("wheat", "#F5DEB3")
        put("white", "#FFFFFF")
        put("whitesmoke", "#F5F5F5")
        put("yellow", "#FFFF00")
        put("yellowgreen", "#9ACD32")
    }



    /**
     * Returns default for null, empty or unrecognised text; extras picks which cached theme config
     * is searched for --app- variables. Hex, rgb and hsl output is built from the text and not
     * checked here, so a malformed value can still fail later in Color.parseColor.
     */
    @Suppress("NAME_SHADOWING")
    @JvmStatic
    fun resolveColor(extras: String?, color: String?, default: String): String {
        if (color.isNullOrEmpty()) return default

        // css 中的自定义变量
        if (color.contains("--app-")) {
            // Any failure in the lookup, including a missing value reaching the !! below, is
            // caught and gives default.
            return try {
                // 去app配置取
                val configValue = if (!extras.isNullOrEmpty()) {
                    val cacheMap = AppThemeUtil.mConfigMapCache
                    // With no cache entry for extras the global themeConfigMap is searched; if
                    // that map is null the value stays null and the !! throws into the catch.
                    if (cacheMap[extras] == null) {
                        AppThemeUtil.themeConfigMap?.let { AppThemeUtil.getConfigValue(color, it) }
                    } else {
                        AppThemeUtil.getConfigValue(color, (cacheMap[extras] ?: return default) as Map<String, Any?>)
                    }
                } else {
                    AppThemeUtil.getConfigValue(color, AppThemeUtil.themeConfigMap)
                }
                // The value is resolved again, so a config entry may be hex, rgb, hsl, a name or
                // another variable; this inner call falls back to black, not the caller's default.
                val value = resolveColor(extras, configValue!!.toString(), INITIAL_BLACK_COLOR)
                return value
            }catch (e:Exception){
                e.printStackTrace()
                default
            }
        }

        val colorLower = color.lowercase().trim()

        return when {
            // initial 按黑色处理
            colorLower == "initial" -> INITIAL_BLACK_COLOR
            // Only 4- or 5-character short forms are expanded; longer hex is returned as written.
            colorLower.startsWith("#") -> expandShortHex(colorLower)
            colorLower.startsWith("rgb") || colorLower.startsWith("rgba") ->
                rgbToHex(colorLower)

            colorLower.startsWith("hsl") || colorLower.startsWith("hsla") ->
                hslToHex(colorLower)

            NAMED_COLORS.containsKey(colorLower) ->
                NAMED_COLORS[colorLower]!!

            else -> default
        }
    }

    /**
     * Unrecognised text becomes black through the resolveColor default, while text
     * Color.parseColor rejects, such as '#12', or a number that fails to parse inside rgbToHex or
     * hslToHex, lands in the catch and gives white.
     */
    @JvmStatic
    fun parseColorInt(extras: String?, color: String?): Int {
        return try {
            Color.parseColor(resolveColor(extras, color, INITIAL_BLACK_COLOR))
        } catch (e: Exception) {
            e.printStackTrace()
            Color.WHITE
        }
    }

    /**
     * Doubles each digit after '#': '#abc' becomes '#aabbcc' and '#abcd' becomes '#aabbccdd'.
     */
    fun expandShortHex(color: String): String {
        val len = color.length
        if (color.length != 4 && color.length != 5) return color

        val builder = StringBuilder()
        builder.append(color[0])
        val r = color[1]
        builder.append(r).append(r)
        val g = color[2]
        builder.append(g).append(g)
        val b = color[3]
        builder.append(b).append(b)

        if (len == 5) {
            var a = color[4]
            builder.append(a).append(a)
        }
        return builder.toString()
    }

    /**
     * Truncates the first three numbers to integers and writes each as two hex digits; with the
     * rgba prefix the fourth part is scaled by 255 and put in front, so 'rgba(255, 0, 0, 0.5)'
     * gives '#7fff0000'. Without that prefix a fourth part is ignored.
     */
    fun rgbToHex(color: String): String {
        val hasAlpha = color.startsWith("rgba")
        val colorStr = color
            .replace("rgba(", "")
            .replace("rgb(", "")
            .replace(")", "")

        // 与 Java 的 split 一致，去掉末尾的空串
        val parts = when {
            // Text with neither separator is returned stripped but not converted.
            colorStr.contains(",") -> colorStr.split(",").dropLastWhile { it.isEmpty() }
            colorStr.contains(" ") -> colorStr.split(" ").dropLastWhile { it.isEmpty() }
            else -> return colorStr
        }

        return with(StringBuilder()) {
            parts.forEachIndexed { i, part ->
                val value = part.trim()
                when {
                    i == 3 -> if (hasAlpha) insert(
                        0,
                        (parseAlphaOrNumber(value) * 255).toInt().toHexPair()
                    )

                    else -> append(value.toDouble().toInt().toHexPair())
                }
            }
            insert(0, "#")
            toString()
        }
    }

    /**
     * Takes hue in degrees and saturation and lightness as fractions ('50%' gives 0.5); c is the
     * chroma, x the middle component and m the offset added to all three. For 'hsl(120, 100%,
     * 50%)': c = 1, x = 0, m = 0, sector 2 gives (0, 1, 0), so '#00ff00'.
     */
    fun hslToHex(color: String): String {
        val hasAlpha = color.startsWith("hsla")
        val colorStr = color
            .replace("hsla(", "")
            .replace("hsl(", "")
            .replace(")", "")

        // 与 Java 的 split 一致，去掉末尾的空串
        val parts = when {
            colorStr.contains(",") -> colorStr.split(",").dropLastWhile { it.isEmpty() }
            colorStr.contains(" ") -> colorStr.split(" ").dropLastWhile { it.isEmpty() }
            else -> return colorStr
        }

        var h = 0f
        var s = 0f
        var l = 0f
        var alpha = 1f

        parts.forEachIndexed { index, part ->
            val value = parseAlphaOrNumber(part.trim())
            when (index) {
                0 -> h = value
                1 -> s = value
                2 -> l = value
                3 -> alpha = value
            }
        }
        val c = (1 - abs(2 * l - 1)) * s
        val x = c * (1 - abs((h / 60) % 2 - 1))
        val m = l - 0.5f * c

        // The sector is h / 60 truncated: h = 360 gives 6 and shares sector 5, while hues of -60
        // or less, or 420 or more, fall to black.
        val (r, g, b) = when ((h / 60).toInt()) {
            0 -> Triple(c + m, x + m, m)
            1 -> Triple(x + m, c + m, m)
            2 -> Triple(m, c + m, x + m)
            3 -> Triple(m, x + m, c + m)
            4 -> Triple(x + m, m, c + m)
            5, 6 -> Triple(c + m, m, x + m)
            else -> Triple(0f, 0f, 0f)
        }.let {
            Triple(
                Math.round(it.first * 255),
                Math.round(it.second * 255),
                Math.round(it.third * 255)
            )
        }

        // Clamping keeps each rounded channel within 0..255, so it always fits two hex digits.
        val arr = intArrayOf(
            if (r < 0) 0 else if (r < 255) r else 255,
            if (g < 0) 0 else if (g < 255) g else 255,
            if (b < 0) 0 else if (b < 255) b else 255
        )

        val builder = StringBuilder("#")
        // 'hsla(120, 100%, 50%, 0.5)' gives alpha 127 and '#7f00ff00'.
        if (hasAlpha) {
            builder.append((alpha * 255).toInt().toHexPair())
        }
        arr.forEach { builder.append(it.toHexPair()) }
        return builder.toString()
    }

    /**
     * Pads a single digit, so 10 gives '0a'; values above 255 give three digits.
     */
    private fun Int.toHexPair(): String {
        return try {
            Integer.toHexString(this).let {
                if (it.length < 2) "0$it" else it
            }
        } catch (e: Exception) {
            e.printStackTrace()
            "00"
        }
    }

    /**
     * Percentages are read as whole numbers, so '50%' gives 0.5 and '50.5%' gives 0; other text
     * goes to toFloat, which throws on input such as '120deg'.
     */
    private fun parseAlphaOrNumber(value: String): Float {
        return if (value.endsWith("%")) {
            val v = value.replace("%", "").toIntOrNull() ?: 0
            v / 100f
        } else {
            value.toFloat()
        }
    }


    /**
     * Returns whatever ColorUtil.isPastel reports for the parsed colour; the first argument is
     * passed on as extras for --app- variables.
     */
    @JvmStatic
    fun isDark(shadowHexColor: String?, colorRGBInt: String?): Boolean {
        return ColorUtil.isPastel(parseColorInt(shadowHexColor, colorRGBInt))
    }


    /**
     * 0x80FF0000 gives a = 0x80, r = 0xFF, g = b = 0; the output keeps A, R, G, B order, the
     * layout Color.parseColor reads for eight digits.
     */
    @JvmStatic
    fun argbToHex(color: Int): String {
        // 使用位置偏移和掩码提取ARGB通道，再通过 ColorUtil.toHex 转换为16进制
        val a = color ushr 24 and 0xFF
        val r = color ushr 16 and 0xFF
        val g = color ushr 8 and 0xFF
        val b = color and 0xFF

        // 使用字符串模板拼接16进制颜色值
        return "#${ColorUtil.toHexByte(a)}${ColorUtil.toHexByte(r)}${ColorUtil.toHexByte(g)}${ColorUtil.toHexByte(b)}"
    }

    @JvmStatic
    fun formatColor(color: Int): String = argbToHex(color)
}
