package com.calverex.smart.personal.account.security.plug.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calverex.smart.android.user.bean.UserLoginMultiterminalVO
import com.calverex.smart.personal.setting.plug.proxy.UserProxy
import com.calverex.smart.sdk.api.IThingDataCallback

/** The terminals the account is signed in on, as the SDK last gave them. */
class MultiTerminalLoginViewModel : ViewModel() {

    val userLoginData = MutableLiveData<UserLoginMultiterminalVO?>()

    /** A failed request keeps the list shown before. */
    fun loadUserLoginData() {
        UserProxy.getUserInstance()?.getLoginTerminalList(object : IThingDataCallback<UserLoginMultiterminalVO> {
            override fun onSuccess(result: UserLoginMultiterminalVO?) {
                if (result != null) {
                    userLoginData.postValue(result)
                }
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
            }
        })
    }
}
