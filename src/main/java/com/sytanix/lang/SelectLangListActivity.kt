/*
 * Shows the languages the server offers, plus a follow-system row, and switches the app to the one
 * tapped. initView reads the user's stored language and sets the click handler. getListData then
 * fetches the list, marks the entry that matches that language and puts the follow-system row
 * first. A tap on the follow-system row only changes the local setting. Any other row first sends
 * the choice to the server through CommonViewModel and applies it in that call's callback. Both
 * paths post FinishEvent, store the language type, restart the app and kill the current process.
 */
package com.sytanix.lang

import android.app.Activity
import android.app.Dialog
import android.os.Process
import com.sytanix.baselib.utils.AppUtils
import com.sytanix.baselib.utils.LanguageUtils
import com.sytanix.baselib.utils.LogTools
import com.sytanix.basesdk.system.bean.Lang
import com.sytanix.basesdk.system.model.GetLangListBean
import com.sytanix.basesdk.usercenter.bean.User
import com.sytanix.basesdk.usercenter.model.UserInfoUpdate
import com.sytanix.basesdk.utils.SdkUserCenterUtil
import com.sytanix.baseui.activity.mvvm.BaseCustomListActivity
import com.sytanix.baseui.databinding.LayoutCustomListBinding
import com.sytanix.baseui.listener.FinishEvent
import com.sytanix.baseui.view.CommonDialog
import com.sytanix.baseui.view.recyclerview.adapter.OnItemClickListener
import com.sytanix.common.resource.R
import com.sytanix.common.utils.ActivityLaunchUtils
import com.sytanix.common.utils.UserManager
import com.sytanix.common.viewmodel.CommonViewModel
import com.sytanix.lang.databinding.ActivityLangListBinding
import org.greenrobot.eventbus.EventBus

class SelectLangListActivity :
    BaseCustomListActivity<Lang, CommonViewModel, ActivityLangListBinding, LangAdapter>() {

    /**
     * 提供静态方法启动指定Activity
     */
    companion object {
        fun launch(activity: Activity) {
            ActivityLaunchUtils.launchByActivity(activity, SelectLangListActivity::class.java)
        }
    }

    /**
     * 用户语言标识
     */
    private var userLang = ""

    /**
     * Caches the user's language in userLang for getListData to compare keys against; with no user
     * data it stays empty.
     */
    override fun initView() {
        super.initView()
        titleView.text = getString(R.string.multi_lang)

        val user: User? = UserManager.getInstance().userData
        userLang = user?.language ?: ""

        listDataAdapter?.setOnItemClickListener(object : OnItemClickListener<Lang> {
            override fun onItemClick(m: Lang, position: Int) {
                // An entry with an empty key is handled the same as the follow-system row, whose
                // key is "sys".
                val key = if (m.key.isEmpty()) "sys" else m.key
                // Following the system needs no server call: only the local language type is
                // stored before the restart.
                if (key == "sys") {
                    EventBus.getDefault().post(FinishEvent())
                    // The language type is stored before restartApp, so it is already in place
                    // when the app comes back.
                    LanguageUtils.setLanguageType(key)
                    AppUtils.restartApp(this@SelectLangListActivity)
                    // Ends the current process once the restart has been requested.
                    Process.killProcess(Process.myPid())
                } else {
                    // Any other language is sent to the user's server profile first; the block
                    // below is the callback of that successLoadingCall and does the local switch.
                    mViewModel.successLoadingCall<UserInfoUpdate.Result?>(
                        UserInfoUpdate.Send(language = key)
                    ) {
                        EventBus.getDefault().post(FinishEvent())
                        LanguageUtils.setLanguageType(key)
                        // Also writes the new language into the cached user, so the stored user
                        // agrees with the local setting after the restart.
                        UserManager.getInstance().getUserData()?.let {
                            it.language = key
                            SdkUserCenterUtil.setUser(it)
                        }
                        LogTools.debug("LangService_", "change：${LanguageUtils.getLanguageType()}")
                        LogTools.debug(
                            "LangService_",
                            "user：${UserManager.getInstance().getUserData()?.language}"
                        )
                        AppUtils.restartApp(this@SelectLangListActivity)
                        Process.killProcess(Process.myPid())
                    }
                }
            }
        })
    }

    private fun showLangChangeDialog(lang: Lang) {
        CommonDialog.Builder(this)
            .setContent(getString(R.string.alert_sure_change_lang_and_restart))
            .setCanceledOnTouchOutside(false)
            .setOnConfirmListener(object : CommonDialog.OnConfirmListener {
                override fun onClick(dialog: Dialog) {
                    dialog.dismiss()
                    mViewModel.successCall<UserInfoUpdate.Result?>(UserInfoUpdate.Send(language = lang.key)) {
                        EventBus.getDefault().post(FinishEvent())
                        LanguageUtils.updateLanguage(lang.key)
                        AppUtils.restartApp(this@SelectLangListActivity)
                        Process.killProcess(Process.myPid())
                    }
                }
            }).setOnCancelListener(object : CommonDialog.OnCancelListener {
                override fun onClick(dialog: Dialog) {
                    dialog.dismiss()
                }
            })
            .create()
            .show()
    }

    /**
     * Binds the base class's shared list layout onto this screen's root view, so the root layout
     * has to contain that layout's views.
     */
    override fun getLayoutCustomListBinding(): LayoutCustomListBinding {
        return LayoutCustomListBinding.bind(getBinding().root)
    }

    override fun getListData() {
        val send = GetLangListBean.Send()
        mViewModel.successLoadingCall<GetLangListBean.Result?>(send) { result ->
            var hasCurrentLang = false
            // Only an entry whose key equals userLang is changed: it is marked unless the app
            // follows the system language, and hasCurrentLang keeps that mark.
            result?.language_list?.forEach {
                if (it.key == userLang) {
                    it.judgeValue = !LanguageUtils.isFollowSystem()
                    hasCurrentLang = it.judgeValue
                }
            }

            val data: ArrayList<Lang> = arrayListOf()
            // Its last argument is !hasCurrentLang. For example, with userLang "en" and
            // follow-system off, "en" is marked and this row is not. With follow-system on, or
            // when no key equals userLang, this row is set.
            val langSys = Lang(0, "sys", "", getString(R.string.follow_system), !hasCurrentLang)
            data.add(langSys)
            result?.language_list?.let {
                data.addAll(it)
            }
            // Hands the follow-system row and then the server entries to the base class; a null
            // result still gives a list with just the follow-system row.
            onGetListDataNullableSuccess(data, send.callControl)
        }
    }

    /**
     * Nothing to register here: list clicks are wired in initView.
     */
    override fun initListener() {
    }

    override fun layoutContentId(): Int {
        return com.sytanix.lang.R.layout.activity_lang_list
    }
}
