/*
 * requestHAList asks a personal account core, made once per presenter, for the authorizations and
 * passes the outcome to the view. On success the view gets the bean, which may itself be null; on
 * failure it gets null. The view therefore cannot tell an empty success from an error.
 */
package com.calverex.smart.personal.account.security.plug.cell.ha

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.personal.core.PersonalCore
import com.calverex.smart.personal.core.bean.HomeAssistantBean

/** Reads the account's Home Assistant authorizations from the cloud for its view. */
class HomeAssistantPresenter(private val view: HomeAssistantContract.IView) {
    private val personalCore = PersonalCore.newPersonalAccountCore()

    fun requestHAList() {
        personalCore.getHomeAssistantInfo(object : Business.ResultListener<HomeAssistantBean> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: HomeAssistantBean?, apiName: String?) {
                view.updateHA(null)
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: HomeAssistantBean?, apiName: String?) {
                view.updateHA(bizResult)
            }
        })
    }
}
