/*
 * Runs the settings screen. It shows the user's avatar and nickname, the chosen temperature,
 * weight and volume units, and the cache size, and it sends each row tap to another screen, a
 * popup or a dialog. initView draws from locally stored data. initData asks the server for the
 * user and their unit settings through mViewModel.successCall. The two EventBus handlers fetch the
 * user again. Each unit popup sends a UserSettingsEdit request; on success it updates both the
 * label and the locally saved UserSetting. Logout releases the smart-device service, calls the
 * logout request, posts LogoutEvent and opens the login page.
 */
package com.sytanix.main.ui.activity

import android.app.Activity
import android.app.Dialog
import android.view.View
import com.sytanix.baselib.utils.AppBaseUtils
import com.sytanix.baselib.utils.CleanCacheUtil
import com.sytanix.baselib.utils.LanguageUtils
import com.sytanix.basesdk.system.bean.Property
import com.sytanix.basesdk.usercenter.bean.User
import com.sytanix.basesdk.usercenter.bean.UserSetting
import com.sytanix.basesdk.usercenter.model.LogoutBean
import com.sytanix.basesdk.usercenter.model.UserInfoGet
import com.sytanix.basesdk.usercenter.model.UserSettingsEdit
import com.sytanix.basesdk.usercenter.model.UserSettingsGet
import com.sytanix.basesdk.utils.SdkUserCenterUtil
import com.sytanix.baseui.activity.mvvm.BaseCustomActivity
import com.sytanix.baseui.popup.BottomOptionsPopup
import com.sytanix.baseui.utils.ext_loadImage
import com.sytanix.baseui.utils.res_bg_empty_circle
import com.sytanix.baseui.utils.toast
import com.sytanix.baseui.view.CommonDialog
import com.sytanix.common.autoservice.IThingSmartService
import com.sytanix.common.eventbus.LogoutEvent
import com.sytanix.common.eventbus.UpdateAccountSuccessEvent
import com.sytanix.common.eventbus.UserInfoUpdateEvent
import com.sytanix.common.resource.R
import com.sytanix.common.utils.ActivityLaunchUtils
import com.sytanix.common.utils.AppGlobalManager
import com.sytanix.common.utils.UserManager
import com.sytanix.main.databinding.ActivitySettingBinding
import com.sytanix.main.viewmodel.MainViewModel
import com.sytanix.main.ui.activity.common.NetworkCheckActivity
import com.sytanix.main.ui.activity.pet.PetManagerListActivity
import com.sytanix.main.ui.activity.share.AuthManagerListActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 设置
 */
