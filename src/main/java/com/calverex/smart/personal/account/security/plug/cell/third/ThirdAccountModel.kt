/*
 * Builds the third-party account binding menu for the account security screen and runs the
 * bind-info and unbind requests behind it. getThirdPlatformBindInfo asks the personal account core
 * for bind records of the platforms whose switches are not CLOSE, caches them in
 * mThirdBindInfoList, and reports a WHAT_ code through resultSuccess. getThirdAccountList then
 * reads that cache together with the logged-in user's regFrom, phone code and the WeChat and LINE
 * switches, and turns the resulting IMenuBean rows into MenuBean. The list reflects whatever the
 * last fetch stored, so the fetch should finish before the list is built. unbindThirdPartyPlatform
 * forwards to the same core and reports success or error codes.
 */
package com.calverex.smart.personal.account.security.plug.cell.third

import android.content.Context
import android.text.TextUtils
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.mvp.model.BaseModel
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.MicroContext
import com.calverex.smart.personal.account.security.plug.proxy.UserProxy
import com.calverex.smart.personal.account.security.plug.util.MenuUtils
import com.calverex.smart.personal.core.PersonalCore
import com.calverex.smart.personal.core.api.IPersonalAccountCore
import com.calverex.smart.personal.core.bean.ThirdBindInfo
import com.calverex.smart.personal.core.config.ThirdBindSwitch
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.social.login_base.keyutils.LineLoginKeyUtils
import com.calverex.stencil.bean.IMenuBean
import com.calverex.stencil.bean.MenuBean

/**
 * Model half of ThirdAccountContract. Results reach the presenter as the WHAT_ codes in the
 * companion, sent through BaseModel's resultSuccess and resultError.
 */
