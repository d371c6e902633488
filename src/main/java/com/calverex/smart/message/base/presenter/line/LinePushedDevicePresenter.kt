/*
 * Presenter that sits between an ILinePushedDeviceListView and a LinePushedDeviceModel. Load and
 * save requests go straight to the model. The model is built with this presenter's mHandler, so
 * its results arrive later as Handler messages in handleMessage, which pass them on to the view.
 * Deleting an item first asks the user to confirm in a dialog.
 */
package com.calverex.smart.message.base.presenter.line

import android.content.Context
import android.os.Message
import com.calverex.smart.android.mvp.bean.Result
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.message.R
import com.calverex.smart.message.base.model.line.LinePushedDeviceModel
import com.calverex.smart.message.base.view.ILinePushedDeviceListView
import com.calverex.smart.personal.message.core.bean.LinePushDeviceBean
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils

class LinePushedDevicePresenter(
    private val mContext: Context,
    private val mView: ILinePushedDeviceListView,
) : BasePresenter() {

    /**
     * Lazy, so the model is created on the first load, save or destroy call, with the handler that
     * routes its replies back here.
     */
    private val mModel: LinePushedDeviceModel by lazy {
        LinePushedDeviceModel(mContext, mHandler)
    }

    fun getCheckedDeviceList() {
        mModel.getPushedDeviceList()
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            // device list loaded
            32768 -> {
                val result = msg.obj as Result
                val list = result.obj as MutableList<LinePushDeviceBean>
                mView.upDataDeviceList(list)
            }

            // device list saved
            32770 -> {
                mView.savePushedDeviceSuccess()
            }
        }
        // Handled and unhandled codes alike fall through to the base handler, so its return value
        // decides whether the message counts as consumed.
        return super.handleMessage(msg)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The base teardown runs first, then the model is released.
        mModel.onDestroy()
    }

    fun saveFinalPushDeviceList(devIds: List<String>) {
        mModel.saveFinalPushDeviceList(devIds)
    }

    fun showDeleteDiaLog(bean: LinePushDeviceBean) {
        // The view removes the item only when the user confirms, and cancel does nothing; nothing
        // is sent to the model here.
        FamilyDialogUtils.showConfirmAndCancelDialog(
            mContext,
            mContext.getString(R.string.thing_line_notify_device_remove),
            mContext.getString(R.string.thing_line_notify_device_remove_desc),
            object : FamilyDialogUtils.ConfirmAndCancelListener {
                override fun onConfirmClick() {
                    mView.removeItem(bean)
                }

                override fun onCancelClick() {
                }

            },
        )
    }
}
