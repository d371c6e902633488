/*
 * Lists privacy-related permissions in a PrivacyPermAdapter. Tapping a row opens the matching
 * system settings page, started for a result with its own request code. In onActivityResult, that
 * code decides which rows are re-read and redrawn. Rows are addressed by fixed index: 0
 * notifications, 1 location service, 2 reading pictures, 3 camera, 4 Bluetooth. The adapter's data
 * must therefore hold at least five entries before any settings page returns.
 */
package com.sytanix.main.ui.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.widget.CompoundButton
import androidx.recyclerview.widget.LinearLayoutManager
import com.sytanix.baselib.utils.LocationUtils
import com.sytanix.basesdk.usercenter.model.UserSettingsGet
import com.sytanix.baseui.activity.mvvm.BaseCustomActivity
import com.sytanix.baseui.view.recyclerview.adapter.OnItemClickListener
import com.sytanix.common.utils.ActivityLaunchUtils
import com.sytanix.main.R
import com.sytanix.main.databinding.ActivityPrivacyPermSetBinding
import com.sytanix.main.model.bean.PrivacyPerm
import com.sytanix.main.ui.adapter.PrivacyPermAdapter
import com.sytanix.main.utils.MainUtil
import com.sytanix.main.viewmodel.MainViewModel

/**
 * description: 隐私权限设置
 */
class PrivacyPermSetActivity :
    BaseCustomActivity<MainViewModel, ActivityPrivacyPermSetBinding>(),
    CompoundButton.OnCheckedChangeListener {
    companion object {
        /**
         * Request codes that onActivityResult uses to tell which settings page the user is coming
         * back from.
         */
        const val FOR_NOTIFY_SET = 11
        const val FOR_PERM_RESULT = 12
        const val FOR_GPS_RESULT = 13

        fun launch(activity: Activity) {
            ActivityLaunchUtils.launchByActivity(activity, PrivacyPermSetActivity::class.java)
        }
    }

    override fun initView() {
        super.initView()
        titleView.text = getString(com.sytanix.common.resource.R.string.privacy_perm_set)
    }

    override fun initData() {
        mViewModel.successCall<Any?>(UserSettingsGet.Send()){

        }
    }

    private fun openLocationService() {
        // Settings screens like this one give no useful result, so onActivityResult re-reads the
        // location service state whatever the result code is.
        startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), FOR_GPS_RESULT)
    }

    private fun openSettings() {
        // A "package" URI built from this app's package name opens this app's own details page,
        // where the user can change several runtime permissions at once.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri = Uri.fromParts("package", packageName, null)
        intent.data = uri
        startActivityForResult(intent, FOR_PERM_RESULT)
    }

    /**
     * Replaces the activity's intent field with a new one aimed at the app notification settings.
     * From API 26 the package goes in EXTRA_APP_PACKAGE; below that, "app_package" and "app_uid"
     * extras are set.
     */
    private fun goNotifySetting() {
        intent = Intent()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            //这种方案适用于 API 26, 即8.0（含8.0）以上可以用
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
        } else {
            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            intent.putExtra("app_package", packageName)
            intent.putExtra("app_uid", applicationInfo.uid)

        }
        // Uses FOR_NOTIFY_SET, so only row 0 is refreshed on return.
        startActivityForResult(intent, FOR_NOTIFY_SET)


    }

    override fun initListener() {
        binding.cbToggle.setOnCheckedChangeListener(this)
        binding.rvPrivacyPermList.layoutManager = LinearLayoutManager(this)
        binding.rvPrivacyPermList.adapter = PrivacyPermAdapter(this, ArrayList())
        val adapter = binding.rvPrivacyPermList.adapter as PrivacyPermAdapter
        adapter.setOnItemClickListener(object : OnItemClickListener<PrivacyPerm> {
            override fun onItemClick(m: PrivacyPerm, position: Int) {
                // The click is dispatched by position, not by the item: position 0 opens the
                // notification settings, position 1 opens the location settings, and every other
                // position (2 and up) opens the app details page.
                when (position) {
                    0 -> {//通知
                        goNotifySetting()
                    }
                    1 -> {//定位服务
                        openLocationService()

                    }
                    else -> openSettings()
                }
            }
        })
    }

    override fun layoutContentId(): Int {
        return R.layout.activity_privacy_perm_set
    }


    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // No resultCode check: each return re-reads the real system state, because the user may
        // have changed it or left it as it was.
        when (requestCode) {
            FOR_GPS_RESULT -> {
                val adapter = binding.rvPrivacyPermList.adapter as PrivacyPermAdapter
                // Row 1 shows whether the device location service is on; notifyItemChanged(1)
                // redraws only that row.
                adapter.mData[1].enable = LocationUtils.isLocServiceEnable()
                binding.rvPrivacyPermList.adapter?.notifyItemChanged(1)
            }
            FOR_PERM_RESULT -> {
                val adapter = binding.rvPrivacyPermList.adapter as PrivacyPermAdapter
                // One app details page can change the pictures, camera and Bluetooth permissions
                // together, so rows 2, 3 and 4 are all re-read and the whole list is redrawn.
                adapter.mData[2].enable = MainUtil.isHasReadPicPerm(this)
                val adapter1 = binding.rvPrivacyPermList.adapter as PrivacyPermAdapter
                adapter1.mData[3].enable =MainUtil.isHasCameraPerm(this)
                val adapter2 = binding.rvPrivacyPermList.adapter as PrivacyPermAdapter
                adapter2.mData[4].enable =  MainUtil.isHasBlueToothPerm(this)
                binding.rvPrivacyPermList.adapter?.notifyDataSetChanged()

            }
            FOR_NOTIFY_SET -> {
                val adapter = binding.rvPrivacyPermList.adapter as PrivacyPermAdapter
                // Row 0 takes the app's current notification permission after the notification
                // settings page returns.
                adapter.mData[0].enable = MainUtil.areNotificationsEnabled(this)
                binding.rvPrivacyPermList.adapter?.notifyItemChanged(0)
            }
        }
    }

}
