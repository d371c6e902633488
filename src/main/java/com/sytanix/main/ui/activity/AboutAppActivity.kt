/*
 * Shows an about screen with the app version, an about-us web page and a crash log upload. A click
 * on a row is routed through one listener method. The upload path shows a confirm dialog with
 * version, build, SDK and account details. Confirming reads the crash file into one string and
 * sends it through the view model under the log type "crash". A success toast follows.
 */
package com.sytanix.main.ui.activity

import android.app.Activity
import android.app.Dialog
import android.os.Build
import android.view.Gravity
import android.view.View
import com.sytanix.baselib.utils.AppBaseUtils
import com.sytanix.baselib.utils.AppUtils
import com.sytanix.baselib.utils.ExceptionCrashHandler
import com.sytanix.baselib.utils.LogTools
import com.sytanix.basesdk.system.bean.Property
import com.sytanix.basesdk.usercenter.model.SaveUserLogBean
import com.sytanix.baseui.activity.mvvm.BaseCustomActivity
import com.sytanix.baseui.utils.toast
import com.sytanix.baseui.view.CommonDialog
import com.sytanix.common.autoservice.IThingSmartService
import com.sytanix.common.utils.ActivityLaunchUtils
import com.sytanix.common.utils.AppGlobalManager
import com.sytanix.common.utils.UserManager
import com.sytanix.common.viewmodel.CommonViewModel
import com.sytanix.main.R
import com.sytanix.main.databinding.ActivityAboutAppBinding
import java.io.FileInputStream
import java.io.InputStreamReader
import java.util.UUID
import com.sytanix.common.resource.R as ResR

class AboutAppActivity : BaseCustomActivity<CommonViewModel, ActivityAboutAppBinding>() , View.OnClickListener{
    override fun layoutContentId(): Int {
        return R.layout.activity_about_app
    }

    override fun initView() {
        super.initView()

        // 标题
        getTitleView().text = getString(ResR.string.about)

        // Shows the version name that AppUtils reads for this context.
        getBinding().tvVersion.text = AppUtils.getVerName(this)
    }

    override fun initData() {
    }

    override fun initListener() {
        getBinding().rlVersion.setOnClickListener (this)
        getBinding().rlAbout.setOnClickListener (this)
        getBinding().rlUploadLog.setOnClickListener (this)
    }

    /**
     * One listener serves all three rows; the clicked view is matched by identity against the
     * binding's views.
     */
    override fun onClick(p0: View?) {
        when (p0) {
            getBinding().rlVersion -> {
            }

            getBinding().rlAbout -> {
                // 获取关于我们url的h5
                AppBaseUtils.getFromLocal(Property::class.java)?.let {
                    AppGlobalManager.getInstance()
                        .startWebViewActivity(this, it.about_us_html, getString(ResR.string.about_us),true)
                }
            }

            getBinding().rlUploadLog -> {
                showUploadDialog()
            }

        }
    }

    /**
     * Sends the crash file's text, or "No crash logs" when it is empty or could not be read, and
     * toasts only from the success callback.
     */
    private fun uploadLog() {
        val errorMsg = getCrashLog()
        val content = if(errorMsg.isEmpty()) "No crash logs" else errorMsg
        mViewModel.successLoadingCall<Any?>(SaveUserLogBean.Send(null, "crash", content)) {
            toast(getString(ResR.string.upload_log_success))
        }
    }

    /**
     * 读取crash日志
     * @return 日志内容
     */
    private fun getCrashLog(): String {
        val c = '\n'
        val sb = StringBuilder()
        val crashFile = ExceptionCrashHandler.getInstance().getCrashFile()
        if (crashFile.exists()) {
            var reader: InputStreamReader? = null
            try {
                reader = InputStreamReader(FileInputStream(crashFile))
                val buff = CharArray(1024)
                var len = 0
                var msg: String? = null
                // Each read returns at most 1024 chars and a newline is added after every chunk.
                // For example, a 2500-char file typically reads as 1024, 1024 and 452 chars,
                // giving three added newlines.
                while (reader.read(buff).also { len = it } != -1) {
                    msg = String(buff, 0, len)
                    sb.append(msg + c)
                    LogTools.debug(TAG, "getCrashLog:" + msg)
                }
            } catch (e: Exception) {
                // A read error is printed and whatever was read so far is still returned.
                e.printStackTrace()
            } finally {
                // The reader is closed in finally even after a failed read; an error on close is
                // printed and ignored.
                try {
                    reader?.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // Returns an empty string when the crash file does not exist.
        return sb.toString()
    }

    private fun showUploadDialog() {
        // The commit line holds a new random UUID on every call. When the service or its SDK info
        // is missing, the SDK version and client ID lines show "null" through string templates.
        val crashLog = "${getString(ResR.string.ps_upload_log_alert)}\n" +
                "App Version: ${AppUtils.getVerName(this)}\n" +
                "Build ID: ${Build.ID}\n" +
                "Commit ID: ${UUID.randomUUID()}\n" +
                "SDK Version: ${AppGlobalManager.getService(IThingSmartService::class.java)?.getSdkInfo()?.versionName}\n" +
                "Client ID: ${AppGlobalManager.getService(IThingSmartService::class.java)?.getSdkInfo()?.clientId}\n" +
                "User Account: ${UserManager.getInstance().getAccount()}"
        CommonDialog.Builder(this)
            .setTitle(getString(ResR.string.upload_log))
            .setContent(crashLog)
            .setContentGravity(Gravity.START)
            .setOnConfirmListener(object : CommonDialog.OnConfirmListener {
                // The dialog is dismissed before the upload starts, so the loading state and toast
                // appear without it.
                override fun onClick(dialog: Dialog) {
                    dialog.dismiss()
                    uploadLog()
                }
            }).create().show()
    }

    companion object
    {
        /**
         * 页面跳转
         * @param activity AboutActivity
         */
        fun launch(activity: Activity) {
            // Companion entry point, so callers open this screen without building an Intent.
            ActivityLaunchUtils.launchByActivity(activity, AboutAppActivity::class.java)
        }
    }
}
