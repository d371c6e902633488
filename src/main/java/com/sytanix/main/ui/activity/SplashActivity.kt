/*
 * Shows the launch screen, asks for privacy consent on first run, and routes to the main or login
 * page once language resources are ready. initData starts the language download, whose callbacks
 * set isFileDownLoadOver. 1.5 s after initView, either the privacy dialog or goMainOrLogin runs,
 * and goMainOrLogin polls that flag before choosing the next page by login state. The activity
 * does not finish when it routes. It closes when a FirstPageShowEvent arrives.
 */
package com.sytanix.main.ui.activity

import android.text.TextUtils
import com.sytanix.baselib.utils.AppBaseUtils
import com.sytanix.baselib.utils.DeviceUidGenerator
import com.sytanix.baselib.utils.Md5
import com.sytanix.baseui.activity.mvvm.BaseCustomActivity
import com.sytanix.baseui.utils.postDelay
import com.sytanix.common.autoservice.ILangService
import com.sytanix.common.eventbus.FirstPageShowEvent
import com.sytanix.common.utils.AppGlobalManager
import com.sytanix.common.utils.UserManager
import com.sytanix.main.R
import com.sytanix.main.databinding.ActivitySplashBinding
import com.sytanix.main.ui.popup.PrivacyDialog
import com.sytanix.main.utils.MainUtil
import com.sytanix.main.viewmodel.MainViewModel
import kotlinx.coroutines.delay
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import android.app.Dialog

class SplashActivity : BaseCustomActivity<MainViewModel, ActivitySplashBinding>() {
    companion object{
        const val TAG = "SplashActivity"
    }

    /**
     * Set by both download callbacks and read by the polling loop. If no ILangService is found it
     * stays false, so the loop runs all 300 steps.
     */
    private var isFileDownLoadOver = false

    override fun layoutContentId(): Int {
        return R.layout.activity_splash
    }

    override fun initView() {
        super.initView()

        postDelay(1500){
            if (!MainUtil.isReadPrivacy()){
                PrivacyDialog(this).confirmListener(object :PrivacyDialog.PrivacyListener{
                    override fun confirm(dialog: Dialog) {
                        // On consent the UUID is created before the privacy flag is stored, and
                        // routing starts before the dialog is dismissed.
                        createUuid()
                        MainUtil.readPrivacy()
                        goMainOrLogin()
                        dialog.dismiss()
                    }

                    override fun cancel(dialog: Dialog) {
                        // Declining closes the splash without storing the privacy flag, so the
                        // dialog shows again on the next launch.
                        finish()
                    }

                }).show()
            }else{
                goMainOrLogin()
            }
        }
    }

    private fun goMainOrLogin() {
        mViewModel.launch {
            var i = 1
            // This waits for the language download in 100 ms steps, for at most 300 steps (about
            // 30 s). If the download fails, the flag is also set, so the wait ends early.
            while (i < 301 && !isFileDownLoadOver) {

                // delay(100) 是一个挂起函数，这意味着它不会阻塞当前线程，而是挂起协程的执行，并在指定的时间后恢复执行。
                // 换句话说，协程会在等待 100 毫秒后继续执行下一次循环的代码。
                // 这种方式允许协程在等待期间释放线程，从而可以执行其他协程或任务，提高了程序的并发性
                delay(100)
                i++
            }

            // Routing happens whether the download succeeded, failed or timed out.
            if (UserManager.instance.isLogin()) {
                MainActivity.launchMain(this@SplashActivity)
            } else {
                UserManager.instance.startLoginPage(this@SplashActivity)
            }
        }
    }

    private fun createUuid() {
        var uuid = AppBaseUtils.getUuid()
        // A stored UUID is kept. Only an empty one is replaced by an MD5 digest of the generated
        // device ID, and the result is saved either way.
        if (TextUtils.isEmpty(uuid)) {
            uuid = Md5.digest32(DeviceUidGenerator.generate(this))
        }
        AppBaseUtils.setUuid(uuid)
    }

    override fun hasTitleBar(): Boolean = false

    override fun initData() {
        val service =
            AppGlobalManager.getService<ILangService>(ILangService::class.java)
        service?.downloadLangSource(
            this,
            object : ILangService.LangDownloadListener {
                override fun onFailed(code: Int, message: String) {
                    super.onFailed(code, message)
                    isFileDownLoadOver = true
                }

                override fun onSuccess() {
                    isFileDownLoadOver = true
                }
            })
    }

    override fun initListener() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(firstPageShowEvent: FirstPageShowEvent) {
        finish()
    }

}
