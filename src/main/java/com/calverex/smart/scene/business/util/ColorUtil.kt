/*
 * Converts colours to and from fixed-width lowercase hex strings in several layouts: 12 digits of
 * HSV (4+4+4), beacon HSV (4+2+2), matter hue and saturation (2+2), and 14 digits of RGB followed
 * by beacon HSV. Parsers cut the string at fixed offsets and read each piece in base 16.
 * Formatters zero-pad each piece through numToHex2 and numToHex4. Only rgbHSVToHSV and
 * hexStringToColor catch failures; the other parsers throw on short or non-hex input.
 */
package com.calverex.smart.scene.business.util

import android.graphics.Color
import com.calverex.smart.android.common.utils.L

object ColorUtil {
    fun stringToHSV(hsv: String): FloatArray {
        // For example, "016800640032" gives h=0x0168=360, s=0x64=100 and v=0x32=50.
        val sub1 = hsv.substring(0, 4)
        val h1 = sub1.toInt(16).toFloat()

        val sub2 = hsv.substring(4, 8)
        val s1 = sub2.toInt(16).toFloat()

        val sub3 = hsv.substring(8, 12)
        val v1 = sub3.toInt(16).toFloat()

        return floatArrayOf(h1, s1, v1)
    }

    fun rgbHSVToHSV(rgbhsv: String): FloatArray {
        try {
            // Skips the first six RGB digits, so "ff0000016864" followed by "32" gives [360, 100,
            // 50]. Any failure returns [0, 0, 0].
            val sub1 = rgbhsv.substring(6, 10)
            val h1 = sub1.toInt(16).toFloat()

            val sub2 = rgbhsv.substring(10, 12)
            val s1 = sub2.toInt(16).toFloat()

            val sub3 = rgbhsv.substring(12, 14)
            val v1 = sub3.toInt(16).toFloat()
            return floatArrayOf(h1, s1, v1)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return FloatArray(3)
    }

    private fun colorToHexRGB(color: Int): String {
        return java.lang.StringBuilder()
            .append(numToHex2(Color.red(color))).append(
                numToHex2(Color.green(color))
            ).append(
                numToHex2(Color.blue(color))
            ).toString()
    }

    fun hsvToRGB(hsvPoint: FloatArray, hsvValue: IntArray): String {
        // Maps V from 0..1 into 0.1..1, so 0.5 becomes 0.55 and the colour is never fully black.
        // This writes into the caller's array. The result is six RGB digits plus 4+2+2 digits of
        // hsvValue, the layout rgbHSVToHSV reads.
        hsvPoint[2] = 0.1f + 0.9f * hsvPoint[2]
        L.d("ColorUtil", "right algorithm val: ${hsvPoint[2]}")
        //rgb
        val rgb = Color.HSVToColor(hsvPoint)
        return java.lang.String.format(
            "%s%s%s%s",
            colorToHexRGB(rgb),
            numToHex4(hsvValue[0]),
            numToHex2(hsvValue[1]),
            numToHex2(hsvValue[2])
        )
    }

    fun beaconHsvToString(hsv: IntArray): String {
        return numToHex4(hsv[0]) + numToHex2(hsv[1]) + numToHex2(hsv[2])
    }

    fun matterHsvToString(hsv: IntArray, reverseTransformH: ((Int) -> Int)? = null): String {
        val h = hsv[0]
        // The optional transform is applied to the hue before encoding, and V is not written.
        val hRep = reverseTransformH?.invoke(h) ?: h
        return numToHex2(hRep) + numToHex2(hsv[1])
    }

    fun beaconStringToHSV(beaconHsv: String): FloatArray {
        val sub1 = beaconHsv.substring(0, 4)
        val h1 = sub1.toInt(16).toFloat()

        val sub2 = beaconHsv.substring(4, 6)
        val s1 = sub2.toInt(16).toFloat()

        val sub3 = beaconHsv.substring(6, 8)
        val v1 = sub3.toInt(16).toFloat()

        return floatArrayOf(h1, s1, v1)
    }

    fun matterStringToHSV(matterHsv: String, transformH: ((Int) -> Int)? = null): FloatArray {
        val sub1 = matterHsv.substring(0, 2)
        var h1 = sub1.toInt(16)
        // The optional transform is applied to the parsed hue, and V is always returned as 0.
        h1 = transformH?.invoke(h1) ?: h1

        val sub2 = matterHsv.substring(2, 4)
        val s1 = sub2.toInt(16).toFloat()

        return floatArrayOf(h1.toFloat(), s1, 0f)
    }

    private fun numToHex2(num: Int): String {
        // Zero padding only sets a minimum width, so a value above 0xff gives more than two digits
        // and shifts the fixed offsets the parsers rely on.
        return String.format("%02x", num)
    }

    private fun numToHex4(num: Int): String {
        return String.format("%04x", num)
    }

    fun hexStringToColor(colorHex: String): Int {
        return try {
            var hex = colorHex
            // Empty or unparseable input yields white, and a missing '#' is added, so "ff8800" is
            // parsed as "#ff8800".
            if (hex.isEmpty())
                return Color.WHITE
            if (hex.startsWith("#").not())
                hex = "#$hex"
            Color.parseColor(hex)
        } catch (e: Exception) {
            Color.WHITE
        }
    }

    fun hsvToHexArgb(hsv: FloatArray): String {
        val color = Color.HSVToColor(hsv)
        // The alpha from HSVToColor is dropped, leaving six RGB digits.
        return colorToHexRGB(color)
    }

    fun hsvToString(hsv: IntArray): String {
        // Produces the 4+4+4 layout that stringToHSV parses.
        return numToHex4(hsv[0]) + numToHex4(hsv[1]) + numToHex4(hsv[2])
    }
}
