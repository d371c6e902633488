/*
 * Drives the avatar header row of a personal-center list: it builds the row's view, fills it from
 * the current user, and routes taps to account pages. onCreate sets up a presenter and registers
 * for tab changes. It also asks the SDK to refresh user info and re-renders the cell when that
 * succeeds. onCreateView must run before onBindView, because binding reads profileStub. Each bind
 * rebuilds a HeadTextBean from the user. Medal data arrives from the presenter through
 * updateMedalInfo, which stores it and re-renders. The mTabSelected flag decides whether onResume
 * asks the presenter for medals.
 */
package com.calverex.smart.personal.center.plug.cell

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.facebook.common.util.UriUtil
import com.calverex.basic.pad.ThingPadUtil
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.archer.api.bean.IThingBaseData
import com.calverex.smart.country.select.api.service.CountrySelectService
import com.calverex.smart.country.select.api.service.ICountrySelectService
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.login.plug.api.AbsLoginPlugService
import com.calverex.smart.personal.center.plug.PersonalCenterTabListenerManager
import com.calverex.smart.personal.center.plug.PersonalThemeInjector
import com.calverex.smart.personal.center.plug.R
import com.calverex.smart.personal.center.plug.api.listener.ITabChangeListener
import com.calverex.smart.personal.center.plug.cell.base.DefaultArcherCell
import com.calverex.smart.personal.center.plug.cell.profile.PersonalProfileContract
import com.calverex.smart.personal.center.plug.cell.profile.PersonalProfilePresenter
import com.calverex.smart.personal.center.plug.util.StatUtils
import com.calverex.smart.personal.center.plug.widget.PersonalProfileViewStub
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.theme.dynamic.resource.api.AbsDynamicDrawableService
import com.calverex.smart.uibizcomponents.profilePicture.api.IProfilePictureView
import com.calverex.smart.uibizcomponents.profilePicture.bean.MedalInfoBean

/**
 * 个人中心顶部头像区域
 */
@ArcherCell(name = "personal_center_avatar", type = CellType.DEFAULT)
class PersonalHeadCell  : DefaultArcherCell(), PersonalProfileContract.IView, ITabChangeListener {

    /**
     * The codes 0 and 1 equal the regFrom values tested in gotoPersonalInfoActivity. The two names
     * are route keys passed to UrlRouter.makeBuilder.
     */
    companion object {
        const val TAG = "PersonalHeadCell"
        const val REG_FROM_EMAIL: Int = 0
        const val REG_FROM_PHONE: Int = 1
        const val ACTIVITY_ACCOUNT_AND_SAFETY = "account_and_safety"
        const val ACTIVITY_PERSONAL_INFO = "personal_info"
    }
    /**
     * Assigned only in onCreateView; reading it in onBindView before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var profileStub: PersonalProfileViewStub
    private var mPresenter: PersonalProfilePresenter? = null
    /**
     * Stays null until the presenter calls updateMedalInfo, and is handed to the profile view on
     * every bind.
     */
    private var medalInfo: MedalInfoBean? = null
    /**
     * Resolved on first use in onBindView; when no service is registered this is null and the
     * default icon falls back to a plain resource URI.
     */
    private val dynamicDrawableS: AbsDynamicDrawableService? by lazy {
        MicroContext.findServiceByInterface<AbsDynamicDrawableService>(
            AbsDynamicDrawableService::class.java.name
        )
    }
    /**
     * Starts true, so the first onResume checks medals before any tab callback has arrived.
     */
    private var mTabSelected = true

    override val justUpdateCellOnCreate = false

    /**
     * The presenter exists only when a context is given; otherwise every mPresenter call below is
     * a silent no-op.
     */
    override fun onCreate(context: Context?) {
        super.onCreate(context)
        L.d(TAG, "onCreate")
        context?.let {
            mPresenter = PersonalProfilePresenter(it, this)
        }
        // On success the cell is re-rendered so initHeadBean reads the refreshed user; errors are
        // ignored and the cached user data stays on screen.
        ThingHomeSdk.getUserInstance()?.updateUserInfo(object : IResultCallback {
            override fun onSuccess() {
                containerControl.updateCell(this@PersonalHeadCell)
            }

            override fun onError(code: String, error: String) {
            }

        })
        // Paired with the unregister call in onDestroy.
        PersonalCenterTabListenerManager.registerTabChangeListener(this)
    }

