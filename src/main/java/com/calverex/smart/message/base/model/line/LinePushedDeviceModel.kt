/*
 * Sends two requests to the personal message core: one reads the devices checked for LINE push,
 * and one saves the final list of device ids. Each reply goes to BaseModel's resultSuccess or
 * resultError with its own WHAT code, and the presenter's handler uses these four codes to tell
 * the outcomes apart.
 */
package com.calverex.smart.message.base.model.line

import android.content.Context
import android.os.Handler
import com.calverex.smart.android.mvp.model.BaseModel
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.personal.message.core.api.PersonalMessageCore
import com.calverex.smart.personal.message.core.bean.LinePushDeviceBean

/**
 * Loads and saves the devices whose alarms are pushed to LINE; replies reach the presenter's
 * handler as WHAT_* messages.
 */
class LinePushedDeviceModel(context: Context, handler: Handler) : BaseModel(context, handler) {
    /**
     * One core per model; onDestroy releases it together with the model.
     */
    private val core = PersonalMessageCore.newThingSmartMessageCore()

    fun getPushedDeviceList() {
        core.getCheckedPushDeviceList(object : Business.ResultListener<List<LinePushDeviceBean>> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: List<LinePushDeviceBean>?, apiName: String?) {
                // The code and message come from the response and are null when there was none.
                resultError(WHAT_GET_PUSHED_DEVICES_FAIL, bizResponse?.errorCode, bizResponse?.errorMsg)
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: List<LinePushDeviceBean>?, apiName: String?) {
                // A null list becomes an empty ArrayList, so a success always hands the handler a
                // list, never null.
                resultSuccess(WHAT_GET_PUSHED_DEVICES_OK, ArrayList(bizResult ?: emptyList()))
            }
        })
    }

    fun saveFinalPushDeviceList(devIds: List<String>) {
        core.saveFinalPushDeviceList(devIds, object : Business.ResultListener<Boolean?> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
                // The code and message come from the response and are null when there was none.
                resultError(WHAT_SAVE_PUSHED_DEVICES_FAIL, bizResponse?.errorCode, bizResponse?.errorMsg)
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
                // The cloud's Boolean is passed on as given and may be null.
                resultSuccess(WHAT_SAVE_PUSHED_DEVICES_OK, bizResult)
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        core.onDestroy()
    }

    companion object {
        /**
         * Four consecutive codes starting at 32768, one for each outcome, so that a handler can
         * tell the replies apart.
         */
        const val WHAT_GET_PUSHED_DEVICES_OK = 32768
        const val WHAT_GET_PUSHED_DEVICES_FAIL = 32769
        const val WHAT_SAVE_PUSHED_DEVICES_OK = 32770
        const val WHAT_SAVE_PUSHED_DEVICES_FAIL = 32771
    }
}