class SettingActivity : BaseCustomActivity<MainViewModel, ActivitySettingBinding>(),
    View.OnClickListener {

    companion object {

        const val TAG = "Setting_"

        /**
         * Starts this screen through ActivityLaunchUtils so the caller can receive a result.
         * requestCode defaults to 0 when the caller does not pass one.
         */
        fun launch(activity: Activity, requestCode: Int = 0) {
            ActivityLaunchUtils.launchByActivityForResult(
                activity,
                SettingActivity::class.java,
                requestCode
            )
        }

    }

    /**
     * Asks the server for the current user. A non-null result is stored in SdkUserCenterUtil
     * first, and then the avatar and nickname are redrawn. A null result leaves the screen as it
     * was.
     */
    private fun getUserInfo() {
        mViewModel.successCall<User?>(UserInfoGet.Send()) { user ->
            if (user != null) {
                SdkUserCenterUtil.setUser(user)
                refreshUserInfo()
            }
        }
    }

    /**
     * 刷新用户信息显示
     */
    private fun refreshUserInfo() {

        // Property comes from local storage and may be null. In that case the default-avatar
        // branch below is skipped.
        val property = AppBaseUtils.getFromLocal(Property::class.java)

        val default_user_avatar = property?.default_user_avatar

        // 先判断用户的头像图片
        val userAvatarUrl = UserManager.getInstance().getAvatarUrl()

        // The avatar is chosen in this order: the user's own URL, then the non-empty default
        // avatar from Property, and otherwise the empty user URL. Every branch passes
        // res_bg_empty_circle as the placeholder.
        if (userAvatarUrl.isNotEmpty()) {
            binding.ivAvatar.ext_loadImage(userAvatarUrl, res_bg_empty_circle)
        } else {
            // 再判断是否有默认头像图片路径
            if (default_user_avatar != null && default_user_avatar.isNotEmpty()) {
                binding.ivAvatar.ext_loadImage(default_user_avatar, res_bg_empty_circle)
            } else {
                // 设置默认头像
                binding.ivAvatar.ext_loadImage(userAvatarUrl, res_bg_empty_circle)
            }
        }

        // 用户的昵称
        UserManager.getInstance().showNickname(binding.tvNickname)
    }

    /**
     * Redraws the avatar and nickname by fetching the user again, on the main thread, whenever
     * EventBus delivers a user-info update.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserInfoUpdateEvent) {
        getUserInfo()
    }

    /**
     * An account update is handled the same way as a user-info update: the user is fetched again
     * from the server.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UpdateAccountSuccessEvent) {
        getUserInfo()
    }

    /**
     * Loads the user, then the unit settings. A null settings result leaves the unit labels as
     * they are. These label strings are passed back to the popups as the selected value, so they
     * must match the popup option text exactly.
     */
    override fun initData() {
        getUserInfo()
        mViewModel.successCall<UserSetting?>(UserSettingsGet.Send()) {
            if (it != null) {
                // Only the code "C" shows ℃; any other value, including an unexpected one, shows
                // ℉.
                binding.tvTemp.text = if (it.temperatureUnit == "C") "℃" else "℉"
                // The volume unit is shown exactly as the server sends it, such as "ml" or "oz".
                // The volume popup sends the same raw text back.
                binding.tvCap.text = it.volumeUnit
                // "kg" maps to the kg label. Every other value maps to the lbs label, which uses
                // the same "lbs(...)" format as the weight popup's first option.
                binding.tvWeight.text =
                    if (it.weightUnit == "kg") "kg(${getString(R.string.ps_kg)})" else "lbs(${
                        getString(
                            R.string.ps_bang
                        )
                    })"
            }
        }
    }

    override fun initView() {
        super.initView()

        getTitleView().text = getString(R.string.set)

        // The cache size text comes from CleanCacheUtil. It is recalculated after a clear in
        // showClearCacheDialog.
        binding.tvCache.text = CleanCacheUtil.getTotalCacheSize(this)

        // Draws the avatar and nickname from data already held locally, before the server fetch in
        // getUserInfo updates them.
        refreshUserInfo()

        val property = AppBaseUtils.getFromLocal(Property::class.java)
        // The FAQ row is shown only when is_show_question is exactly "1". If Property is missing,
        // the row keeps its visibility from the layout.
        if (property != null) {
            if (property.is_show_question == "1") {
                binding.rlQuestion.visibility = View.VISIBLE
            } else {
                binding.rlQuestion.visibility = View.GONE
            }
        }
    }

    /**
     * Every tappable row is registered with this same listener, and onClick tells them apart by
     * comparing view identity. A new row must be added both to this array and to a branch in
     * onClick.
     */
    override fun initListener() {
        binding.run {
            arrayOf(
                ivAvatar,
                llUserInfo,
                llPetManager,
                rlAccountSafe,
                rlMessage,
                rlPrivacy,
                rlShare,
                rlTempUnit,
                rlUnit,
                rlCapUnit,
                rlNetWork,
                rlClear,
                rlQuestion,
                rlSuggest,
                rlAbout,
                rlLogout
            ).forEach {
                it.setOnClickListener(this@SettingActivity)
            }
        }
    }

    override fun layoutContentId(): Int {
        return com.sytanix.main.R.layout.activity_setting
    }

    /**
     * Each branch compares with === against the binding views. A null v, or a view that is not
     * registered, matches no branch and does nothing.
     */
    override fun onClick(v: View?) {

        when {
            v === binding.ivAvatar || v === binding.llUserInfo -> {
                // 跳转至 账号 页面
                UserManager.getInstance().startAccountPage()
            }

            v === binding.llPetManager -> {
                // 跳转至宠物管理
                PetManagerListActivity.launch(this)
            }

            v === binding.rlAccountSafe -> {
                // 跳转至 账号与安全 页面
                UserManager.getInstance().startAccountSafePage()
            }

            v === binding.rlMessage -> {
                // 消息设置
                NotifySetActivity.launch(this)
            }

            v === binding.rlPrivacy -> {
                // 隐私权限管理
                PrivacyPermSetActivity.launch(this)
            }

            v === binding.rlShare -> {
                // 授权管理
                AuthManagerListActivity.launch(this)
            }

            // The preselected option is the current label text, "℃" or "℉". Position 0 sends "C"
            // and position 1 sends "F".
            v === binding.rlTempUnit -> {
                // 温度单位
                val tempPopup = BottomOptionsPopup.Builder()
                    .setTitle(getString(R.string.temp_unit))
                    .setRadioShow(true)
                    .setOptions(
                        arrayListOf("℃", "℉"), binding.tvTemp.text.toString()
                    ).setOnItemClickListener(object : BottomOptionsPopup.OnItemClickListener {
                        override fun onItemClick(option: BottomOptionsPopup.Option, position: Int) {
                            val send = UserSettingsEdit.Send(
                                temperatureUnit = if (position == 0) "C" else "F",
                                userId = UserManager.getInstance().getAccountId()
                            )
                            // Only after a successful edit do the label and the saved UserSetting
                            // change. If there is no local UserSetting, none is created; only the
                            // label changes.
                            mViewModel.successCall<Any?>(send) {
                                binding.tvTemp.text = option.content

                                val userSetting = AppBaseUtils.getFromLocal(UserSetting::class.java)
                                if (userSetting != null) {
                                    userSetting.temperatureUnit = send.temperatureUnit.toString()
                                    AppBaseUtils.saveToLocal(userSetting, UserSetting::class.java)
                                }
                            }
                        }
                    })
                    .create()
                tempPopup.show(supportFragmentManager, "temp")
            }

            // The options are ordered lbs first, so position 0 sends "lbs" and position 1 sends
            // "kg". This order is the reverse of the kg check in initData.
            v === binding.rlUnit -> {
                // 体重单位
                val unitPopup = BottomOptionsPopup.Builder()
                    .setTitle(getString(R.string.unit))
                    .setRadioShow(true)
                    .setOptions(
                        arrayListOf(
                            "lbs(${getString(R.string.ps_bang)})", "kg(${getString(R.string.ps_kg)})"
                        ),
                        binding.tvWeight.text.toString()
                    ).setOnItemClickListener(object : BottomOptionsPopup.OnItemClickListener {
                        override fun onItemClick(option: BottomOptionsPopup.Option, position: Int) {
                            val send = UserSettingsEdit.Send(
                                weightUnit = if (position == 0) "lbs" else "kg",
                                userId = UserManager.getInstance().getAccountId()
                            )
                            mViewModel.successCall<Any?>(send) {
                                binding.tvWeight.text = option.content


                                // Same local update as for temperature. The stored weightUnit is
                                // the code that was sent ("lbs" or "kg"), not the text shown on
                                // the label.
                                val userSetting = AppBaseUtils.getFromLocal(UserSetting::class.java)
                                if (userSetting != null) {
                                    userSetting.weightUnit = send.weightUnit.toString()
                                    AppBaseUtils.saveToLocal(userSetting, UserSetting::class.java)
                                }
                            }
                        }
                    })
                    .create()
                unitPopup.show(supportFragmentManager, "unit")
            }

            // Unlike the other two popups, this one sends the option text itself ("ml" or "oz") as
            // the volume code, so the display text and the server value are the same.
            v === binding.rlCapUnit -> {
                // 容量单位
                val capUnitPopup = BottomOptionsPopup.Builder()
                    .setTitle(getString(R.string.cap_unit))
                    .setRadioShow(true)
                    .setOptions(
                        arrayListOf("ml", "oz"), binding.tvCap.text.toString()
                    ).setOnItemClickListener(object : BottomOptionsPopup.OnItemClickListener {
                        override fun onItemClick(option: BottomOptionsPopup.Option, position: Int) {
                            val send = UserSettingsEdit.Send(
                                volumeUnit = option.content,
                                userId = UserManager.getInstance().getAccountId()
                            )
                            mViewModel.successCall<Any?>(send) {
                                binding.tvCap.text = option.content


                                val userSetting = AppBaseUtils.getFromLocal(UserSetting::class.java)
                                if (userSetting != null) {
                                    userSetting.volumeUnit = send.volumeUnit.toString()
                                    AppBaseUtils.saveToLocal(userSetting, UserSetting::class.java)
                                }
                            }
                        }
                    })
                    .create()
                capUnitPopup.show(supportFragmentManager, "cap_unit")
            }


            v === binding.rlNetWork -> {
                // 网络检测
                NetworkCheckActivity.launch(this)
            }

            // Clearing happens only after the user confirms in a dialog, never directly on tap.
            v === binding.rlClear -> {
                // 清除缓存
                showClearCacheDialog()
            }

            // Opens the FAQ page in a web view. The URL is faq_html followed by "?language=" and
            // the language type; for example, base X and language Y give X?language=Y. The row's
            // text becomes the page title. Nothing happens if Property is not stored.
            v === binding.rlQuestion -> {
                // 常见问题
                val property = AppBaseUtils.getFromLocal(Property::class.java)
                if (property != null) {
                    AppGlobalManager.getInstance().startWebViewActivity(
                        this,
                        property.faq_html + "?language=" + LanguageUtils.getLanguageType(true),
                        binding.tvQuestion.text.toString(),
                        true
                    )
                }
            }

            // Builds the feedback page the same way as the FAQ page, from feedback_html and the
            // language type. The suggestion row's text becomes the title.
            v === binding.rlSuggest -> {
                // 意见反馈
                val suggestProperty = AppBaseUtils.getFromLocal(Property::class.java)
                if (suggestProperty != null) {
                    AppGlobalManager.getInstance().startWebViewActivity(
                        this,
                        suggestProperty.feedback_html + "?language=" + LanguageUtils.getLanguageType(
                            true
                        ),
                        binding.tvSuggest.text.toString(),
                        true
                    )
                }
            }

            v === binding.rlAbout -> {
                // 关于
                AboutAppActivity.launch(this)
            }

            v === binding.rlLogout -> {
                // 退出登录
                showLogoutDialog()
            }

        }
    }

    /**
     * 显示 退出登录 的弹框
     */
    private fun showLogoutDialog() {
        // Asks for confirmation before logging out. The dialog is dismissed before the logout work
        // starts.
        val commonDialog = CommonDialog.Builder(this)
            .setContent(getString(R.string.sure_logout))
            .setOnConfirmListener(object : CommonDialog.OnConfirmListener {
                override fun onClick(dialog: Dialog) {
                    dialog.dismiss()
                    // The steps inside this coroutine run in a fixed order: the smart-device
                    // service is released (the call is skipped if no service is registered), then
                    // the logout request runs with its error toast turned off and its result is
                    // checked, then LogoutEvent is posted, and finally the login page opens.
                    mViewModel.launch {

                        // 用户主动退出时，停止SDK的相关服务
                        AppGlobalManager.getService(IThingSmartService::class.java)
                            ?.release("normal logout")

                        // loadingCall is given a request with error toasts turned off, so a failed
                        // logout shows no error toast from this request. The result then goes to
                        // checkResult.
                        val callResult =
                            mViewModel.loadingCall(LogoutBean.Send().isShowErrorToast(false))
                        mViewModel.checkResult(callResult)
                        EventBus.getDefault().post(LogoutEvent())
                        // 返回登录首页
                        UserManager.getInstance().startLoginPage(
                            this@SettingActivity,
                            true
                        )
                    }
                }

            })
            .create()
        commonDialog.show()
    }

    /**
     * 显示 清除缓存的二次确认框
     */
    private fun showClearCacheDialog() {
        // Asks for confirmation before clearing. On confirm it clears all cache, recalculates the
        // size label from what remains, and shows a toast.
        val commonDialog = CommonDialog.Builder(this)
            .setContent(getString(R.string.sure_clear_cache_alert))
            .setOnConfirmListener(object : CommonDialog.OnConfirmListener {
                override fun onClick(dialog: Dialog) {
                    dialog.dismiss()
                    // 清除缓存
                    CleanCacheUtil.clearAllCache(this@SettingActivity)

                    binding.tvCache.text =
                        CleanCacheUtil.getTotalCacheSize(this@SettingActivity)

                    toast(this@SettingActivity, getString(R.string.alreay_clear_cache))
                }

            }).create()
        commonDialog.show()
    }

}
