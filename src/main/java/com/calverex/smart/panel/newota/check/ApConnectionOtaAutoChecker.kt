/*
 * Checks a device for firmware updates and, for a device reached over its own hotspot, guides the
 * user through downloading the package and handing it over for transfer. autoCheck first refreshes
 * the cached current firmware version when the device is locally online, then asks the OTA logic
 * plugin for the firmware list. With a result callback, it only forwards the list and status.
 * Without one, a READY status leads either to the transfer prompt, when a package already verifies
 * against its MD5, or to a download dialog. The dialog, its downloader callbacks and the close
 * button share mDownloading, and a finished download writes the file path into the device firmware
 * cache before prompting for transfer.
 */
package com.calverex.smart.panel.newota.check

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.device.bean.UpgradeInfoBean
import com.calverex.smart.device.bean.FirmwareUpgradeInfoBean
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.ota.ui.kit.R
import com.calverex.smart.ota.ui.kit.util.DeviceUtils
import com.calverex.smart.ota.ui.kit.util.OtaDataWrapper
import com.calverex.smart.ota.ui.kit.util.OtaDialogUtils
import com.calverex.smart.ota.ui.kit.widget.DynamicProgressBar
import com.calverex.smart.panel.newota.utils.Md5Utils
import com.calverex.smart.panel.newota.utils.OTACheckUtils
import com.calverex.smart.panel.ota.OtaUseCaseManager
import com.calverex.smart.panel.ota.api.IOTACheckResult
import com.calverex.smart.panel.ota.api.IOtaUseCase
import com.calverex.smart.panel.ota.enums.OTACheckStatusEnum
import com.calverex.smart.panel.ota.listener.ThingDevListener
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.api.IThingDevice
import com.calverex.smart.uispecs.component.dialog.ContentCustomManager
import com.calverex.smart.uispecs.component.dialog.FamilyDialog
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.utilscore.ThingFileDownloader
import com.calverex.utilscore.filedownloader.Downloader

class ApConnectionOtaAutoChecker : IOtaChecker {

    companion object {
        const val TAG = "firmware_ota_ApConnectionOtaAutoChecker"
    }

    /**
     * 设备监听，设备上线时查询并保存本地固件信息
     */
    private val thingDevListener = object : ThingDevListener {
        // Only an online transition triggers a refresh; going offline is ignored.
        override fun onStatusChanged(devId: String, online: Boolean) {
            if (online) {
                // 上线了，去抓取最新版本
                queryAndSaveLocalDevInfo(devId)
            }
        }
    }

    private var thingDevice: IThingDevice? = null

    /**
     * Set to false when a dialog is built, true on the first progress callback, and false again
     * once the user acknowledges a download error. The close button reads it to decide whether to
     * ask before cancelling.
     */
    private var mDownloading = false

    /**
     * The device instance is created once and reused; registration happens on every call.
     */
    private fun checkOnlineStatus(devId: String) {
        if (thingDevice == null) {
            thingDevice = getThingDevice(devId)
        }
        thingDevice?.registerDevListener(thingDevListener)
    }

    override fun onDestroy() {
    }

