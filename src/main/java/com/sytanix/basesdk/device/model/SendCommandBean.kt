/*
 * Describes the request that posts a batch of commands to one device, identified by its id string.
 */
package com.sytanix.basesdk.device.model

import com.sytanix.baselib.bean.BaseBean
import com.sytanix.baselib.bean.BaseResult
import com.sytanix.basesdk.base.BaseSend
import com.sytanix.basesdk.device.cmd.Command
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class SendCommandBean : BaseBean<SendCommandBean.Result>() {
    /**
     * commands is typed as the base Command, so bool, int and string commands can share one list.
     */
    data class Send(val id : String,val commands : ArrayList<Command>) : BaseSend(){
    }
    data class Result(val data : String?) : BaseResult()
    interface ApiService{
        @POST("/api/v1/device/commands")
        fun call(@Body send : Send) : Call<SendCommandBean>
    }
}
