package com.calverex.smart.message.base.presenter.line

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.message.R
import com.calverex.smart.message.base.view.ILineNotifyView
import com.calverex.smart.message.utils.MessageContants
import com.calverex.smart.personal.message.core.api.PersonalMessageCore
import com.calverex.smart.personal.message.core.bean.LinePushDeviceBean
import com.calverex.stencil.bean.MenuBean

/**
 * The LINE notify page's rows: the notice switch (LINE push type) and the count of devices whose
 * alarms are pushed to LINE, both answered by the cloud. Turning the switch on opens LINE's
 * authorisation page; turning it off closes the LINE notices.
 */
class LineNotifyPresenter(private val mContext: Context, private val mView: ILineNotifyView) : BasePresenter() {
    private val core = PersonalMessageCore.newThingSmartMessageCore()

    fun refresh() {
        val switchRow = MenuBean().apply {
            tag = SWITCH_TAG
            title = mContext.getString(R.string.thing_line_notify_service)
            switchMode = 2
        }
        val countRow = MenuBean().apply {
            tag = COUNT_TAG
            title = mContext.getString(R.string.thing_line_notify_devices)
        }
        mView.updateList(listOf(switchRow, countRow))
    }

    fun getPushSwitchStatusByType() {
        core.getPushSwitchStatusByType(MessageContants.LINE_PUSH_TYPE, listener { mView.upDateSwitchStatus(it == true) })
    }

    fun getPushedDeviceCount() {
        core.getCheckedPushDeviceList(listener<List<LinePushDeviceBean>> { mView.upDateCheckedDevice(it?.size ?: 0) })
    }

    /** Asks the cloud for the state that ties LINE's answer to this user and app. */
    fun getEncryptUUid(nativeUrl: String, appId: Int) {
        core.getLineUUid(ThingHomeSdk.getUserInstance().user?.uid, nativeUrl, appId,
            listener { if (!it.isNullOrEmpty()) mView.upDateLineState(it) })
    }

    fun onSwitchChecked(checked: Boolean, url: String) {
        if (checked) {
            mContext.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } else {
            core.setPushSwitchStatusByType(MessageContants.LINE_PUSH_TYPE, false,
                listener { mView.upDateSwitchStatus(false) })
        }
    }

    fun onItemClick() {
        mView.jumpToLineDeviceActivity()
    }

    fun getUserRegion(): String? = ThingHomeSdk.getUserInstance().user?.domain?.regionCode

    override fun onDestroy() {
        super.onDestroy()
        core.onDestroy()
    }

    /** Hands a cloud answer to the page; a failed request leaves the row as it is. */
    private fun <T> listener(onSuccess: (T?) -> Unit) = object : Business.ResultListener<T> {
        override fun onFailure(bizResponse: BusinessResponse?, bizResult: T?, apiName: String?) {}

        override fun onSuccess(bizResponse: BusinessResponse?, bizResult: T?, apiName: String?) {
            onSuccess(bizResult)
        }
    }

    companion object {
        const val SWITCH_TAG = "LINE_CHECK_STATUS_TAG"
        const val COUNT_TAG = "LINE_COUNT_TAG"
    }
}