    override fun onCreateView(parent: ViewGroup): View? {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.personal_item_head, parent, false)
        profileStub = view.findViewById(R.id.profile_view_stub)
        profileStub.setDelegateView(profileStub.delegate as View)
        view.setOnClickListener {
            handleHeadClick(view)
        }
        PersonalThemeInjector.applyProfileHead(
            (profileStub.delegate as View),
            profileStub.delegate as IProfilePictureView?
        )
        return view
    }

    private fun handleHeadClick(view: View) {
        val context = view.context
        gotoPersonalInfoActivity(context)
    }

    private fun gotoCompleteUserInfoViewController(context: Context) {
        val loginPlugService =
            MicroContext.getServiceManager().findServiceByInterface<AbsLoginPlugService>(
                AbsLoginPlugService::class.java.name
            )
        loginPlugService?.gotoCompleteUserInfoViewController(context)
    }

    /**
     * Order of checks: temporary users go to the complete-info screen first. Users with no mobile
     * and no email whose regFrom is neither 0 nor 1 go to account and safety. For example, regFrom
     * 2 with both empty lands there. Everyone else, including the case with no user object, opens
     * personal info.
     */
    private fun gotoPersonalInfoActivity(context: Context) {
        if (isTemporaryUser()) {
            gotoCompleteUserInfoViewController(context)
            return
        }
        ThingHomeSdk.getUserInstance().user?.apply {
            val regFrom = regFrom
            val mobile = this.mobile
            val email = this.email
            // 非手机/邮箱注册且未绑定手机和邮箱时，跳转到账号与安全页面
            if (TextUtils.isEmpty(mobile) && TextUtils.isEmpty(email) && (regFrom != 0 && regFrom != 1)) {
                UrlRouter.execute(
                    UrlRouter.makeBuilder(
                        context,
                        ACTIVITY_ACCOUNT_AND_SAFETY
                    )
                )
                return
            }
        }
        UrlRouter.execute(
            UrlRouter.makeBuilder(
                context,
                ACTIVITY_PERSONAL_INFO
            )
        )
        // Both stat events fire only on the personal-info route, not on the two early returns.
        StatUtils.event("4ZQYrYdB3lxXsCuPYWpyg")
        StatUtils.event("thing_5vdn4mtukpqskpy9962xq9467tk9ext2")
    }

    /**
     * The bean is rebuilt on every bind, so changes made by updateUserInfo or updateMedalInfo
     * appear after containerControl.updateCell.
     */
    override fun onBindView(view: View): IThingBaseData? {
        val headTextBean = initHeadBean()
        val headUrl = headTextBean.headUrl
        // With no avatar URL, the default drawable is used. It is swapped through the dynamic
        // drawable service when that service exists, and its URI string is passed to the view.
        if (TextUtils.isEmpty(headUrl)) {
            val headRes = R.drawable.personal_user_icon_default
            val headUri =
                dynamicDrawableS?.swapRes2Uri(headRes) ?: UriUtil.getUriForResourceId(headRes)
            (profileStub.delegate as IProfilePictureView?)?.setHeadPictureIcon(headUri?.toString())
        } else {
            (profileStub.delegate as IProfilePictureView?)?.setHeadPictureIcon(headUrl)
        }

        (profileStub.delegate as IProfilePictureView?)?.setCircleHeadPicture()
        // The arrow is hidden only in pad landscape mode.
        if (!ThingPadUtil.isPadLandScapeMode()) {
            (profileStub.delegate as IProfilePictureView?)?.setShowArrowIcon(true)
        } else {
            (profileStub.delegate as IProfilePictureView?)?.setShowArrowIcon(false)
        }
        (profileStub.delegate as IProfilePictureView?)?.setNickName(headTextBean.nickName ?: "")
        (profileStub.delegate as IProfilePictureView?)?.setPhoneNo("")

        (profileStub.delegate as IProfilePictureView?)?.tvTel?.visibility = View.GONE
        (profileStub.delegate as IProfilePictureView?)?.shouldShowHeadPictureRedBadge(headTextBean.isTemporary)
        (profileStub.delegate as IProfilePictureView?)?.setMedalInfo(medalInfo)

        (profileStub.delegate as IProfilePictureView?)?.setMedalListener {
            // Tapping the medal area opens a fixed route string through UrlRouter.
            UrlRouter.execute(
                view.context,
                "ThingSmart://miniApp?url=godzilla://tyysp6e5qjmi16w36i"
            )
        }
        return super.onBindView(view)
    }

    /**
     * With no user, the bean keeps its defaults: all strings null and isTemporary false.
     * onBindView then shows the default icon and an empty nickname.
     */
    private fun initHeadBean(): HeadTextBean {
        val bean = HeadTextBean()
        val user = ThingHomeSdk.getUserInstance().user ?: return bean
        var nickName = user.nickName
        // An empty nickname is replaced by a prompt string from resources.
        if (TextUtils.isEmpty(nickName)) {
            nickName =
                MicroContext.getApplication().getString(R.string.click_set_neekname)
        }
        // The contact shown prefers mobile and falls back to email.
        var aLeft = user.mobile

        if (TextUtils.isEmpty(aLeft)) {
            aLeft = user.email
        }

        val countryCode = user.phoneCode

        var isInPhoneAreaCode = false
        // The config is a comma-separated list matched against the user's phone code. For example,
        // config "86,1" with phoneCode "1" takes the phone branch, while phoneCode "44" takes the
        // email branch. Items are not trimmed, so " 1" would not match.
        var areaService: ICountrySelectService? =
            MicroContext.findServiceByInterface<CountrySelectService>(CountrySelectService::class.java.name)
        var codeConfig: String = if (areaService != null) {
            areaService.getCountryConfig(MicroContext.getApplication())
        } else {
            ""
        }
        // An empty config, including the case with no service, goes to the else branch. That
        // branch tries email, then mobile, then a prompt.
        if (!TextUtils.isEmpty(codeConfig)) {
            val codeArray = codeConfig.split(",")
            isInPhoneAreaCode = codeArray.contains(countryCode)
            // 区号不在配置列表中时优先展示邮箱
            if (!isInPhoneAreaCode) {
                if (TextUtils.isEmpty(aLeft)) {
                    aLeft = if (isTemporaryUser()) {
                        MicroContext.getApplication().getString(R.string.user_complete_info)
                    } else {
                        MicroContext.getApplication().getString(R.string.click_bind_email)
                    }
                }
                val email = user.email
                if (!TextUtils.isEmpty(email)) {
                    bean.userName = user.email
                } else {
                    bean.userName = aLeft
                }
            } else {
                // The code is in the list, so aLeft (mobile, else email) is used. When both are
                // empty, a complete-info or bind-phone prompt is used instead.
                if (TextUtils.isEmpty(aLeft)) {
                    aLeft = if (isTemporaryUser()) {
                        MicroContext.getApplication().getString(R.string.user_complete_info)
                    } else {
                        MicroContext.getApplication()
                            .getString(com.calverex.smart.base.R.string.click_bind_phone)
                    }
                }
                bean.userName = aLeft
            }
        } else {
            var userName = user.email
            if (TextUtils.isEmpty(userName)) {
                userName = user.mobile
                if (TextUtils.isEmpty(userName)) {
                    if (isTemporaryUser()) {
                        userName =
                            MicroContext.getApplication().getString(R.string.user_complete_info)
                    } else {
                        userName = MicroContext.getApplication().getString(
                            R.string.click_bind_email
                        )
                    }
                }
            }
            bean.userName = userName
        }

        bean.nickName = nickName
        bean.headUrl = user.headPic
        // Each isTemporaryUser call looks up the login service again.
        bean.isTemporary = isTemporaryUser()
        return bean
    }

    /**
     * Returns false when no login plugin service is registered.
     */
    private fun isTemporaryUser(): Boolean {
        val loginPlugService =
            MicroContext.getServiceManager().findServiceByInterface<AbsLoginPlugService>(
                AbsLoginPlugService::class.java.name
            )
        return loginPlugService?.isTemporaryUser ?: false
    }

    /**
     * Releases the presenter and stops tab callbacks for this cell.
     */
    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.onDestroy()
        PersonalCenterTabListenerManager.unregisterTabChangeListener(this)
    }

    /**
     * Medal checks happen on resume only while the tab is selected; onTabLeave clears the flag.
     */
    override fun onResume() {
        super.onResume()
        L.d(TAG, "onResume")
        if (mTabSelected) {
            mPresenter?.checkMedalInfo()
        }
    }

    /**
     * Defers to the interface's default and leaves mTabSelected unchanged; only the no-argument
     * onTabEnter sets it.
     */
    override fun onTabEnter(fragment: Fragment) {
        super<ITabChangeListener>.onTabEnter(fragment)
    }

    /**
     * After leaving the tab, onResume no longer asks the presenter for medals.
     */
    override fun onTabLeave() {
        mTabSelected = false
    }

    /**
     * An inner class, so each instance holds a reference to the enclosing cell; it is built only
     * by initHeadBean.
     */
    inner class HeadTextBean(
        var isTemporary: Boolean = false,
        var userName: String? = null,
        var nickName: String? = null,
        var headUrl: String? = null
    )

    /**
     * Presenter callback: the bean is stored first, so the re-render triggered by updateCell
     * passes it to setMedalInfo.
     */
    override fun updateMedalInfo(medalInfoBean: MedalInfoBean) {
        L.d(TAG, "updateMedalInfo,medalInfo:${medalInfoBean}")
        this.medalInfo = medalInfoBean
        containerControl.updateCell(this)
    }

    /**
     * Marks the tab as selected and checks medals right away instead of waiting for onResume.
     */
    override fun onTabEnter() {
        L.d(TAG, "onTabEnter")
        mTabSelected = true
        mPresenter?.checkMedalInfo()
    }
}