    /**
     * 处理自动触发升级的调用方法
     *
     * @param iResultCallback 回调给外部的方法，用于获取升级等级，自己自定义UI升级的情况下，调用这个监听
     * 接口可以不传回调
     */
    override fun autoCheck(
        context: Context,
        devId: String,
        iResultCallback: IOTACheckResult?,
        isNightTheme: Boolean
    ) {
        // Without a device bean nothing runs, and iResultCallback is not called either.
        val deviceBean = DeviceUtils.getDeviceBean(devId) ?: return
        // The cached current version is refreshed by a separate async query, independent of the
        // firmware list request below.
        if (deviceBean.isLocalOnline) {
            queryAndSaveLocalDevInfo(devId)
        }
        val useCase = OtaUseCaseManager.getInstance().otaUseCase ?: return
        val deviceID = devId
        useCase.obtainOtaLogicPlugin(devId).getFirmwareList(object :
            IThingDataCallback<MutableList<UpgradeInfoBean>> {
            override fun onSuccess(result: MutableList<UpgradeInfoBean>?) {
                // The status is derived from the whole list, but the branches below only examine
                // the first entry.
                val otacheckStatus = OTACheckUtils.getOTACheck(result)

                // 有回调就通知方法，不需要处理一些UI操作
                iResultCallback?.let {
                    // let is inline, so this return leaves onSuccess: a caller that supplies a
                    // callback gets the list and status but no dialogs.
                    iResultCallback.onSuccess(result, otacheckStatus)
                    return
                }
                // 在已经下载了安装包的前提下，如果目前是直连，直接进入升级任务状态
                if (otacheckStatus === OTACheckStatusEnum.READY) {
                    val deviceInfo: FirmwareUpgradeInfoBean? = result?.first() as FirmwareUpgradeInfoBean?
                    if (deviceInfo != null && !TextUtils.isEmpty(deviceInfo.version)) {
                        // A package file that verifies against its MD5 counts as already
                        // downloaded, so no dialog is shown. The transfer prompt appears only
                        // while the device is locally online.
                        if (Md5Utils.verifyPackageFile(deviceInfo.filePath, deviceInfo.md5)) {
                            L.i(
                                TAG,
                                "firmware package already downloaded local: " + deviceInfo.filePath
                            )
                            if (deviceBean.isLocalOnline) {
                                gotoTransferPackage(context, deviceID)
                            }
                            return
                        }
                        // 设备本地在线时不弹出下载
                        if(deviceBean.isLocalOnline){
                            // A locally online device with no valid package gets neither the
                            // download dialog nor the transfer prompt.
                            return
                        }
                        // The result is copied into a new ArrayList typed as firmware upgrade
                        // beans, which is the type onNewVersion and its filter expect.
                        onNewVersion(
                            context,
                            deviceID,
                            ArrayList(result as Collection<FirmwareUpgradeInfoBean>),
                            useCase
                        )
                        return
                    }
                    // Reached when the first entry is null or has an empty version, so a READY
                    // status then produces only this log.
                    L.w(TAG, "There's no local dev firmware ver info saved.")
                }
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                iResultCallback?.onError(errorCode, errorMessage)
            }
        })
    }

