package com.calverex.smart.personal.account.security.plug.cell

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.uispecs.component.SwitchButton
import com.calverex.smart.utils.ToastUtil

/**
 * The answer to the login verification request: the switch, put back before the request, takes
 * the requested state once the cloud accepts it; a refusal leaves it and shows the cloud's message.
 */
class MfaUserSettingListener(
    private val button: SwitchButton,
    private val checked: Boolean
) : Business.ResultListener<Boolean> {

    override fun onSuccess(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
        button.setCheckedImmediatelyNoEvent(checked)
    }

    override fun onFailure(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
        ToastUtil.shortToast(button.context, bizResponse?.errorMsg)
    }
}
