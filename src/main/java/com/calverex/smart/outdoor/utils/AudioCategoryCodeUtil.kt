/*
 * Resolves a device's product category code through the home SDK and exposes two fixed audio
 * category codes, each returned by its own getter.
 */
package com.calverex.smart.outdoor.utils

import com.calverex.smart.home.sdk.ThingHomeSdk

object AudioCategoryCodeUtil {

    private val GAME_AUDIO_CATEGORY_CODE = "ej_2b_1"
    private val TWS_AUDIO_CATEGORY_CODE = "ej_2b_2"


    /**
     * A missing device, product or category code yields the first fixed code, so the result is
     * never null.
     */
    fun getAudioDeviceCategoryCode(devId: String?): String {
        return ThingHomeSdk.getDataInstance().getDeviceBean(devId)?.productBean?.categoryCode ?: GAME_AUDIO_CATEGORY_CODE
    }


    /**
     * 电竞耳机
     */
    fun getGAME_AUDIO_CATEGORY_CODE(): String {
        return GAME_AUDIO_CATEGORY_CODE
    }

    fun getTWS_AUDIO_CATEGORY_CODE(): String {
        return TWS_AUDIO_CATEGORY_CODE
    }
}
