/*
 * Camera QR-code pairing screen: the start parameters (gateway id, SSID, password, token) are
 * copied into CameraQrCodeViewModel, whose LiveData decides which fragment is shown. initData
 * shows the QR-code fragment, starts the IPC device scan and observes three streams. A false
 * token-refresh value switches to the refresh fragment, a created token re-shows the QR code, and
 * a scanned device with an icon and name makes DeviceCameraJumper move to the next page. Token
 * refreshing starts on the first resume and repeats on later ones, and onDestroy unregisters the
 * jumper and stops the refresh and the scan.
 */
package com.calverex.smart.activator.device.guide.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.calverex.sdk.os.ThingOSActivator
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.device.guide.ui.contract.DeviceCameraJumper
import com.calverex.smart.activator.device.guide.ui.fragment.CameraQRCodeFragment
import com.calverex.smart.activator.device.guide.ui.fragment.CameraQrCodeRefreshFragment
import com.calverex.smart.activator.device.guide.viewmodel.CameraQrCodeViewModel
import com.calverex.smart.activator.ui.kit.analysis.ThingActivatorEventPointsUploadKit
import com.calverex.smart.activator.ui.kit.dialog.ActivatorFindBlueDialog
import com.calverex.stencil.utils.BaseActivityUtils

class DeviceCameraConfigActivity : BaseDeviceConfigActivity() {
    /**
     * Assigned only in initBundle when the bundle is non-null; initData, the back handlers and
     * onDestroy all read it, so without that bundle they throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var mJumper: DeviceCameraJumper

    private val viewModel: CameraQrCodeViewModel by viewModels()

    private var blueDialog: ActivatorFindBlueDialog? = null

    private var isFirst = true

    companion object {
        const val CAMERA_CONFIG_GWID = "config_gwid"
        const val CAMERA_CONFIG_SSID = "config_ssid"
        const val CAMERA_CONFIG_PASS = "config_pass"
        const val CAMERA_CONFIG_TOKEN = "config_token"

        /**
         * start page
         */
        fun actionStart(activity: Context?, ssid: String?, pass: String?, token: String?, direction: Int, finish: Boolean) {
            // Same launch, with an empty string as the gateway id.
            actionStart(activity, "", ssid, pass, token, direction, finish)
        }

        fun actionStart(activity: Context?, gwid: String?, ssid: String?, pass: String?, token: String?, direction: Int, finish: Boolean) {
            // A null context is a no-op. The context is cast to Activity, so a non-Activity
            // context throws ClassCastException.
            activity ?: return
            Intent(activity, DeviceCameraConfigActivity::class.java).apply {
                putExtra(CAMERA_CONFIG_GWID, gwid)
                putExtra(CAMERA_CONFIG_SSID, ssid)
                putExtra(CAMERA_CONFIG_PASS, pass)
                putExtra(CAMERA_CONFIG_TOKEN, token)
                BaseActivityUtils.startActivity(activity as Activity, this, direction, finish)
            }
        }
    }

    override fun initBundle(bundle: Bundle?) {
        super.initBundle(bundle)
        bundle?.run {
            // Missing gateway id, SSID and password default to an empty string, but the token has
            // no default and can be null.
            viewModel.mGWId = getString(CAMERA_CONFIG_GWID, "")
            viewModel.mSsid = getString(CAMERA_CONFIG_SSID, "")
            viewModel.mPassword = getString(CAMERA_CONFIG_PASS, "")
            viewModel.mToken = getString(CAMERA_CONFIG_TOKEN)
            mJumper = DeviceCameraJumper(viewModel)
        }
    }

    override fun initSystemBarColor() {
        super.initSystemBarColor()
    }

    override fun initData() {
        super.initData()
        //等待扫码状态页面展示
        showCameraQRCodeView()
        viewModel.tokenRefreshLiveData.observe(this, { value ->
            logi("tokenRefresh is $value")
            // A false value marks the current token as no longer valid.
            if (!value) {
                //展示token失效状态页面
                showFragment(CameraQrCodeRefreshFragment())
            }
        })

        viewModel.startScanIpcDevice()

        viewModel.tokenCreateLiveData.observe(this, {
            //展示等待扫码状态页面
            showCameraQRCodeView()
        })
        // The jumper is registered before the scan-result observer, so goNext can be called as
        // soon as a result arrives.
        mJumper.registerGoNextPage(this)
        viewModel.scanDeviceResult.observe(this, {
            showBlueDialog(it)
        })

    }

    private fun showBlueDialog(deviceBean: ThingActivatorScanDeviceBean) {
        // Results lacking an icon or a name, or having only blank ones, are ignored; otherwise the
        // jumper advances to the next page.
        if (deviceBean.icon.isNullOrBlank() || deviceBean.name.isNullOrBlank()) return
        mJumper.goNext(this)
    }

    override fun onBackButtonClick() {
        super.onBackButtonClick()
        // Both exit paths, the toolbar back button and the system back key, hand the token to
        // resumeTokenWhenExit and upload the page-finish event for the jumper's current link mode.
        ThingOSActivator.deviceActivator()?.resumeTokenWhenExit(viewModel.mToken)
        ThingActivatorEventPointsUploadKit.getInstance().clickQrcodePageFinish(mJumper.currentLinkMode)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        ThingOSActivator.deviceActivator()?.resumeTokenWhenExit(viewModel.mToken)
        ThingActivatorEventPointsUploadKit.getInstance().clickQrcodePageFinish(mJumper.currentLinkMode)
    }

    /**
     * Teardown unregisters the jumper, then cancels token refreshing, then stops the device scan
     * that initData started.
     */
    override fun onDestroy() {
        super.onDestroy()
        mJumper.unregisterGoNextPage()
        viewModel.cancelRefreshToken()
        viewModel.stopScanIpcDevice()
    }

    override fun onResume() {
        super.onResume()
        // isFirst separates the first resume, which starts token refreshing, from later resumes,
        // which only request one refresh.
        if (isFirst) {
            isFirst = false
            viewModel.startRefreshToken()
        } else {
            viewModel.refreshToken()
        }
    }

    /**
     * A new fragment is built from the view model's current values each time, so a newly created
     * token appears in the shown QR code.
     */
    private fun showCameraQRCodeView() {
        showFragment(
            CameraQRCodeFragment.newInstance(
                viewModel.mGWId,
                viewModel.mSsid,
                viewModel.mPassword,
                viewModel.mToken
            )
        )
    }

}
