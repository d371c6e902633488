/*
 * Gathers stateless helpers, each exposed to Java as a static method through @JvmStatic. They
 * cover string building through StringBuilder, small integer and float arithmetic, CameraX
 * surface-combination assembly, API parameter objects with one post entry, and a synchronized list
 * factory. Methods that take a StringBuilder change it in place, so the caller's builder keeps the
 * appended text and any text already in it comes first in a returned string. The surface helpers
 * likewise add to the SurfaceCombination and list they are given.
 */
package app.device

import android.util.Log

import androidx.camera.core.impl.SurfaceCombination
import androidx.camera.core.impl.SurfaceConfig

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.ThingApiParams

import java.util.ArrayList
import java.util.Collections

import kotlin.jvm.internal.Intrinsics

object TextAndConfigUtils {
    /**
     * Returns nothing, so the result lives only in sb as prefix, middle, the decimal value and
     * suffix in that order. For example, ("id", "=", 7, ";") appends "id=7;".
     */
    @JvmStatic
    fun appendMixedToBuilder(sb: StringBuilder, prefix: String, middle: String, value: Int, suffix: String) {
        sb.append(prefix).append(middle).append(value).append(suffix)
    }

    /**
     * Logs the whole builder at error level, not just a, b and c, so text already in sb is logged
     * too. The builder keeps the appended text afterward.
     */
    @JvmStatic
    fun appendAndLogError(sb: StringBuilder, a: String, b: String, c: String, logTag: String) {
        sb.append(a).append(b).append(c)
        val result = sb.toString()
        Log.e(logTag, result)
    }

    /**
     * Plain Int addition with no overflow check: Int.MAX_VALUE plus 1, 0 and 0 wraps to
     * Int.MIN_VALUE.
     */
    @JvmStatic
    fun sumFourInts(a: Int, b: Int, c: Int, d: Int): Int {
        return a + b + c + d
    }

    @JvmStatic
    fun concatFourStrings(a: String, b: String, c: String, d: String): String {
        return StringBuilder(a).append(b).append(c).append(d).toString()
    }

    /**
     * Shifts value by base, scales it and adds min. For example, (5, 1, 2, 3) gives (5 - 1) * 2 +
     * 3 = 11; min is only an offset and does not clamp the result.
     */
    @JvmStatic
    fun scaleAndOffsetFloat(value: Float, base: Float, scale: Float, min: Float): Float {
        return (value - base) * scale + min
    }

    /**
     * Integer division truncates toward zero before offset is added. (9, 2, 2, 1) gives 7 / 2 + 1
     * = 4, and (-5, 0, 2, 0) gives -2. A divisor of 0 throws ArithmeticException.
     */
    @JvmStatic
    fun divideAndOffsetInt(value: Int, base: Int, divisor: Int, offset: Int): Int {
        return ((value - base) / divisor) + offset
    }

    /**
     * Adds the new config to currentCombination but stores nextComb, not currentCombination, in
     * saver. It then returns a new empty SurfaceCombination for the caller to fill next.
     */
    @JvmStatic
    fun addConfigAndCollect(surfaceConfigType: SurfaceConfig.ConfigType, imageSize: SurfaceConfig.ConfigSize, currentCombination: SurfaceCombination, saver: ArrayList<SurfaceCombination>, nextComb: SurfaceCombination): SurfaceCombination {
        val surfaceConfig = SurfaceConfig.create(surfaceConfigType, imageSize)
        currentCombination.addSurfaceConfig(surfaceConfig)
        saver.add(nextComb)
        return SurfaceCombination()
    }

    /**
     * Saves the finished combination and hands back a fresh empty one, so later configs go onto
     * the returned object rather than the saved one.
     */
    @JvmStatic
    fun collectCombination(saver: ArrayList<SurfaceCombination>, currentCombination: SurfaceCombination): SurfaceCombination {
        saver.add(currentCombination)
        return SurfaceCombination()
    }

    /**
     * Unlike buildApiParams, value here may be null and goes to putPostData unchanged. Both build
     * parameters for apiName and apiVersion with a single post entry.
     */
    @JvmStatic
    fun createPostParams(apiName: String, apiVersion: String, key: String, value: String?): ApiParams {
        return ApiParams(apiName, apiVersion).apply { putPostData(key, value) }
    }

    @JvmStatic
    fun buildApiParams(apiName: String, apiVersion: String, key: String, value: String): ThingApiParams {
        return ThingApiParams(apiName, apiVersion).apply { putPostData(key, value) }
    }

    /**
     * Counts from the end, with index 1 as the last element: a list of size 5 with index 2 reads
     * list[3]. Index 0, or an index above the size, throws IndexOutOfBoundsException.
     */
    @JvmStatic
    fun getFromEnd(list: List<*>, index: Int): Any? {
        return list[list.size - index]
    }

    @JvmStatic
    fun concatIntAndString(value: Int, prefix: String): String {
        // The value comes after prefix despite the parameter order: (7, "id=") gives "id=7".
        return StringBuilder(prefix).append(value).toString()
    }

    /**
     * The value sits between prefix and suffix, so (3, "[", "]") gives "[3]".
     */
    @JvmStatic
    fun concatIntAndTwoStrings(value: Int, prefix: String, suffix: String): String {
        return StringBuilder(prefix).append(value).append(suffix).toString()
    }

