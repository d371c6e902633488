/*
 * Shows the MCU firmware versions of the device passed in the intent, offers an upgrade when one
 * is pending, and tracks its progress until it ends. The device is read in initView and must be
 * set before checkUpgrade runs, or the lateinit access throws. initData runs a silent check and
 * registers an OTA listener. The check fills the version text and the remind reasons, and opens
 * the upgrade dialog. Confirming starts the upgrade only when there are no remind reasons. The
 * listener's status 3 or 4 ends the upgrade and sets isComplete, which the five-minute timeout
 * coroutine reads.
 */
package com.sytanix.main.ui.activity.device

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View

import com.sytanix.basesdk.device.bean.PSDevice
import com.sytanix.baseui.activity.mvvm.BaseCustomActivity
import com.sytanix.baseui.utils.ToastUtil
import com.sytanix.baseui.utils.ext_getFromJsonByClassKey
import com.sytanix.baseui.utils.ext_putJsonExtra
import com.sytanix.baseui.utils.toast
import com.sytanix.baseui.view.CommonDialog
import com.sytanix.common.autoservice.IThingSmartService
import com.sytanix.common.bean.ProgressInfo
import com.sytanix.common.bean.UpgradeInfo
import com.sytanix.common.eventbus.UpgradeFirmwareEvent
import com.sytanix.common.utils.ActivityLaunchUtils
import com.sytanix.common.utils.AppGlobalManager
import com.sytanix.main.databinding.ActivityFirmwareUpgradeBinding
import com.sytanix.main.viewmodel.MainViewModel

import kotlinx.coroutines.delay

import org.greenrobot.eventbus.EventBus

/**
 * Implements View.OnClickListener so that initListener can register the activity itself on
 * btnNext, which routes taps to onClick.
 */
