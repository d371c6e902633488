/*
 * Forwards to a web view showing either the user agreement or the privacy policy, picked by the
 * "url" extra and the current language. The page address comes from the locally stored Property,
 * or is empty when none is stored. The activity finishes right after starting the web view, and
 * also on any call error. The download service is stopped when it is destroyed.
 */
package com.sytanix.usercenter.ui.activity

import android.app.Activity
import android.content.Intent
import com.sytanix.baselib.bean.CallControl
import com.sytanix.baselib.download.DownloadIntentService
import com.sytanix.baselib.utils.AppBaseUtils
import com.sytanix.baselib.utils.LanguageUtils
import com.sytanix.basesdk.system.bean.Property
import com.sytanix.basesdk.usercenter.UserCenterConst
import com.sytanix.baseui.activity.mvvm.TransContainerActivity
import com.sytanix.baseui.databinding.LayoutNoContentBinding
import com.sytanix.common.utils.ActivityLaunchUtils
import com.sytanix.common.utils.AppGlobalManager
import com.sytanix.usercenter.viewmodel.UserViewModel

/**
 * 展示用户协议和隐私政策的activity
 */
class AgreementActivity : TransContainerActivity<UserViewModel, LayoutNoContentBinding>() {

    companion object {

        const val URL = "url"

        /**
         * Passing 0 for both animations to overridePendingTransition suppresses the transition, so
         * this pass-through screen does not visibly animate in.
         */
        fun launch(activity: Activity, url: String = UserCenterConst.USER_AGREEMENT) {
            ActivityLaunchUtils.launchByActivity(activity, AgreementActivity::class.java, Intent().putExtra(URL, url))
            activity.overridePendingTransition(0, 0)
        }

        fun launch(url: String = UserCenterConst.USER_AGREEMENT) {
            ActivityLaunchUtils.launchByApplication(AgreementActivity::class.java, Intent().putExtra(URL, url))
        }
    }

    override fun initData() {
        // A missing extra falls back to the user agreement.
        var url = intent.getStringExtra(URL)
        if (url == null) {
            url = UserCenterConst.USER_AGREEMENT
        }
        var powerUrl: String
        // Any value other than USER_AGREEMENT selects the privacy policy. For example, a type of
        // "2" passed through startProtocolPage shows the privacy policy.
        if (url == UserCenterConst.USER_AGREEMENT) {
            powerUrl = if (LanguageUtils.isChinese()) {
                AppBaseUtils.getFromLocal(Property::class.java)?.user_agreement_zh_cn_html ?: ""
            } else {
                AppBaseUtils.getFromLocal(Property::class.java)?.user_agreement_en_html ?: ""
            }
        } else {
            powerUrl = if (LanguageUtils.isChinese()) {
                AppBaseUtils.getFromLocal(Property::class.java)?.privacy_policy_zh_cn_html ?: ""
            } else {
                AppBaseUtils.getFromLocal(Property::class.java)?.privacy_policy_en_html ?: ""
            }
        }

        //加载webView
        AppGlobalManager.instance.startWebViewActivity(this, powerUrl, "", true);
        // Finishing immediately keeps this transparent activity off the back stack, so pressing
        // back from the web view skips it.
        finish()
    }

    override fun initListener() {

    }

    override fun callError(errorMsg: String, errorCode: Int, callControl: CallControl) {
        super.callError(errorMsg, errorCode, callControl)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops DownloadIntentService when the activity is destroyed.
        stopDownload()
    }

    /**
     * 停止下载
     */
    private fun stopDownload() {
        DownloadIntentService.stop(this)
    }
}
