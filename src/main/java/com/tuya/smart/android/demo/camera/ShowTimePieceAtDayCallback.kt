/*
 * Receives the result of a record query for the date given at construction. On failure the error
 * code and date go to a_2.u. On success the date is logged with the raw response, which is then
 * parsed as a RecordInfoBean. Either way, message 2046 with argument 1 is sent to the activity's
 * handler, so the handler receives the same message for both outcomes.
 */
package com.tuya.smart.android.demo.camera

import com.alibaba.fastjson.JSON
import com.calverex.device.base.info.viewmodel.a_2
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack
import com.tuya.smart.android.demo.camera.bean.RecordInfoBean
import com.tuya.smart.android.demo.camera.bean.TimePieceBean
import com.tuya.smart.android.demo.camera.utils.MessageUtil

class ShowTimePieceAtDayCallback(val activity: CameraPlaybackActivity, val date: String) : OperationDelegateCallBack {
    override fun onFailure(arg1: Int, arg2: Int, errorCode: Int) {
        a_2.u(errorCode, "queryRecordTimeSliceByDay failed: ", ", date=", date, "CameraPlaybackActivity")
        activity.handler.sendMessage(
            MessageUtil.obtainMessage(2046, 1)
        )
    }

    override fun onSuccess(arg1: Int, arg2: Int, data: String) {
        L.e("CameraPlaybackActivity", "$date --- $data")
        val recordInfo = try {
            JSON.parseObject(data, RecordInfoBean::class.java)
        } catch (e: Throwable) {
            null
        }
        val timePieces = emptyList<TimePieceBean>()
        val pieces = ArrayList<TimePieceBean>()
        for (piece in timePieces) {
        }
        activity.handler.sendMessage(
            MessageUtil.obtainMessage(2046, 1)
        )
    }
}
