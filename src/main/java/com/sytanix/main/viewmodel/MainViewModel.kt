package com.sytanix.main.viewmodel

import com.sytanix.basesdk.usercenter.model.UpdatePushIdBean
import com.sytanix.common.viewmodel.CommonViewModel

/**
 * The main screens' requests; on top of CommonViewModel it tells the server this phone's push id.
 */
class MainViewModel : CommonViewModel() {

    /** Sends the current push id and device type, so the account's pushes reach this phone. */
    fun updatePushId() {
        successCall<UpdatePushIdBean.Result?>(UpdatePushIdBean.Send()) {}
    }
}
