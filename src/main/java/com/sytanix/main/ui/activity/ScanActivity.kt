/*
 * Runs a barcode scan from a transparent activity. It reads a ScanParam from the intent, asks for
 * camera and storage permission, then starts the HMS scan kit. A successful scan is always
 * returned to the caller as a JSON ScanResult. When the param type is 0, the activity also acts on
 * the text: it opens links that start with "http" in a browser and shows any other text in a
 * dialog. A cancelled or empty scan finishes the activity straight away.
 */
package com.sytanix.main.ui.activity

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScan
import com.sytanix.baseui.activity.mvvm.TransContainerActivity
import com.sytanix.baseui.databinding.LayoutNoContentBinding
import com.sytanix.baseui.utils.ext_getFromJsonByClassKey
import com.sytanix.baseui.utils.ext_putJsonExtra
import com.sytanix.baseui.utils.openBrowser
import com.sytanix.baseui.view.CommonDialog
import com.sytanix.common.bean.ScanParam
import com.sytanix.common.bean.ScanResult
import com.sytanix.common.utils.ActivityLaunchUtils
import com.sytanix.common.utils.EasyPermissionsUtils
import com.sytanix.main.viewmodel.MainViewModel
import pub.devrel.easypermissions.AfterPermissionGranted

class ScanActivity : TransContainerActivity<MainViewModel, LayoutNoContentBinding>() {

    companion object {
        const val FOR_SCAN_RESULT = 11

        fun launch(activity: Activity, scanParam: ScanParam) {
            ActivityLaunchUtils.launchByActivity(
                activity,
                ScanActivity::class.java,
                Intent().ext_putJsonExtra(scanParam)
            )
            // Zero enter and exit animations, so the transparent scan screen appears without a
            // visible transition.
            activity.overridePendingTransition(0, 0)
        }
    }

    private lateinit var scanParam: ScanParam
    override fun initView() {
        super.initView()
        // launch puts the ScanParam in the intent as JSON; starting this activity another way
        // leaves it missing, and the !! throws.
        scanParam = intent.ext_getFromJsonByClassKey(ScanParam::class.java)!!
    }

    override fun initData() {
        startScan()
    }

    /**
     * EasyPermissions calls startScan again with this request code once the permissions are
     * granted, so scanning also starts after the first permission prompt. The same code 11 is then
     * reused as the scan request code.
     */
    @AfterPermissionGranted(FOR_SCAN_RESULT)
    private fun startScan() {
        EasyPermissionsUtils.requestCameraAndExternalStorage(this, FOR_SCAN_RESULT) {
            ScanUtil.startScan(this, FOR_SCAN_RESULT, null)
        }
    }

    override fun initListener() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any non-OK result or missing data ends the activity before setResult, so the caller gets
        // no ScanResult.
        if (resultCode != Activity.RESULT_OK || data == null) {
            finish()
            return
        }
        if (requestCode == FOR_SCAN_RESULT) {
            val scanResult: HmsScan? = data.getParcelableExtra<HmsScan>("SCAN_RESULT")
            // The result is set before the type check, so callers of every type, type 0 included,
            // receive the scanned text.
            scanResult?.apply {
                setResult(Activity.RESULT_OK, Intent().ext_putJsonExtra(ScanResult(showResult)))
            }
            if (scanParam.type == 0) {
                if (scanResult == null || scanResult.showResult == null || scanResult.showResult.isNullOrEmpty() || !scanResult.showResult.startsWith(
                        "http"
                    )
                ) {
                    showAlertDialog(scanResult?.showResult ?: "Scan result is null")
                } else {
                    openBrowser(scanResult.showResult)
                    finish()
                }
            } else {
                // Other types only need the result set above, so the activity closes and returns
                // it.
                finish()
            }
        }

    }

    /**
     * Back press, outside touch and the cancel button are all turned off, so only the confirm
     * button closes the dialog, and it also finishes the activity.
     */
    private fun showAlertDialog(contentTips: String) {
        CommonDialog.Builder(this).setBackPress_2(false).setCanceledOnTouchOutside(false)
            .setCancelIsVisibility_2(false).setContent(contentTips)
            .setOnConfirmListener(object : CommonDialog.OnConfirmListener {
                override fun onClick(dialog: Dialog) {
                    dialog.dismiss()
                    finish()
                }
            }).create().show()
    }
}