    @SuppressLint("SetTextI18n")
    private fun onNewVersion(
        context: Context,
        devId: String,
        upgradeInfo: MutableList<FirmwareUpgradeInfoBean>,
        useCase: IOtaUseCase
    ) {
        // Nothing is shown when the input is empty or no entry has upgradeStatus 1.
        val newFirmwares = filterNewVersionFirmwares(upgradeInfo)
        if (newFirmwares.isNullOrEmpty()) {
            return
        }
        // Resets the flag so a state left by an earlier dialog does not make the close button ask
        // about cancelling.
        mDownloading = false
        val dialogView = View.inflate(context, R.layout.ota_dialog_firmware_download_layout, null)
        val title = dialogView.findViewById<TextView>(R.id.ota_download_title)
        val subTitle = dialogView.findViewById<TextView>(R.id.ota_download_subtitle)
        val content = dialogView.findViewById<TextView>(R.id.ota_download_desc)
        val startDownload = dialogView.findViewById<TextView>(R.id.ota_download_start)
        val progressBar = dialogView.findViewById<DynamicProgressBar>(R.id.ota_download_pb_progress)
        val progressTip = dialogView.findViewById<TextView>(R.id.ota_download_status_info)
        val dialogClose = dialogView.findViewById<ImageView>(R.id.ota_download_close)
        // Only the first firmware that needs upgrading is displayed and downloaded.
        val firmwareInfo = newFirmwares[0]
        // For version "1.2.0" the title becomes the localized new-version text followed by ":
        // V1.2.0".
        title.text =
            context.getString(com.calverex.ota.R.string.ota_has_new_version) + ": " + "V${firmwareInfo.version}"
        subTitle.text = OtaDataWrapper.getFormatFileSize(firmwareInfo.fileSize)
        content.text = context.getString(
            R.string.thing_direct_connection_ota_download_desc,
            DeviceUtils.getHotSpotName(devId)
        )
        val dialog = FamilyDialog.Builder.create()
            .ContentBuild(ContentCustomManager(context, dialogView))
            .CancelBuild(false)
            .hasSpace(true)
            .isFromBottom(true)
            .build()
            .show(context)
        // The downloader is built now but does nothing until the start button is tapped. The
        // listener callbacks update views captured from this dialog.
        val downloader = createDownloader(
            context, firmwareInfo.url,
            object : Downloader.OnDownloaderListener {
                // The retry state is restored only when the user presses the tip dialog's button.
                // At that point the flag is cleared, the progress views are hidden and the start
                // button is shown again.
                override fun onDownloadError(code: Int, msg: String) {
                    L.w(TAG, "onDownloadError: $code, msg: $msg")
                    val body =
                        context.getString(com.calverex.smart.base.R.string.bluetooth_firmware_downloadfailure)
                    val okButton = context.getString(com.calverex.ota.R.string.ota_I_know)
                    OtaDialogUtils.showTipDialog(context, body, okButton, null, {
                        mDownloading = false
                        progressBar.currentProgress = 0
                        progressBar.visibility = View.GONE
                        progressTip?.visibility = View.GONE
                        startDownload.visibility = View.VISIBLE
                    })
                }

                // The dialog is dismissed only if it is still showing and the context is a live
                // Activity.
                override fun onDownloadFinish(apkPath: String) {
                    L.i(TAG, "Package download success: $apkPath")
                    if (dialog != null && dialog.isShowing && isActivityActive(context)) {
                        dialog.dismiss()
                    }
                    val devFirmwareCache = useCase.localDevFirmwareCache
                    val localFirmwareInfo = devFirmwareCache.getFirmwareInfo(devId)
                    // The path is stored only when the cache already holds an entry for this
                    // device and the path is non-empty. Otherwise the cache is left unchanged, but
                    // the transfer prompt still follows.
                    if (localFirmwareInfo != null) {
                        if (!TextUtils.isEmpty(apkPath)) {
                            localFirmwareInfo.filePath = apkPath
                        }
                        devFirmwareCache.setFirmwareInfo(devId, localFirmwareInfo)
                    }
                    gotoTransferPackage(context, devId)
                }

                // Progress is applied on the UI thread. When the context is not an Activity,
                // progress updates are dropped.
                override fun onDownloadProgress(process: Int) {
                    (context as? Activity)?.runOnUiThread {
                        showDownloadProgress(
                            startDownload,
                            progressBar,
                            process,
                            progressTip,
                            context
                        )
                    }
                }
            })

        dialogClose.setOnClickListener {
            // While a download is in progress, closing asks for confirmation, and confirming
            // cancels the downloader before dismissing. Without an active download the dialog is
            // simply dismissed.
            if (mDownloading) {
                FamilyDialogUtils.showConfirmAndCancelDialog(
                    context,
                    "",
                    context.getString(R.string.thing_direct_connection_cancel_download_tip),
                    object : FamilyDialogUtils.ConfirmAndCancelListener {
                        override fun onConfirmClick() {
                            downloader.cancel()
                            if (dialog != null && dialog.isShowing && isActivityActive(context)) {
                                dialog.dismiss()
                            }
                        }

                        override fun onCancelClick() {
                        }
                    }
                )
            } else {
                if (dialog != null && dialog.isShowing && isActivityActive(context)) {
                    dialog.dismiss()
                }
            }
        }

        startDownload.setOnClickListener {
            // Each tap calls start on the same download task.
            downloader.start()
        }
    }

    /**
     * The first progress callback flips mDownloading, hides the start button passed in as
     * downloadDesc, and reveals the progress bar and tip text.
     */
    private fun showDownloadProgress(
        downloadDesc: TextView,
        progressBar: DynamicProgressBar,
        process: Int,
        tipText: TextView?,
        context: Context
    ) {
        mDownloading = true
        downloadDesc.visibility = View.GONE
        progressBar.visibility = View.VISIBLE
        progressBar.currentProgress = process
        tipText?.apply {
            visibility = View.VISIBLE
            text = context.getString(com.calverex.ota.R.string.ota_upgrading_firmware)
        }
    }

    /**
     * Contexts that are not an Activity count as inactive, so dismiss is skipped for them.
     */
    private fun isActivityActive(context: Context): Boolean {
        if (context !is Activity) {
            return false
        }
        val activity = context as Activity
        return !activity.isFinishing && !activity.isDestroyed
    }

    /**
     * The file is saved in the OTA package directory under the last URL path segment, which is
     * where a later MD5 check of filePath can find it.
     */
    private fun createDownloader(
        context: Context,
        url: String,
        downloaderListener: Downloader.OnDownloaderListener
    ): ThingFileDownloader.DownloadTask {
        val downloadTask = ThingFileDownloader.init(context)

        downloadTask.setUrl(url)
            .savePath(Md5Utils.getOtaPackageDir(), getFileName(url))
            .setListener(downloaderListener)
            .create()

        return downloadTask
    }

