/*
 * Bluetooth variant of the timer setting screen: it uses BleTimerSettingViewModel and a Bluetooth
 * setting repository in place of the parent's, and builds a reconnect dialog for the alarm's
 * device once the extras are read. Its listeners show that dialog when the view model reports the
 * device offline and show an error toast on device errors.
 */
package com.calverex.smart.timer.ui.activity

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.calverex.smart.timer.sdk.data.ThingTimerService
import com.calverex.smart.timer.sdk.repository.TimerRepositoryManager
import com.calverex.smart.timer.sdk.repository.api.ITimerSettingRepository
import com.calverex.smart.timer.ui.R
import com.calverex.smart.timer.ui.view.BleReconnectDialog
import com.calverex.smart.timer.ui.viewmodel.BleTimerSettingViewModel
import com.calverex.smart.timer.ui.viewmodel.TimerSettingViewModel
import com.calverex.smart.widget.toast.ThingToastManager

class BleAlarmSettingActivity: TimerSettingActivity() {

    private var mBleReconnectDialog: BleReconnectDialog? = null

    /**
     * Unchecked cast that holds because initViewModel obtains a BleTimerSettingViewModel.
     */
    private fun toBleViewModel(viewModel: TimerSettingViewModel): BleTimerSettingViewModel {
        return viewModel as BleTimerSettingViewModel
    }

    override fun getPageName(): String {
        return "BleAlarmSettingActivity"
    }

    override fun initExtraData() {
        super.initExtraData()
        // Runs after the parent's extra handling; a null alarmBean or devId gives the dialog an
        // empty device id.
        mBleReconnectDialog = BleReconnectDialog(this, alarmBean?.devId?: "")
    }

    override fun initViewModel() {
        mViewModel = ViewModelProvider(this).get(BleTimerSettingViewModel::class.java)
    }

    override fun getRepository(): ITimerSettingRepository {
        return TimerRepositoryManager.getNewBleTimerSettingRepository(ThingTimerService())
    }

    override fun initViewModelListener() {
        super.initViewModelListener()
        mViewModel?.let {
            // Only a true value opens the dialog; false is ignored, unlike the list screen, which
            // shows it on any value.
            toBleViewModel(it).showBleOffLineDialog?.observe(this, Observer<Boolean> { isShow ->
                if (isShow) {
                    mBleReconnectDialog?.showReconnectDialog()
                }
            })
        }

        mViewModel?.let {
            toBleViewModel(it).showDeviceErrorToast?.observe(this, Observer<Boolean> {
                ThingToastManager.newBuilder(this).content(getString(R.string.thing_alarm_ble_alarm_error_unknow)).show()
            })
        }
    }
}
