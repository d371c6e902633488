/*
 * Declares the abstract contract a MicroService subclass must implement to reach Health Connect:
 * checking availability and permissions, reading and inserting records, and opening the install or
 * settings screens. Only getGrantedPermissions suspends. Every other operation either returns
 * directly or reports through a nullable callback, so implementations must handle a null callback.
 */
package com.calverex.smart.health.connect.api

import android.content.Context
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.health.connect.api.bean.QueryRecordsDataBean
import com.calverex.smart.health.connect.api.bean.QueryRecordsRequest
import com.calverex.smart.health.connect.api.bean.RecordData
import com.calverex.smart.home.sdk.callback.IThingResultCallback

abstract class HealthConnectService : MicroService() {
    abstract suspend fun getGrantedPermissions(): Set<String>

    abstract fun checkAvailability(context: Context): Int

    abstract fun installHealthConnect(context: Context)

    abstract fun removeAllPermissions(context: Context, callback: IThingResultCallback<Boolean>?)

    abstract fun checkHealthConnectReadStatus(callback: HealthConnectReadStateCallback?)

    abstract fun insertRecords(
        data: ArrayList<RecordData>,
        callback: IThingResultCallback<Boolean>?
    )

    abstract fun getPermissions(list: List<PermissionEnum>): Set<String>

    abstract fun checkPermissions(callback: CheckCallBack?)

    abstract fun readRecords(data: QueryRecordsRequest, callback: HealthConnectReadCallBack?)

    abstract fun goHealthConnectSetting(context: Context)

    interface HealthConnectReadStateCallback {
        fun run(state: Int)
    }

    interface HealthConnectReadCallBack {
        fun onSuccess(result: List<QueryRecordsDataBean>)

        fun onError(code: String, msg: String?)
    }

    interface CheckCallBack {
        fun onSuccess(result: Boolean)

        /**
         * This error code is an Int, unlike HealthConnectReadCallBack, which reports String codes
         * like those in ErrorConstant.
         */
        fun onError(code: Int, msg: String?)
    }
}
