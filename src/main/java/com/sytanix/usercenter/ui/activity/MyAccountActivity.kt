/*
 * Shows and edits the signed-in user's profile: avatar, nickname, country name, time zone and
 * language. On start it fetches the user from the server, stores it with SdkUserCenterUtil and
 * redraws the fields. It then loads the zone list to find the display name for the user's timezone
 * identifier. Tapping a row opens another page through a service from AppGlobalManager, tagged
 * with a request code. onActivityResult reads the returned value, sends a UserInfoUpdate, and on
 * success updates the row and posts a UserInfoUpdateEvent.
 */
package com.sytanix.usercenter.ui.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import com.sytanix.baselib.utils.AppBaseUtils
import com.sytanix.baselib.utils.LogTools
import com.sytanix.basesdk.file.model.UploadPicBean
import com.sytanix.basesdk.system.bean.Property
import com.sytanix.basesdk.system.bean.Zone
import com.sytanix.basesdk.system.model.GetZoneListBean
import com.sytanix.basesdk.usercenter.model.UserInfoGet
import com.sytanix.basesdk.usercenter.model.UserInfoUpdate
import com.sytanix.basesdk.utils.SdkUserCenterUtil
import com.sytanix.baseui.activity.mvvm.BaseCustomActivity
import com.sytanix.baseui.utils.ext_getFromJsonByClassKey
import com.sytanix.baseui.utils.ext_loadImage
import com.sytanix.baseui.utils.res_bg_empty_circle
import com.sytanix.common.autoservice.ILangService
import com.sytanix.common.autoservice.IMainService
import com.sytanix.common.autoservice.IPicTakerService
import com.sytanix.common.bean.EditParam
import com.sytanix.common.eventbus.UserInfoUpdateEvent
import com.sytanix.common.utils.AppGlobalManager
import com.sytanix.common.utils.UserManager
import com.sytanix.usercenter.R
import com.sytanix.usercenter.databinding.ActyMyaccountBinding
import com.sytanix.usercenter.viewmodel.UserViewModel
import java.io.File
import org.greenrobot.eventbus.EventBus
import com.sytanix.common.resource.R as CommonR

class MyAccountActivity : BaseCustomActivity<UserViewModel, ActyMyaccountBinding>(), View.OnClickListener {

    override fun layoutContentId(): Int {
        return R.layout.acty_myaccount
    }

    override fun initData() {
        getUserInfo()
    }

    private fun getUserInfo() {
        // The zone list request is nested in this success callback, so it runs only after the user
        // fetch succeeds with a non-null user.
        mViewModel.successCall<com.sytanix.basesdk.usercenter.bean.User?>(UserInfoGet.Send(), success = {
            it?.let { user ->
                SdkUserCenterUtil.setUser(user)
                this.refreshUserInfo()

                mViewModel.successCall<GetZoneListBean.Result?>(GetZoneListBean.Send(), success = { result ->
                    result?.let {
                        // Every zone whose identifier equals the user's timezone overwrites the
                        // label, so with duplicates the last match wins. With no match, tvZone
                        // keeps whatever text it had.
                        it.timezone_list?.forEach { zone ->
                            if (zone.identifier == UserManager.instance.userData?.timezone) {
                                binding.tvZone.text = zone.name
                            }

                        }
                    }
                })


            }
        })
        // The language label is set outside the user callback, so it is filled even when the user
        // fetch fails. It stays untouched if no ILangService is registered.
        AppGlobalManager.getService(ILangService::class.java)?.let {
            it.showCurrentLangType(binding.tvLanguage)
        }
    }

    /**
     * Redraws only from locally held data, with no network call. initView calls it to show cached
     * values at once, and getUserInfo calls it again after the fresh user is stored.
     */
    private fun refreshUserInfo() {
        UserManager.instance.showNickname(binding.tvNickname)
        val property: Property? = AppBaseUtils.getFromLocal(Property::class.java)
        val defAvatar = property?.default_user_avatar

        val avatar = UserManager.instance.avatarUrl
        // Avatar choice goes in order: the user's own URL, then default_user_avatar from the
        // locally stored Property, then the user's empty URL. Each branch passes
        // res_bg_empty_circle.
        if (avatar.isNotEmpty()) {
            binding.ivAvatar.ext_loadImage(avatar, res_bg_empty_circle)
        } else if (defAvatar != null && defAvatar.isNotEmpty()) {
            binding.ivAvatar.ext_loadImage(defAvatar, res_bg_empty_circle)
        } else {
            binding.ivAvatar.ext_loadImage(avatar, res_bg_empty_circle)
        }
        binding.tvArea.text = UserManager.instance.getCountryName()
    }


