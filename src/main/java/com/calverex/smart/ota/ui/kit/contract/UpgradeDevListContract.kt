/*
 * Declares the view and presenter of the firmware update list. The presenter takes the page's
 * events (item clicks, back, activity results, single and batch upgrade requests) and drives the
 * view, which shows the rows, an empty or failure state, the batch dialogs and the exit.
 */
package com.calverex.smart.ota.ui.kit.contract

import android.content.Intent
import com.calverex.smart.ota.ui.kit.bean.BatchOtaListUIBean
import com.calverex.smart.ota.ui.kit.bean.DevOtaStatusUIBean
import com.calverex.smart.ota.ui.kit.bean.DevUIItem
import com.calverex.smart.ota.ui.kit.bean.UpgradeDevUIBean

/**
 * The list of a home's devices that have a firmware update.
 */
interface UpgradeDevListContract {

    interface IDevListView {
        fun displayDevList(list: List<UpgradeDevUIBean>)

        /**
         * The two arguments have the same types as the pair the list model sends with its
         * status-changed message: the new status and the updated rows.
         */
        fun reloadDevList(status: DevOtaStatusUIBean, updateList: List<UpgradeDevUIBean>)

        fun displayAllDevList(list: List<DevUIItem>)

        /**
         * Checked together with removeFailureView, so a failure state can be cleared before a list
         * is shown.
         */
        fun hasFailureView(): Boolean

        fun removeFailureView()

        fun showEmptyView()

        fun showFailureView()

        fun showBatchOtaBottomDialog(dataList: MutableList<BatchOtaListUIBean>)

        fun hideBatchOtaBottomDialog()

        fun showDisableBatchOtaTip(devName: String, count: Int)

        /**
         * The device ids may be null, while the count is still given.
         */
        fun showBatchOtaConfirmDialog(count: Int, devIdList: List<String>?)

        fun remindShowLatestVersion(statusBean: DevOtaStatusUIBean)

        fun exitPage()
    }

    interface IPresenter {
        fun handleLatestVersionDev(statusBean: DevOtaStatusUIBean)

        fun batchOtaDevCheck(devId: String)

        fun batchUpgrade(deviceIdList: List<String>?)

        fun destroy()

        fun getUpgradeDevList()

        fun getUpgradeDevListSize(): Int

        fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

        fun handleBackPressed(isFromDetail: Boolean)

        fun handleDevItemClick(devId: String)

        fun startUpgrade(devId: String)

        fun startUpgradeCurrent()
    }
}
