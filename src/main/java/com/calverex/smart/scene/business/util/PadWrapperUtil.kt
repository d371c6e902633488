/*
 * Gathers screen-size checks and measurements from LargeScreen and ThingPadUtil behind one object,
 * mostly as direct pass-throughs.
 */
package com.calverex.smart.scene.business.util

import android.content.Context

import com.calverex.basic.pad.ThingPadUtil
import com.calverex.basic.split.LargeScreen
import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper
import com.calverex.smart.api.MicroContext

/**
 * 屏幕尺寸适配工具
 */
object PadWrapperUtil {

    fun showAsPadLandScape(): Boolean {//PAD横屏模式或PAD设备视为PAD适配
        val pad = (LargeScreen.showAsPadLandScape(MicroContext.getApplication())
                || ThingPadUtil.isPadDevice())
        // Reports the combined result through BleManagerCallbackHelper.logWithFlag on every call.
        BleManagerCallbackHelper.logWithFlag("showAsPadLandScape : ", "PadWrapperUtil", pad)
        return pad
    }

    /**
     * Unlike showAsPadLandScape, this defers only to LargeScreen.isPad and does not consult
     * ThingPadUtil.isPadDevice.
     */
    fun isPadMode(): Boolean {
        return LargeScreen.isPad()
    }

    fun isSplitMode(context: Context): Boolean {
        return LargeScreen.isSplitMode(context)
    }

    fun showAsNormalPad(): Boolean {//仅PAD横屏模式
        return LargeScreen.showAsPadLandScape(MicroContext.getApplication())
    }

    fun getSafeSizeForNormalActivity(): IntArray {
        return LargeScreen.getSafeAreaSizeForNormalActivity()
    }

    fun getPadPopupSizeSpec(context: Context): IntArray {
        return ThingPadUtil.getPadPopupSizeSpec(context)
    }

    fun getMaxWidthForDialogOnPad(context: Context): Int {
        return ThingPadUtil.getMaxWidthForDialogOnPad(context)
    }
}
