package com.calverex.smart.activator.panel.search.sub.help

import android.content.Context
import android.os.Message
import com.calverex.smart.android.mvp.bean.Result
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.utils.ToastUtil

/**
 * Queries the kinds of sub-device a gateway takes and hands them to the help list page; a failed
 * query shows its error message.
 */
class SubDeviceConfigHelpListPresenter(private val mContext: Context, private val mView: Contract.View) : BasePresenter() {
    private val mModel: Contract.Model = SubDeviceConfigHelpListModel(mContext, mHandler)

    fun queryList(gwId: String) {
        mModel.queryList(gwId)
    }

    override fun handleMessage(message: Message): Boolean {
        when (message.what) {
            SubDeviceConfigHelpListModel.GET_LIST_SUCCESS -> mView.onQueryListSuccess(mModel.getList())
            SubDeviceConfigHelpListModel.GET_LIST_FAILED -> ToastUtil.shortToast(mContext, (message.obj as? Result)?.error)
        }
        return super.handleMessage(message)
    }
}