class FirmwareUpgradeActivity : BaseCustomActivity<MainViewModel, ActivityFirmwareUpgradeBinding>(),
    View.OnClickListener {


    /**
     * Its otherUuid is the id sent with the upgrade info query.
     */
    private lateinit var psDevice: PSDevice
    /**
     * Comma-joined remind texts of pending MCU entries whose canUpgrade is not true. A non-empty
     * value blocks the upgrade from starting.
     */
    private var remind = ""
    /**
     * Version of the last pending MCU entry seen, shown in tvNewest after a successful upgrade.
     */
    private var newVersion = ""
    /**
     * Set only when the listener reports status 3 or 4, and read by the timeout coroutine to
     * decide whether to give up.
     */
    var isComplete = false
    /**
     * Kept so onDestroy can unregister the same listener instance that initData registered.
     */
    private var otaListener: IThingSmartService.IDevOTAListener? = null

    /**
     * isClick is true only for the user-started check from onClick. Only then does an up-to-date
     * result or a failure produce a toast, so the check from initData stays silent.
     */
    private fun checkUpgrade(isClick: Boolean = false) {
        AppGlobalManager.getService(IThingSmartService::class.java)?.getFirmwareUpgradeInfo(psDevice.otherUuid, object :IThingSmartService.IGetOtaInfoCallback{
            override fun onSuccess(upgradeInfoBeans: ArrayList<UpgradeInfo>) {
                val buffer = StringBuilder()
                val newBuffer = StringBuilder()
                var isShowDialog = false
                upgradeInfoBeans.forEach {
                    // Entries whose typeDesc lacks "MCU" are ignored entirely and add nothing to
                    // any text or to remind.
                    if (it.typeDesc.contains("MCU")){
                        // upgradeStatus 1 marks a pending upgrade. Each such entry adds its newest
                        // version text and forces the dialog. With two pending entries A and B,
                        // newBuffer becomes "A,B" and newVersion ends as B's version.
                        if (it.upgradeStatus == 1){
                            if (newBuffer.isEmpty()) {
                                newBuffer.append(getString(com.sytanix.common.resource.R.string.show_newest_version, "", it.version))
                                newVersion = it.version.toString()
                            } else {
                                newBuffer.append(",").append(getString(com.sytanix.common.resource.R.string.show_newest_version, "", it.version))
                                newVersion = it.version.toString()
                            }

                            // The check is written as != true, so a null canUpgrade counts the
                            // same as false and adds its remind text.
                            if (it.canUpgrade != true){
                                if (remind.isEmpty()) {
                                    remind = remind + it.remind
                                }else{
                                    remind = remind + "," + it.remind
                                }
                            }
                            isShowDialog = true
                        }
                        // The current version is appended for every MCU entry, whether or not it
                        // is pending.
                        if (buffer.isEmpty()) {
                            buffer.append(getString(com.sytanix.common.resource.R.string.show_current_version, "", it.currentVersion))
                        } else {
                            buffer.append(",").append(getString(com.sytanix.common.resource.R.string.show_current_version, "", it.currentVersion))
                        }
                    }

                }
                // With no MCU entries, the buffer is empty, so tvVersion is cleared and tvNewest
                // is shown as if up to date.
                binding.tvVersion.text = buffer.toString()
                if (isShowDialog){
                    showUpgradeDialog(newBuffer.toString())
                    binding.tvNewest.visibility = View.GONE
                }else{
                    binding.tvNewest.visibility = View.VISIBLE
                    if (isClick){
                        // Reuses whatever text tvNewest already holds as the toast message.
                        toast(binding.tvNewest.text.toString().trim())
                    }
                }
            }

            override fun onFailure(code: String?, error: String?) {
                if (isClick) {
                    // Prefers the error text, then the code, and falls back to an empty message.
                    runOnUiThread { toast(error ?: code ?: "") }
                }
            }

        })

    }

    override fun initData() {
        checkUpgrade()
        AppGlobalManager.getService(IThingSmartService::class.java)?.registerDevOTAListener(object : IThingSmartService.IDevOTAListener{
            override fun firmwareUpgradeStatus(progressInfo: ProgressInfo) {
                runOnUiThread {
                    binding.tvVersion.text = getString(com.sytanix.common.resource.R.string.upgrading)
                    // Negative progress is clamped, so a reported -1 shows "0%" and an empty bar.
                    val progress = if (progressInfo.progress<0)0 else progressInfo.progress
                    binding.tvProgress.text = "${progress}%"

                    binding.progressPar.progress = progress
                    // Status 3 is the success outcome. Any status other than 3 or 4 only updates
                    // the progress display.
                    if (progressInfo.status == 3){
                        toast(getString(com.sytanix.common.resource.R.string.upgrade_success))
                        binding.tvVersion.text = getString(com.sytanix.common.resource.R.string.upgrade_success)
                        binding.ivUpgrade.setImageResource(com.sytanix.main.R.drawable.ic_upgrade_success)
                        binding.tvNewest.visibility = View.VISIBLE
                        binding.tvNewest.text = getString(com.sytanix.common.resource.R.string.show_newest_version, "", newVersion)
                        isComplete = true
                        binding.llProgress.visibility = View.GONE
                        EventBus.getDefault().post(UpgradeFirmwareEvent())
                    }else if (progressInfo.status == 4){
                        EventBus.getDefault().post(UpgradeFirmwareEvent())
                        isComplete = true
                        binding.llProgress.visibility = View.GONE
                        if (progressInfo.errorMsg.contains("No need to upgrade")){
                            binding.tvNewest.visibility = View.GONE
                            // The remind dialog finishes the activity when confirmed.
                            showRemindDialog(getString(com.sytanix.common.resource.R.string.firmware_already_newest))
                            binding.tvVersion.text = getString(com.sytanix.common.resource.R.string.firmware_already_newest)
                            binding.ivUpgrade.setImageResource(com.sytanix.main.R.drawable.ic_upgrade_success)
                        }else{
                            binding.tvNewest.visibility = View.GONE
                            showRemindDialog("errorCode:${progressInfo.errorCode} errorMsg:${progressInfo.errorMsg}")
                            binding.tvVersion.text = getString(com.sytanix.common.resource.R.string.upgrade_failed)
                            toast(getString(com.sytanix.common.resource.R.string.upgrade_failed))
                            binding.ivUpgrade.setImageResource(com.sytanix.main.R.drawable.ic_upgrade_failed)
                        }
                    }
                }
            }

        }.also { otaListener = it })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only unregisters if initData actually registered a listener.
        otaListener?.let { AppGlobalManager.getService(IThingSmartService::class.java)?.unRegisterDevOTAListener(it) }
    }

    override fun initListener() {
        binding.btnNext.setOnClickListener(this)
    }

    override fun initView() {
        super.initView()
        titleView.text = getString(com.sytanix.common.resource.R.string.firmware_upgrade)
        // The !! throws if the launch intent carries no PSDevice extra that can be read.
        psDevice = intent.ext_getFromJsonByClassKey(PSDevice::class.java)!!
    }

    override fun layoutContentId(): Int {
        return com.sytanix.main.R.layout.activity_firmware_upgrade
    }

    companion object{
        fun launch(activity:Activity,psDevice: PSDevice){
            // Stores the device as a JSON extra, which initView reads back by its class key.
            ActivityLaunchUtils.launchByActivity(activity,FirmwareUpgradeActivity::class.java,Intent().ext_putJsonExtra(psDevice))
        }
    }

    /**
     * version is the joined newest-version text built in checkUpgrade.
     */
    private fun showUpgradeDialog(version: String) {
        CommonDialog.Builder(this)
            .setContent(getString(com.sytanix.common.resource.R.string.alet_go_to_upgrade, version))
            .setCanceledOnTouchOutside(false)
            .setCancelText(getString(com.sytanix.common.resource.R.string.temp_not_upgrade))
            .setConfirmText(getString(com.sytanix.common.resource.R.string.go_upgrade))
            .setOnConfirmListener(object : CommonDialog.OnConfirmListener {
                override fun onClick(dialog: Dialog) {
                    dialog.dismiss()
                    // Any remind text stops the upgrade. The reasons are shown instead, and
                    // confirming them closes the activity.
                    if (remind.isEmpty()) {
                        binding.tvVersion.text = getString(com.sytanix.common.resource.R.string.start_upgrade)
                        // Hiding btnNext prevents a recheck, which would reset remind, while the
                        // upgrade runs.
                        binding.btnNext.visibility = View.GONE
                        binding.llProgress.visibility = View.VISIBLE
                        AppGlobalManager.getService(IThingSmartService::class.java)?.startFirmwareUpgrade()
                        // give up waiting if the upgrade has not finished after five minutes
                        mViewModel.launch {
                            // isComplete is only set by status 3 or 4. Until one of those arrives,
                            // the coroutine posts UpgradeFirmwareEvent, shows the timeout toast
                            // and finishes after 300000 ms.
                            delay(5*60*1000)
                            if (!isComplete){
                                EventBus.getDefault().post(UpgradeFirmwareEvent())
                                ToastUtil.showToast("固件升级超时,请确认是否升级成功！")
                                finish()
                            }
                        }
                    } else {
                        showRemindDialog(remind)
                    }
                }
            }).setOnCancelListener(object :CommonDialog.OnCancelListener{
                override fun onClick(dialog: Dialog) {
                    dialog.dismiss()
                }

            }).create().show()
    }

    /**
     * A single-button dialog whose confirm always finishes the activity. It is used for both the
     * remind reasons and the status 4 outcomes.
     */
    private fun showRemindDialog(remind: String) {
        CommonDialog.Builder(this)
            .setContent(remind)
            .setCanceledOnTouchOutside(false)
            .setConfirmText(getString(com.sytanix.common.resource.R.string.kown))
            .setCancelIsVisibility(false)
            .setOnConfirmListener(object : CommonDialog.OnConfirmListener {
                override fun onClick(dialog: Dialog) {
                    dialog.dismiss()
                    finish()
                }

            }).create().show()
    }

    override fun onClick(v: View) {
        // Clears the reasons from the previous check so the recheck rebuilds remind instead of
        // appending to the old text.
        remind = ""
        checkUpgrade(true)
    }
}
