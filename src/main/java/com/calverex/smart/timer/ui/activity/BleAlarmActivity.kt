/*
 * Shows the Bluetooth variant of the alarm timer list screen, using a Bluetooth repository, use
 * case and BleTimerViewModel in place of the parent's. createViewModel builds the view model and
 * hands it a use case made from getRepository, and initData then casts it to start bleSyncData.
 * Observers turn view model signals into a reconnect dialog, an error toast or a syncing loading
 * tip. startSettingTimer opens the Bluetooth setting page unless the device is known to be
 * offline.
 */
package com.calverex.smart.timer.ui.activity

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.calverex.smart.android.device.bean.AlarmTimerBean
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.timer.sdk.data.ThingTimerService
import com.calverex.smart.timer.sdk.repository.TimerRepositoryManager
import com.calverex.smart.timer.sdk.repository.api.ITimerRepository
import com.calverex.smart.timer.ui.R
import com.calverex.smart.timer.ui.view.BleReconnectDialog
import com.calverex.smart.timer.ui.viewmodel.BleTimerViewModel
import com.calverex.smart.timer.ui.viewmodel.TimerViewModel
import com.calverex.smart.timer.usecase.api.ITimerUseCase
import com.calverex.smart.timer.usecase.impl.TimerUseCaseManager
import com.calverex.smart.widget.loading.ThingLoadingToastController
import com.calverex.smart.widget.loading.api.IThingLoadingToastController
import com.calverex.smart.widget.toast.ThingToastManager

class BleAlarmActivity : NewDpTimerActivity() {

    private var mDeviceBean: DeviceBean? = null

    private var mLoadingDialog: IThingLoadingToastController? = null

    /**
     * Unchecked cast that throws ClassCastException for any other view model type; it holds
     * because createViewModel requests BleTimerViewModel.
     */
    private fun toBleViewModel(viewModel: TimerViewModel): BleTimerViewModel {
        return viewModel as BleTimerViewModel
    }

    override fun createUseCase(): ITimerUseCase {
        // Reads mViewModel at call time; createViewModel calls this only after assigning it, so
        // the use case gets the BleTimerViewModel.
        return TimerUseCaseManager.getNewBleTimerUseCases(getRepository(), mViewModel)
    }

    override fun createViewModel() {
        mViewModel = ViewModelProvider(this).get(BleTimerViewModel::class.java)
        // The repeat mode defaults to 0 when the intent does not carry extra_repeat_mode.
        mViewModel?.initData(mDevId, mGwId, intent.getIntExtra("extra_repeat_mode", 0), mTaskName, mAlarmDpBeanList, createUseCase())
    }

    override fun getRepository(): ITimerRepository<AlarmTimerBean> {
        // Each call builds a new repository and a new ThingTimerService rather than reusing one.
        return TimerRepositoryManager.getNewBleAlarmRepository(ThingTimerService(), mTaskName, mDevId, mGroupId)
    }

    override fun initData() {
        mDeviceBean = ThingTimerService().getDeviceBean(mDevId)
        // Depends on createViewModel having run first; mViewModel!! throws if it is still null.
        toBleViewModel(mViewModel!!).bleSyncData()
    }

    override fun initView() {
        super.initView()
        mBleReconnectDialog = BleReconnectDialog(this, mDevId)
    }

    override fun initViewModelObserve() {
        super.initViewModelObserve()
        mViewModel?.let {
            toBleViewModel(it).showBleOffLineDialog?.observe(this, Observer<Boolean> {
                mBleReconnectDialog?.showReconnectDialog()
            })
        }

        mViewModel?.let {
            toBleViewModel(it).showDeviceErrorToast?.observe(this, Observer<Boolean> {
                ThingToastManager.newBuilder(this).content(getString(R.string.thing_alarm_ble_alarm_error_unknow)).show()
            })
        }

        mViewModel?.let {
            toBleViewModel(it).showSyncTipDialog?.observe(this, Observer<Boolean> { isShow ->
                if (isShow) {
                    // A new controller is built each time the tip is shown, and the else branch
                    // dismisses only the most recently built one.
                    mLoadingDialog = ThingLoadingToastController.newBuilder()
                            .setTips(getString(R.string.thing_alarm_ble_alarm_syncing))
                    mLoadingDialog?.show(this)
                } else {
                    mLoadingDialog?.dismiss()
                }
            })
        }

    }

    override fun startSettingTimer(timerInfo: AlarmTimerBean?) {
        // A null device bean is not treated as offline, so navigation still goes ahead when
        // getDeviceBean finds nothing.
        if (mDeviceBean != null && !mDeviceBean!!.isOnline) {
            mBleReconnectDialog!!.showReconnectDialog()
            return
        }

        val bundle = Bundle()
        val wrapperBean = mViewModel!!.getAlarmTimerWrapperBean(timerInfo)
        wrapperBean.groupId = mGroupId
        wrapperBean.devId = mDevId
        bundle.putParcelable("GWTIMER", wrapperBean)
        // The activity's own extras are copied after GWTIMER, so an incoming extra with that same
        // key would replace the wrapper.
        bundle.putAll(intent.extras)
        // The last argument is 2 when timerInfo is null and 1 when an existing timer is passed.
        UrlRouter.execute(
            UrlRouter.makeBuilder(this, "bleAlarmSetting", bundle,
                if ((timerInfo == null)) 2 else 1)
        )
    }


    companion object {
        private const val TAG = "BleAlarmActivity"
    }
}
