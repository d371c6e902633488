/*
 * getDeviceListByHomeIds asks the core for one home's devices that can push to LINE and hands them
 * to the view. A failure only shows the cloud's error tip, so the view keeps the list it had.
 * onDestroy releases the core after the base teardown.
 */
package com.calverex.smart.message.base.presenter.line

import android.content.Context
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.message.base.view.ILineDeviceListView
import com.calverex.smart.network.error.api.NetworkErrorHandler
import com.calverex.smart.personal.message.core.api.PersonalMessageCore
import com.calverex.smart.personal.message.core.bean.LinePushDeviceBean

/** Loads the devices of one home that can push to LINE, as the cloud lists them. */
class LineDeviceListPresenter(private val mContext: Context, private val mView: ILineDeviceListView) : BasePresenter() {
    /**
     * One core per presenter, created with it and released in onDestroy.
     */
    private val core = PersonalMessageCore.newThingSmartMessageCore()

    fun getDeviceListByHomeIds(homeId: Long) {
        core.getSupportPushDeviceList(homeId, object : Business.ResultListener<List<LinePushDeviceBean>> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: List<LinePushDeviceBean>?, apiName: String?) {
                // The code and message are null when there was no response; the view is not told
                // of the failure.
                NetworkErrorHandler.showErrorTip(mContext, bizResponse?.errorCode, bizResponse?.errorMsg)
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: List<LinePushDeviceBean>?, apiName: String?) {
                // A null list becomes empty, so the view always receives a list on success.
                mView.upDataDeviceList(bizResult ?: emptyList())
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the core that this presenter created, after BasePresenter's own teardown.
        core.onDestroy()
    }
}
