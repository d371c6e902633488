/*
 * Wraps many small single-argument conversions and checks behind one function object, and
 * caseIndex, fixed at construction, picks which one each invoke call runs. Each case casts its
 * argument to the type it expects, so a mismatched argument throws ClassCastException rather than
 * returning a fallback.
 */
package com.calverex.smart.scene.construct.detail

import android.app.Activity
import android.util.Log

import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.scene.core.domain.action.LoadMobilePushUseCase
import com.calverex.smart.scene.core.domain.action.LoadSmsPushUseCase
import com.calverex.smart.scene.core.domain.device.ValidateSceneUseCase
import com.calverex.smart.scene.core.domain.home.NormalSceneSelectionsFilter
import com.calverex.smart.sdk.bean.DeviceBean
import com.tuya.appsdk.sample.push.PushPayloadDeviceIdParser
import com.tuya.smart.android.demo.camera.bean.TimePieceBean

import kotlin.Result
import kotlin.Unit
import kotlin.text.Regex
import kotlin.time.InstantKt

/**
 * Single-argument lambda that dispatches on a case index.
 */
class DetailLambdaDispatcher(@JvmField val caseIndex: Int) : (Any?) -> Any? {
    public override fun invoke(arg0: Any?): Any? {
        // Indices 0 to 28 each have their own branch, and any other value, including a negative
        // one, falls through to the last branch.
        when (caseIndex) {
            0 -> return NormalSceneDetailViewModel.handleError(arg0 as Throwable)
            1 -> return LoadMobilePushUseCase.stringAsCharSequence(arg0 as String)
            2 -> return LoadSmsPushUseCase.asCharSequence(arg0 as String)
            3 -> return ValidateSceneUseCase.mapSize(arg0 as Map<*, *>)
            4 -> return ValidateSceneUseCase.sortedKeysText(arg0 as Map<*, *>)
            5 -> return NormalSceneSelectionsFilter.isListEmptyOrNull(arg0 as List<*>)
            // The string is trimmed before one leading plus is dropped, so " +86 " becomes "86".
            6 -> return (arg0 as String).trim().toString().removePrefix("+")
            // Java's formatter treats a negative Byte as unsigned, so -1 gives "ff" and 10 gives
            // "0a", always two lowercase digits.
            7 -> return "%02x".format(arg0 as Byte)
            // True only while the activity is neither finishing nor destroyed.
            8 -> return (arg0 as Activity).let { activity -> !activity.isFinishing && !activity.isDestroyed }
            9 -> return "%02x".format(arg0 as Byte)
            10 -> return "%02x".format(arg0 as Byte)
            11 -> return (arg0 as SchemaBean).code == "toilet_record"
            12 -> return (arg0 as SchemaBean).code != "fault"
            13 -> return "%02x".format(arg0 as Byte)
            // Returns the decoded text only when decoding changed something, so an input with no
            // escapes yields null.
            14 -> return (arg0 as String).let { raw -> val decoded = PushPayloadDeviceIdParser.safeUrlDecode(raw); if (decoded != raw) decoded else null }
            // A failed Result is logged as a warning and a successful one is ignored, and both
            // return Unit.
            15 -> {
                (arg0 as Result<*>).exceptionOrNull()?.let { error ->
                    Log.w("NearbyDeviceAutoAdd", "Unable to resume discovery", error)
                }
                return Unit
            }
            16 -> return (arg0 as DeviceBean).isOnline
            // Tests only bit 0 of devAttribute, so a value of 5 gives true and 4 gives false.
            17 -> return (arg0 as DeviceBean).let { bean ->
                        bean.devAttribute and 1L != 0L
                    }
            18 -> return (arg0 as DeviceBean).devId ?: ""
            19 -> return "%02x".format(arg0 as Byte)
            20 -> return (arg0 as Throwable).javaClass.getSimpleName()
            // A null string is treated as empty before trimming.
            21 -> return (arg0 as String?).orEmpty().trim().toString()
            // Every character other than ASCII letters, digits, underscore and hyphen becomes an
            // underscore, so "a b.c" gives "a_b_c".
            22 -> return (arg0 as String).replace(Regex("[^A-Za-z0-9_-]"), "_")
            // The bean is not read, and this branch always returns 0.
            23 -> return (arg0 as TimePieceBean).let { bean ->
                        0
                    }
            24 -> return InstantKt.b(arg0 as Char)
            25 -> return InstantKt.e(arg0 as Char)
            26 -> return InstantKt.c(arg0 as Char)
            27 -> return InstantKt.a(arg0 as Char)
            28 -> return InstantKt.f(arg0 as Char)
            else -> return InstantKt.d(arg0 as Char)
        }
    }
}