class ThirdAccountModel(context: Context, handler: SafeHandler) :
    BaseModel(context, handler), ThirdAccountContract.IModel {
    /**
     * Created once per model; it runs both the bind-info and the unbind requests and is released
     * in onDestroy.
     */
    private val mPersonalAccountCore: IPersonalAccountCore = PersonalCore.newPersonalAccountCore()
    /**
     * Null until a bind-info fetch succeeds, and reset to null on failure. getThirdAccountMenuList
     * treats null or empty as "no records" and takes its fallback branch.
     */
    private var mThirdBindInfoList: List<ThirdBindInfo>? = null

    /**
     * MENU_TAG_ values mark the row kind, THIRD_ values are the platform codes sent to and read
     * back from the bind-info request, REG_FROM_ values are matched against the user's regFrom,
     * and WHAT_ values are the result codes posted to the presenter.
     */
    companion object {
        const val MENU_TAG_TYPE_EMPTY_TEXT = "emptyText"
        const val MENU_TAG_TYPE_THIRD_ACCOUNT = "thirdAccount"
        const val THIRD_GOOGLE_LOGIN = "gg"
        const val THIRD_LINE_LOGIN = "line"
        const val THIRD_WECHAT_LOGIN = "wx"
        const val REG_FROM_EMAIL = 0
        const val REG_FROM_PHONE = 1
        const val REG_FROM_OTHER = 2
        const val REG_FROM_QQ = 3
        const val REG_FROM_WEIBO = 4
        const val REG_FROM_FACEBOOK = 5
        const val REG_FROM_TWITTER = 6
        const val REG_FROM_WECHAT = 7
        const val REG_FROM_GOOGLE = 10
        const val REG_FROM_LINE = 36
        const val WHAT_GET_THIRD_BIND_INFO_SUCCESS = 1
        const val WHAT_GET_THIRD_BIND_INFO_FAILURE = 2
        const val WHAT_UNBIND_SUCCESS = 3
        const val WHAT_UNBIND_FAILURE = 4
    }

    /**
     * Header row placed above the platform rows; it is tagged emptyText so it is told apart from
     * platform rows, and its title size is 16.
     */
    private fun getThirdAccountBindTextMenuBean(): IMenuBean {
        val menuBean = IMenuBean()
        menuBean.tag = MENU_TAG_TYPE_EMPTY_TEXT
        menuBean.setTitleSize(16)
        menuBean.title =
            MicroContext.getApplication().getString(R.string.thing_third_account_bind)
        return menuBean
    }

    /**
     *
     * @param title 第三方平台名称
     * @param hasBind 是否已绑定
     * @param clickType 点击类型
     * @param nickName 昵称
     * @return  菜单数据
     */
    private fun getThirdAccountBindMenuBean(
        title: String,
        hasBind: Boolean,
        clickType: String,
        nickName: String?
    ): IMenuBean {
        // The title is matched case-insensitively against the localized WeChat and LINE names to
        // pick a bind or unbind target; any other platform title gets no target, only the subtitle
        // and click type. When bound, the nickname becomes the subtitle content description.
        val menuBean = IMenuBean()
        menuBean.tag = MENU_TAG_TYPE_THIRD_ACCOUNT
        menuBean.title = title
        val wxLoginValue = MicroContext.getApplication().getString(R.string.account_wechat)
        val lineLoginValue = MicroContext.getApplication().getString(R.string.account_line)
        if (hasBind) {
            menuBean.subTitle =
                MicroContext.getApplication().getString(R.string.thing_account_bind)
            menuBean.subTitleContentDesc = nickName
            if (title.equals(wxLoginValue, ignoreCase = true)) {
                menuBean.target = "GOTO_KEY_UNBIND_WECHAT"
            } else if (title.equals(lineLoginValue, ignoreCase = true)) {
                menuBean.target = "GOTO_KEY_UNBIND_LINE"
            }
        } else {
            menuBean.subTitle =
                MicroContext.getApplication().getString(R.string.thing_account_gotobind)
            if (title.equals(wxLoginValue, ignoreCase = true)) {
                menuBean.target = "GOTO_KEY_BIND_WECHAT"
            } else if (title.equals(lineLoginValue, ignoreCase = true)) {
                menuBean.target = "GOTO_KEY_BIND_LINE"
            }
        }
        // The click type is copied as given; every caller in this class passes either "0" or "1".
        menuBean.click = clickType
        return menuBean
    }

    /**
     * Builds the rows for one bindable platform key, given the registration platform title and the
     * fetched status. If the user registered through that same platform, one bound row with the
     * user's snsNickname is shown. Otherwise status 0 gives an unbound row and any nonzero status
     * gives a bound row with the fetched nickname. haveTitle decides whether the header row comes
     * first.
     */
    private fun getThirdPlatform(
        title: String, nickName: String, status: Int, key: String, haveTitle: Boolean
    ): List<IMenuBean> {
        val list: MutableList<IMenuBean> = ArrayList()
        val user = UserProxy.getUserInstance()?.user
        // Example: the user registered through WeChat and key is the WeChat name, so this branch
        // runs and the single row uses click type "0".
        if (TextUtils.equals(title, key)) {
            if (haveTitle) {
                list.add(getThirdAccountBindTextMenuBean())
            }
            // Without a user the registration row is skipped, so with haveTitle true the list can
            // hold only the header.
            if (user != null) {
                list.add(getThirdAccountBindMenuBean(key, true, "0", user.snsNickname))
            }
        } else {
            if (status == 0) {
                if (haveTitle) {
                    list.add(getThirdAccountBindTextMenuBean())
                }
                list.add(getThirdAccountBindMenuBean(key, false, "1", ""))
            } else {
                if (haveTitle) {
                    list.add(getThirdAccountBindTextMenuBean())
                }
                if (TextUtils.isEmpty(title)) {
                    list.add(getThirdAccountBindMenuBean(key, true, "1", nickName))
                } else {
                    list.add(getThirdAccountBindMenuBean(key, true, "1", nickName))
                }
            }
            // Add the registration platform itself if it is not listed yet
            if (user != null && !TextUtils.isEmpty(title)) {
                // The earlier branch used a case-sensitive equality, so this case-insensitive
                // check catches a title that differs from key only by letter case. Example: a QQ
                // registration with the WeChat key ends with header, WeChat row, then a bound QQ
                // row.
                var has = false
                for (bean in list) {
                    if (title.equals(bean.title, ignoreCase = true)) {
                        has = true
                        break
                    }
                }
                if (!has) {
                    list.add(getThirdAccountBindMenuBean(title, true, "0", user.snsNickname))
                }
            }
        }
        return list
    }

    /**
     * Compares the user's phoneCode with the string "86"; a missing user or phoneCode gives false.
     */
    private fun isChina(): Boolean {
        val user = UserProxy.getUserInstance()?.user
        val isChinaPhoneCode: String? = user?.phoneCode
        return "86" == isChinaPhoneCode
    }

    /**
     * LINE counts as supported only when LineLoginKeyUtils reports a key that is not empty.
     */
    private fun isSupportLine(): Boolean {
       return !LineLoginKeyUtils.lineKeyIsEmpty()
    }

    /**
     * 获取第三方账号列表
     *
     * @return 当前账号已绑定和未绑定的所有账号类型
     */
    private fun getThirdAccountMenuList(): List<IMenuBean> {
        // Stays empty when no user is logged in.
        val list: MutableList<IMenuBean> = ArrayList()
        val user = UserProxy.getUserInstance()?.user
        if (null != user) {
            // Email, phone and other registrations leave platformTitle empty, as does any regFrom
            // value not listed. The social platforms map to their localized names, which the later
            // title comparisons rely on.
            val regFrom: Int = user.regFrom
            var platformTitle = ""
            when (regFrom) {
                REG_FROM_EMAIL -> {
                }
                REG_FROM_PHONE -> {
                }
                REG_FROM_OTHER -> {
                }
                REG_FROM_QQ -> platformTitle =
                    MicroContext.getApplication().getString(R.string.account_qq)
                REG_FROM_WEIBO -> platformTitle =
                    MicroContext.getApplication().getString(R.string.account_weibo)
                REG_FROM_FACEBOOK -> platformTitle =
                    MicroContext.getApplication().getString(R.string.account_facebook)
                REG_FROM_TWITTER -> platformTitle =
                    MicroContext.getApplication().getString(R.string.account_twitter)
                REG_FROM_WECHAT -> platformTitle =
                    MicroContext.getApplication().getString(R.string.account_wechat)
                REG_FROM_GOOGLE -> platformTitle =
                    MicroContext.getApplication().getString(R.string.account_google)
                REG_FROM_LINE->{
                    platformTitle = MicroContext.getApplication().getString(R.string.account_line)
                }
            }

            // The switches are read on every build, so a change shows the next time the list is
            // built.
            val wxTypeEnable = PersonalCore.getWechatBindSwitch()
            val lineTypeEnable = PersonalCore.getLineBindSwitch()

            // -1 marks a platform with no fetched record. The loop overwrites it from the matching
            // entry, and when a platform appears more than once the last entry wins.
            var wxStatus = -1
            var lineStatus = -1
            var wxNickName = ""
            var lineNickName = ""
            val wxLoginValue = MicroContext.getApplication().getString(R.string.account_wechat)
            val lineLoginValue = MicroContext.getApplication().getString(R.string.account_line)
            if (mThirdBindInfoList?.isNotEmpty() == true) {
                for (bean in mThirdBindInfoList!!) {
                    val platformStr = bean.platform
                    if (null != platformStr) {
                        // Platform codes from the server are compared case-insensitively with the
                        // same codes sent in the request.
                        if (platformStr.equals(THIRD_WECHAT_LOGIN, ignoreCase = true)) {
                            wxStatus = bean.status
                            wxNickName = bean.nickName
                        } else if (platformStr.equals(THIRD_LINE_LOGIN, ignoreCase = true)) {
                            lineStatus = bean.status
                            lineNickName = bean.nickName
                        }
                    }
                }
                // With the WeChat switch OPEN, the WeChat rows are shown whatever the phone code,
                // and LINE is not listed. Only a phone code other than "86" reaches the LINE
                // branches.
                val regFromFlag = !isChina()
                if (wxTypeEnable == ThirdBindSwitch.OPEN) {
                    list.addAll(getThirdPlatform(platformTitle, wxNickName, wxStatus, wxLoginValue, true))
                } else if (regFromFlag) {
                    if (lineTypeEnable == ThirdBindSwitch.OPEN) {
                        if (isSupportLine()) {
                            // Nothing has been added to list before this call, so list.size <= 0
                            // is true and the header is included.
                            list.addAll(getThirdPlatform(platformTitle, lineNickName, lineStatus, lineLoginValue, list.size <= 0))
                        }else{
                            // Without a LINE key, a LINE record with status 1 is still shown as
                            // bound, using click type "0" and the user's nickName instead of the
                            // fetched nickname.
                            if (lineStatus == 1) {
                                list.add(getThirdAccountBindTextMenuBean())
                                list.add(
                                    getThirdAccountBindMenuBean(
                                        MicroContext.getApplication()
                                            .getString(R.string.account_line), true, "0", user.nickName))
                            }
                        }
                    } else {
                        if (lineStatus == 1) {
                            list.add(getThirdAccountBindTextMenuBean())
                            list.add(
                                getThirdAccountBindMenuBean(
                                    MicroContext.getApplication().getString(R.string.account_line),
                                    true, "0", user.nickName
                                )
                            )
                        }
                    }
                } else {
                    // For phone code "86" with the WeChat switch not OPEN, at most one bound row
                    // is shown: the registration platform first, else a WeChat record with status
                    // 1, else a LINE record with status 1. Unbound platforms get no row.
                    if (!TextUtils.isEmpty(platformTitle)) {
                        list.add(getThirdAccountBindTextMenuBean())
                        list.add(getThirdAccountBindMenuBean(platformTitle, true, "0", user.nickName))
                    } else if (wxStatus == 1) {
                        list.add(getThirdAccountBindTextMenuBean())
                        list.add(
                            getThirdAccountBindMenuBean(
                                MicroContext.getApplication().getString(R.string.account_wechat),
                                true, "0", user.nickName
                            )
                        )
                    } else if (lineStatus == 1) {
                        list.add(getThirdAccountBindTextMenuBean())
                        list.add(
                            getThirdAccountBindMenuBean(
                                MicroContext.getApplication().getString(R.string.account_line),
                                true, "0", user.nickName
                            )
                        )
                    }
                }
            } else {
                // With no fetched records, only the registration platform is shown as bound, with
                // the user's snsNickname. Email, phone and other registrations get no rows at all.
                if (!TextUtils.isEmpty(platformTitle)) {
                    list.add(getThirdAccountBindTextMenuBean())
                    list.add(getThirdAccountBindMenuBean(platformTitle, true, "0", user.snsNickname))
                    // When the registration platform is not WeChat and the WeChat switch is OPEN,
                    // an unbound WeChat row follows. Example: a Google registration gives header,
                    // bound Google, then unbound WeChat.
                    if (!TextUtils.equals(
                            platformTitle,
                            MicroContext.getApplication().getString(R.string.account_wechat)
                        )
                        && (wxTypeEnable == ThirdBindSwitch.OPEN)
                    ) {
                        list.add(
                            getThirdAccountBindMenuBean(
                                MicroContext.getApplication().getString(R.string.account_wechat),
                                false, "1", user.snsNickname
                            )
                        )
                    }else if (!TextUtils.equals(
                            platformTitle,
                            MicroContext.getApplication().getString(R.string.account_wechat)
                        )
                        && (lineTypeEnable == ThirdBindSwitch.OPEN)
                    ){
                        list.add( getThirdAccountBindMenuBean(
                            MicroContext.getApplication().getString(R.string.account_wechat),
                            false, "1", user.snsNickname
                        ))
                    }

                }
            }
        }
        return list
    }

    /**
     * Wraps the rows as a single group before conversion; with no user that group is empty.
     */
    override fun getThirdAccountList(): List<MenuBean> {
        return MenuUtils.IMenuBeansChangeToMenuBeans(
            listOf(getThirdAccountMenuList()), null
        )
    }

    /**
     * Requests bind info only for switched-on platforms. The platform string holds the WeChat code
     * when the WeChat switch is not CLOSE, and otherwise the LINE code when LINE's switch is not
     * CLOSE.
     */
    override fun getThirdPlatformBindInfo() {
        val wxTypeEnable = PersonalCore.getWechatBindSwitch()
        val  lineTypeEnable = PersonalCore.getLineBindSwitch()
        val sb = StringBuilder()
        if (wxTypeEnable != ThirdBindSwitch.CLOSE) {
            sb.append(THIRD_WECHAT_LOGIN)
        } else if (lineTypeEnable != ThirdBindSwitch.CLOSE) {
            if(sb.isEmpty()){
                sb.append(THIRD_LINE_LOGIN)
            }else{
                sb.append(",$THIRD_LINE_LOGIN")
            }
        }
        val thirdValue:String = sb.toString()
        // With both switches CLOSE no request is made and success is posted at once, leaving the
        // cache as it was.
        if (thirdValue.isNotEmpty()) {
            mPersonalAccountCore.getThirdBindInfo(thirdValue, object : Business.ResultListener<List<ThirdBindInfo>> {
                override fun onSuccess(
                    businessResponse: BusinessResponse?,
                    list: List<ThirdBindInfo>?,
                    s: String?
                ) {
                    // A fresh list replaces the cache, so a null result leaves an empty list
                    // rather than null, which the menu builder treats the same as no records.
                    mThirdBindInfoList = ArrayList()
                    if (list != null) {
                        (mThirdBindInfoList as ArrayList<ThirdBindInfo>).addAll(list)
                    }
                    resultSuccess(WHAT_GET_THIRD_BIND_INFO_SUCCESS, null)
                }

                override fun onFailure(bizResponse: BusinessResponse?, list: List<ThirdBindInfo>?, s: String?) {
                    // Clearing the cache sends the next list build to the fallback branch that
                    // shows only the registration platform.
                    mThirdBindInfoList = null
                    resultSuccess(WHAT_GET_THIRD_BIND_INFO_FAILURE, null)
                }
            })
        } else {
            resultSuccess(WHAT_GET_THIRD_BIND_INFO_SUCCESS, null)
        }
    }

    /**
     * Releases the core's work; the cached bind info stays in this model.
     */
    override fun onDestroy() {
        mPersonalAccountCore.onDestroy()
    }

    /**
     * Passes type straight to the core. Success posts WHAT_UNBIND_SUCCESS with the returned
     * Boolean; failure posts the response's error code and message, either of which may be null.
     */
    override fun unbindThirdPartyPlatform(type: String?) {
        mPersonalAccountCore.unbindThirdPartyPlatform(type, object : Business.ResultListener<Boolean> {
            override fun onSuccess(businessResponse: BusinessResponse?, aBoolean: Boolean?, s: String?) {
                resultSuccess(WHAT_UNBIND_SUCCESS, aBoolean)
            }

            override fun onFailure(bizResponse: BusinessResponse?, aBoolean: Boolean?, s: String?) {
                resultError(WHAT_UNBIND_FAILURE, bizResponse?.errorCode, bizResponse?.errorMsg)
            }
        })
    }
}