    /**
     * A null exception message is appended as the text "null", and the returned string includes
     * whatever sb held before.
     */
    @JvmStatic
    fun appendExceptionMessage(e: Exception, sb: StringBuilder): String {
        sb.append(e.message)
        return sb.toString()
    }

    @JvmStatic
    fun concatTwoStrings(str1: String, str2: String): String {
        return StringBuilder(str1).append(str2).toString()
    }

    @JvmStatic
    fun concatThreeStrings(str1: String, str2: String, str3: String): String {
        return StringBuilder(str1).append(str2).append(str3).toString()
    }

    // Throws if checkedValue is null, naming paramName in the message.
    @JvmStatic
    fun concatTailStrings(checkedValue: String?, paramName: String, str1: String, str2: String): String {
        Intrinsics.checkNotNullParameter(checkedValue, paramName)
        // checkedValue is only validated and never appears in the result, which is str1 followed
        // by str2.
        return StringBuilder(str1).append(str2).toString()
    }

    /**
     * The char is appended as a character, not as its code: ("a", "b", "c", "d", '!') gives
     * "abcd!".
     */
    @JvmStatic
    fun concatStringsWithChar(str1: String, str2: String, str3: String, str4: String, str5: Char): String {
        return StringBuilder(str1).append(str2).append(str3).append(str4).append(str5).toString()
    }

    @JvmStatic
    fun concatFiveStrings(str1: String, str2: String, str3: String, str4: String, str5: String): String {
        return StringBuilder(str1).append(str2).append(str3).append(str4).append(str5).toString()
    }

    /**
     * Returns the builder's full contents after the int and char are added. An sb holding "x" with
     * (5, ';') returns "x5;".
     */
    @JvmStatic
    fun appendIntAndChar(sb: StringBuilder, prefix: Int, suffix: Char): String {
        sb.append(prefix).append(suffix)
        return sb.toString()
    }

    @JvmStatic
    fun appendLongAndString(sb: StringBuilder, a: Long, b: String): String {
        sb.append(a).append(b)
        return sb.toString()
    }

    @JvmStatic
    fun appendStringAndChar(sb: StringBuilder, a: String, b: Char): String {
        sb.append(a).append(b)
        return sb.toString()
    }

    @JvmStatic
    fun appendTwoStringsToBuilder(sb: StringBuilder, a: String, b: String): String {
        sb.append(a).append(b)
        return sb.toString()
    }

    @JvmStatic
    fun appendThreeStringsToBuilder(sb: StringBuilder, a: String, b: String, c: String): String {
        sb.append(a).append(b).append(c)
        return sb.toString()
    }

    /**
     * The boolean is written as "true" or "false" before suffix.
     */
    @JvmStatic
    fun appendBooleanAndString(sb: StringBuilder, prefix: Boolean, suffix: String): String {
        sb.append(prefix).append(suffix)
        return sb.toString()
    }

    /**
     * Returns the builder itself rather than a string, so callers can keep appending; the value
     * goes between prefix and suffix.
     */
    @JvmStatic
    fun newBuilderWithIntAndStrings(value: Int, prefix: String, suffix: String): StringBuilder {
        val sb = StringBuilder(prefix)
        sb.append(value).append(suffix)
        return sb
    }

    @JvmStatic
    fun newBuilderWithLongAndStrings(value: Long, prefix: String, suffix: String): StringBuilder {
        val sb = StringBuilder(prefix)
        sb.append(value).append(suffix)
        return sb
    }

    @JvmStatic
    fun newBuilderWithStrings(msg: String, str1: String, str2: String): StringBuilder {
        return StringBuilder(msg).append(str1).append(str2)
    }

    @JvmStatic
    fun newBuilderWithFiveStrings(a: String, b: String, c: String, d: String, e: String): StringBuilder {
        return StringBuilder(a).append(b).append(c).append(d).append(e)
    }

    /**
     * Each call wraps a new ArrayList. Single operations such as add are synchronized on the list,
     * but iterating over it still requires the caller to hold the list's own lock.
     */
    @JvmStatic
    fun <T> newSynchronizedList(): MutableList<T> {
        return Collections.synchronizedList(ArrayList())
    }

    /**
     * Adds two configs to the same combination in order, the first type and size and then the
     * second. Nothing is saved to a list or returned.
     */
    @JvmStatic
    fun addTwoConfigs(surfaceConfigType1: SurfaceConfig.ConfigType, configSize1: SurfaceConfig.ConfigSize, surfaceCombination: SurfaceCombination, surfaceConfigType2: SurfaceConfig.ConfigType, mSize: SurfaceConfig.ConfigSize) {
        val surfaceConfig1 = SurfaceConfig.create(surfaceConfigType1, configSize1)
        surfaceCombination.addSurfaceConfig(surfaceConfig1)
        surfaceCombination.addSurfaceConfig(SurfaceConfig.create(surfaceConfigType2, mSize))
    }

    /** Moves [base] by the fraction [k] of the step from [from] to [to] (a curve's control point). */
    @JvmStatic
    fun interpolate(to: Float, from: Float, k: Float, base: Float): Float = (to - from) * k + base
}