    /**
     * The prompt needs the device hotspot name for its text. Without one, only a warning is logged
     * and the user sees nothing.
     */
    private fun gotoTransferPackage(context: Context, devId: String) {
        val hotspotName = DeviceUtils.getHotSpotName(devId)
        if (TextUtils.isEmpty(hotspotName)) {
            L.w(TAG, "Can not find hotspot name of ap device.")
            return
        }
        val title = ""
        val body = context.getString(
            R.string.thing_direct_connection_download_finish_tip,
            hotspotName
        )
        val confirm = context.getString(R.string.thing_direct_connection_go_transport)
        val cancel = context.getString(com.calverex.smart.base.R.string.cancel)
        FamilyDialogUtils.showConfirmAndCancelDialog(
            context, title, body, confirm, cancel, false,
            object : FamilyDialogUtils.ConfirmAndCancelListener {
                override fun onConfirmClick() {
                    // Confirming delegates the actual transfer to the APConnectionOtaPlugin
                    // service, if it is registered. Cancel does nothing.
                    PluginManager.service(APConnectionOtaPlugin::class.java)?.gotoTransferPackage(context, devId)
                }

                override fun onCancelClick() {
                }
            }
        )
    }

    /**
     * Returns everything after the last slash. For example "a/b/fw.bin" gives "fw.bin", a query
     * string is kept as in "x/fw.bin?t=1" giving "fw.bin?t=1", a trailing slash gives "" and no
     * slash gives null.
     */
    private fun getFileName(url: String): String? {
        val lastSlash = url.lastIndexOf("/")
        if (lastSlash != -1) {
            val start = lastSlash + 1
            val end = url.length
            return url.substring(start, end)
        }
        return null
    }

    /**
     * Returns null for null or empty input. Otherwise it returns the entries whose upgradeStatus
     * is 1, in their original order, and that list may be empty.
     */
    private fun filterNewVersionFirmwares(devFirmwares: MutableList<out FirmwareUpgradeInfoBean>?): MutableList<FirmwareUpgradeInfoBean>? {
        if (devFirmwares.isNullOrEmpty()) {
            return null
        }
        val list: MutableList<FirmwareUpgradeInfoBean> = ArrayList(devFirmwares.size)
        for (devFirmware in devFirmwares) {
            if (devFirmware.upgradeStatus == 1) {
                list.add(devFirmware)
            }
        }
        return list
    }

    /**
     * Reads firmware info reported by the device itself and records the current version of the
     * type 0 entry in the firmware cache under devId. Results are only logged or saved, never
     * returned.
     */
    private fun queryAndSaveLocalDevInfo(devId: String) {
        val useCase = OtaUseCaseManager.getInstance().otaUseCase ?: return
        val deviceID = devId
        useCase.obtainOtaLogicPlugin(devId).getLocalDevFirmwareInfo(object : IThingDataCallback<MutableList<UpgradeInfoBean>> {
            override fun onSuccess(result: MutableList<UpgradeInfoBean>?) {
                if (result.isNullOrEmpty()) {
                    L.w(TAG, "There's no firmware info return.")
                    return
                }
                // Null entries are skipped by the safe call, and the first entry of type 0 wins.
                // Without such an entry nothing is saved or logged.
                val retFirmware = result.find { it?.type == 0 }
                if (retFirmware == null) {
                    return
                }
                // 首先，获取当前版本
                val currentVersion = retFirmware.currentVersion
                val firmwareType = retFirmware.type
                val devFirmwareCache = useCase.localDevFirmwareCache
                devFirmwareCache.saveCurrentVersion(deviceID, currentVersion, firmwareType)
                L.i(
                    TAG,
                    "Save direct connection dev firmware succeed, result: " + JSON.toJSONString(
                        retFirmware
                    )
                )
            }

            // Failures are only logged, so the cache keeps whatever version it held before.
            override fun onError(code: String, msg: String) {
                L.w(
                    TAG,
                    StringBuilder().append("query local dev info failed, code: ")
                        .append(code)
                        .append(", msg: ")
                        .append(msg).toString()
                )
            }
        })
    }

    /**
     * Returns null when the device plugin service is unavailable, in which case no listener gets
     * registered.
     */
    private fun getThingDevice(devId: String?): IThingDevice? {
        val thingDevicePlugin = PluginManager.service<IThingDevicePlugin>(
            IThingDevicePlugin::class.java
        )
        return thingDevicePlugin?.newDeviceInstance(devId)
    }
}