    override fun initView() {
        super.initView()
        titleView.text = getString(CommonR.string.person_info)
        this.refreshUserInfo()

    }

    /**
     * All five rows share this activity as their click listener, and onClick tells them apart by
     * the view passed in.
     */
    override fun initListener() {
        val clickList = listOf(
            binding.rlAvatar,
            binding.rlNickname,
            binding.rlArea,
            binding.rlZone,
            binding.rlLanguage,
        )
        clickList.forEach {
            it.setOnClickListener(this)
        }
    }

    override fun onClick(v: View?) {
        when (v) {
            binding.rlAvatar -> {
                // Starts the picture taker with this activity as caller, a 200 and 200 pair and
                // the avatar string as title. Nothing happens if the service is absent.
                AppGlobalManager.getService(IPicTakerService::class.java)
                    ?.startPicTake(
                        this,
                        IPicTakerService.PicTakeParam(
                            200,
                            200,
                            getString(CommonR.string.avatar)
                        )
                    )
            }

            binding.rlNickname -> {
                // The edit page is prefilled with the nickname currently shown. FOR_NICKNAME
                // routes its result back to the nickname branch below.
                AppGlobalManager.getService(IMainService::class.java)?.startEditPage(
                    this,
                    EditParam(
                        getString(CommonR.string.nickname),
                        getString(CommonR.string.input_nickname),
                        content = binding.tvNickname.text.toString()
                    ),
                    FOR_NICKNAME
                )
            }

            binding.rlArea -> {

            }

            binding.rlZone -> {
                // The Zone passed in carries only the current timezone identifier, or an empty
                // string when there is no user data. Its id is 0, its other strings are blank and
                // its flag is false.
                AppGlobalManager.getService(IMainService::class.java)?.startSelectZone(
                    this,
                    Zone(0, UserManager.instance.userData?.timezone ?: "", "", "", "", "", "", false),
                    FOR_ZONE
                )
            }
            binding.rlLanguage -> {
                AppGlobalManager.getService(ILangService::class.java)?.startLangListPage(this)
            }
        }
    }


    /**
     * Only RESULT_OK is handled, so a cancelled page changes nothing. Each branch updates the
     * screen only inside the server success callback, so a failed update leaves the old values on
     * display.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                FOR_NICKNAME -> {
                    // The edited content is sent to the server as username, and that same string
                    // becomes the label.
                    data?.ext_getFromJsonByClassKey(EditParam::class.java)?.let { edit ->
                        val name = edit.content
                        mViewModel.successCall<UserInfoUpdate.Result?>(
                            UserInfoUpdate.Send(
                                username = name
                            ), success = {
                                binding.tvNickname.text = name
                                EventBus.getDefault().post(UserInfoUpdateEvent())
                            })
                    }
                }

                // result of the picture taker started for the avatar
                10 -> {
                    val file = data!!.getSerializableExtra("image") as File
                    // Works in two steps: it uploads the file with the loading variant of the
                    // call, then sends the returned file_uuid as the new avatar. On success the
                    // avatar is shown from the local file rather than reloaded from a URL.
                    mViewModel.successLoadingCall<UploadPicBean.Result?>(
                        UploadPicBean.Send(file),
                        success = { picBean ->
                            picBean?.let {
                                mViewModel.successCall<UserInfoUpdate.Result?>(
                                    UserInfoUpdate.Send(
                                        avatar_file_uuid = it.file_uuid,
                                    ), success = {
                                        binding.ivAvatar.setImageURI(Uri.fromFile(file))
                                        EventBus.getDefault().post(UserInfoUpdateEvent())
                                    })
                            }
                        })

                }

                FOR_ZONE -> {
                    // Sends the chosen zone's identifier to the server but shows its name in the
                    // label.
                    data?.ext_getFromJsonByClassKey(Zone::class.java)?.let { zone ->
                        mViewModel.successCall<UserInfoUpdate.Result?>(
                            UserInfoUpdate.Send(
                                timezone = zone.identifier
                            ), success = {
                                binding.tvZone.text = zone.name
                                EventBus.getDefault().post(UserInfoUpdateEvent())
                            })
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        LogTools.debug(TAG, " onDestroy..")
    }


    /**
     * Request codes that tie each launched page to its branch in onActivityResult. They must
     * differ from each other and from the 10 used for the picture result.
     */
    companion object {
        const val FOR_NICKNAME = 11
        const val FOR_COUNTRY = 12
        const val FOR_ZONE = 13
    };

}
