/*
 * Shows the notification settings screen: a main switch row and a list of per-device switches
 * loaded from the server. The main switch is on only when the stored user setting and the system's
 * notification permission for the app both allow it. When it is off, the list is dimmed and
 * covered. Tapping the switch row or the cover opens the system notification settings. When the
 * user comes back, onResume reads the real system state, sends it to the server and then redraws
 * the switch, the dimming and the cover.
 */
package com.sytanix.main.ui.activity

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.sytanix.basesdk.usercenter.bean.NotificationEnable
import com.sytanix.basesdk.usercenter.model.UserNotificationDeviceEdit
import com.sytanix.basesdk.usercenter.model.UserNotificationDeviceList
import com.sytanix.basesdk.usercenter.model.UserSettingsEdit
import com.sytanix.basesdk.usercenter.bean.UserSetting
import com.sytanix.basesdk.usercenter.model.UserSettingsGet
import com.sytanix.baseui.activity.mvvm.BaseCustomActivity
import com.sytanix.common.utils.ActivityLaunchUtils
import com.sytanix.main.R
import com.sytanix.main.databinding.ActivityNotifySetBinding
import com.sytanix.main.ui.adapter.NotifySetAdapter
import com.sytanix.main.utils.MainUtil
import com.sytanix.main.viewmodel.MainViewModel

/**
 * description: 通知设置
 */
class NotifySetActivity : BaseCustomActivity<MainViewModel, ActivityNotifySetBinding>(),
    View.OnClickListener {

    companion object {
        fun launch(activity: Activity) {
            ActivityLaunchUtils.launchByActivity(activity, NotifySetActivity::class.java)
        }
    }

    /**
     * Set only by onClick and cleared on the next onResume, so only a return from the system
     * settings page re-reads and uploads the permission; ordinary resumes do nothing.
     */
    private var settingPageClick: Boolean = false

    override fun initView() {
        super.initView()
        titleView.text = getString(com.sytanix.common.resource.R.string.notify)
    }

    override fun onResume() {
        super.onResume()
        if (settingPageClick) {
            settingPageClick = false
            val isEnable = MainUtil.isNotificationsEnabled(this)

            // The view changes sit inside the successCall block, so they show the value that was
            // sent (isEnable).
            mViewModel.successCall<Any?>(UserSettingsEdit.Send(isEnable)) {
                binding.tvDeiceTip.alpha = if (isEnable) 1f else .5f
                binding.rvNotifySets.alpha = if (isEnable) 1f else .5f
                // While notifications are off, the visible cover sits over the list and routes
                // taps to onClick, so single items cannot be toggled.
                binding.vCover.visibility = if (isEnable) View.GONE else View.VISIBLE
                binding.cbToggle.isChecked = isEnable
            }
        }

    }

    override fun initData() {
        mViewModel.successCall<UserNotificationDeviceList.Result>(UserNotificationDeviceList.Send()) {
            val rows = it.rows
            val adapter = binding.rvNotifySets.adapter as NotifySetAdapter
            adapter.setData(rows)
        }
        // The result block casts the adapter set in initListener, so that adapter must already be
        // installed when the list result arrives.
        mViewModel.successCall<UserSetting?>(UserSettingsGet.Send()) {
            it?.let { userSetting ->
                binding.cbToggle.isChecked =
                    userSetting.systemNotificationEnabled && MainUtil.isNotificationsEnabled(this)
                // The checkbox combines both sources; for example, the server says enabled but the
                // system blocks notifications, so the box is off, the list is drawn at 0.5 alpha
                // and the cover is shown.
                binding.tvDeiceTip.alpha = if (binding.cbToggle.isChecked) 1f else .5f
                binding.rvNotifySets.alpha = if (binding.cbToggle.isChecked) 1f else .5f
                binding.vCover.visibility = if (binding.cbToggle.isChecked) View.GONE else View.VISIBLE
            }
        }
    }


    override fun initListener() {
        binding.rvNotifySets.layoutManager = LinearLayoutManager(this)
        binding.rvNotifySets.adapter = NotifySetAdapter(this, ArrayList())
        val adapter = binding.rvNotifySets.adapter as NotifySetAdapter
        adapter.onItemCheckListener = object : NotifySetAdapter.OnItemCheckListener {
            override fun onCheck(item: NotificationEnable, isChecked: Boolean, position: Int) {
                // Each item switch sends only that item's id and new state; the block is empty, so
                // the list is not changed locally afterwards.
                mViewModel.successCall<Any?>(UserNotificationDeviceEdit.Send(item.id, isChecked)) {}
            }
        }
        binding.vCover.setOnClickListener(this)
        binding.rlNotifyToggle.setOnClickListener(this)
    }

    override fun layoutContentId(): Int {
        return R.layout.activity_notify_set
    }

    /**
     * Both the cover and the switch row use this handler, and the clicked view is not checked.
     */
    override fun onClick(v: View?) {
        settingPageClick = true
        MainUtil.startNotificationSetting(this)

    }

}
