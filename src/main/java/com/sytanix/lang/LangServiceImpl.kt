/*
 * Manages the display language through LanguageUtils. init sets a region-based default and applies
 * the stored type, and the other methods open the language list, start resource download in a
 * fragment, or label a TextView with the current language's native name. When a logged-in user's
 * configured language differs from the local one, checkUserLang shows a dialog whose choices
 * rewrite the type and restart the app.
 */
package com.sytanix.lang

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Process
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.sytanix.baselib.utils.AppUtils
import com.sytanix.baselib.utils.LanguageUtils
import com.sytanix.baselib.utils.LogTools
import com.sytanix.basesdk.system.model.GetLangListBean
import com.sytanix.basesdk.utils.SdkGlobalManager
import com.sytanix.baseui.activity.mvvm.BaseActivity
import com.sytanix.baseui.fragment.mvvm.FuncFragment
import com.sytanix.baseui.listener.FinishEvent
import com.sytanix.baseui.view.CommonDialog
import com.sytanix.common.autoservice.ILangService
import com.sytanix.common.resource.R
import com.sytanix.common.utils.UserManager

import org.greenrobot.eventbus.EventBus

class LangServiceImpl : ILangService {
    companion object {
        const val TAG = "LangService_"
    }

    /**
     * DEFAULT_LANGUAGE is set before the current type is read, so any fallback LanguageUtils makes
     * to its default already sees zh_cn or en.
     */
    override fun init(context: Context) {
        LanguageUtils.DEFAULT_LANGUAGE =
            if (SdkGlobalManager.instance.isChina) "zh_cn" else "en"
        LogTools.debug(TAG, "init:${getCurrentLangType()}")
        LanguageUtils.updateLanguage(getCurrentLangType())
    }

    override fun startLangListPage(activity: Activity) {
        SelectLangListActivity.launch(activity)
    }

    fun getCurrentLangType(): String {
        return LanguageUtils.getLanguageType()
    }

    private fun changeLang(langType: String) {
        LanguageUtils.setLanguageType(langType)
    }

    /**
     * 检测用户语言设置
     */
    override fun checkUserLang(activity: Activity) {
        // All of these must hold: the user is logged in, has a non-empty language, is not
        // following the system, and that language differs from the current one. A user language of
        // en against a current zh_cn shows the dialog, but not in follow-system mode.
        if (UserManager.getInstance().isLogin()) {
            val config = UserManager.getInstance().getUserData()
            val language: String? = config?.language
            if (language != null
                && language.isNotEmpty()
                && !LanguageUtils.isFollowSystem()
                && language != getCurrentLangType()
            ) {
                showLanguageDiffDialog(language, activity)
            }
        }
    }

    /**
     * 显示当前语言
     */
    override fun showCurrentLangType(textView: TextView) {
        // Only a context that is itself a BaseActivity works. Any other context leaves the text
        // unchanged and sends no request.
        if (textView.context is BaseActivity<*, *>) {
            ((textView.context) as BaseActivity<*,*>).mViewModel.successCall<GetLangListBean.Result?>(
                GetLangListBean.Send()
            ) { getLangListBean ->
                if (getLangListBean != null) {
                    val languageList = getLangListBean.language_list
                    if (languageList != null) {
                        var isDefined = false
                        // The loop does not break on a match, so if several entries share the
                        // current key, the last name wins.
                        for (lang in languageList) {
                            if (lang.key == getCurrentLangType()) {
                                textView.text = lang.native_name
                                isDefined = true
                            }
                        }
                        // An unmatched key gets the follow-system label only in follow-system
                        // mode. Otherwise, as with a null result or list, the text stays as it
                        // was.
                        if (!isDefined && LanguageUtils.isFollowSystem()) {
                            textView.text = textView.context.getString(R.string.follow_system)
                        }
                    }
                }
            }
        }

    }

    /**
     * 下载语言资源
     */
    override fun downloadLangSource(activity: FragmentActivity, langDownloadListener: ILangService.LangDownloadListener?) {
        val fragment = MultiLanguageUpdateFragment()
        fragment.langDownloadListener = langDownloadListener
       FuncFragment.replace(activity, fragment)
    }

    private fun showLanguageDiffDialog(
        key: String,
        activity: Activity
    ) {
        // Touching outside does not dismiss it. Both buttons set the language, post FinishEvent,
        // restart the app and then kill this process, differing only in the value written.
        CommonDialog.Builder(activity)
            .setContent(activity.getString(R.string.language_change_diff_user_config_tip))
            .setCancelText_2(activity.getString(R.string.follow_system))
            .setCanceledOnTouchOutside(false)
            .setOnConfirmListener(object : CommonDialog.OnConfirmListener {
                override fun onClick(dialog: Dialog) {
                    dialog.dismiss()
                    changeLang(key)
                    EventBus.getDefault().post(FinishEvent())
                    AppUtils.restartApp(activity)
                    Process.killProcess(Process.myPid())
                }
            })
            .setOnCancelListener(object : CommonDialog.OnCancelListener {
                // The follow-system button writes "sys" instead of the user's configured key.
                override fun onClick(dialog: Dialog) {
                    dialog.dismiss()
                    changeLang("sys")
                    EventBus.getDefault().post(FinishEvent())
                    AppUtils.restartApp(activity)
                    Process.killProcess(Process.myPid())
                }
            }).create().show()
    }

}
