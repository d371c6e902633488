/*
 * Builds the rows of a home's permission page and carries out its actions. loadData asks the home
 * plugin for the members and, independently, collects the role list flow. Each good answer stores
 * the role info, sets stateData to done and rebuilds all rows into cellData. Changes to the
 * member-permission switch go through updateFamilyPermission, which records the result in roleInfo
 * and redraws the switch from it, while the transfer flow is handed to the caller to collect.
 */
package com.calverex.smart.family.main.vm

import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSON
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.family.base.BizResponseData
import com.calverex.smart.family.base.share.BaseRoleViewModel
import com.calverex.smart.family.bean.HomeRoleInfoBean
import com.calverex.smart.family.bean.MemberBean
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.adapter.role.cell.SubTitleTextBean
import com.calverex.smart.family.main.view.adapter.role.cell.SwitchTextBean
import com.calverex.smart.family.main.view.adapter.role.cell.TitleTextBean
import com.calverex.smart.home.sdk.callback.IThingGetMemberListCallback
import com.calverex.smart.interior.api.IThingHomePlugin
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.plug.empty.EmptyBean
import com.calverex.smart.uispecs.component.toast.ThingToast
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import com.calverex.smart.home.sdk.bean.MemberBean as SdkMemberBean
import com.calverex.smart.theme.R as ThemeR

/**
 * The permission management page of a home: the transfer of the home, its fixed and custom roles,
 * the add-role line and, where the home allows it, the switch of its member permissions.
 */
class FamilyPmsManagerViewModel(private val application: Application) : BaseRoleViewModel(application) {

    /**
     * Created on first use.
     */
    private val useCase by lazy { createFamilyPmsUseCase() }

    /** Line types: "10002" transfer, "10003" administrator, "10004" member, "10005" a custom role. */
    private val _cellData = MutableLiveData<List<IUIItemBean>>()
    val cellData: LiveData<List<IUIItemBean>> = _cellData

    /** The signed-in user's member bean in this home, when the member list names it. */
    var mCurMemberBen: MemberBean? = null

    /**
     * Mapped from the SDK's member beans; empty before the answer and after a failed one.
     */
    private var members: List<MemberBean> = emptyList()
    private var roleInfo: HomeRoleInfoBean? = null
    /**
     * Set only by a successful switch change.
     */
    private var hasChangedFamilyPermission = false

    fun parseIntent(intent: Intent?) {
        // A missing intent or extra gives home 0.
        homeId = intent?.getLongExtra("homeId", 0L) ?: 0L
    }

    /** The home's members (for the transfer) and its roles. */
    fun loadData() {
        // With no plugin or member instance the query is skipped and members keep their value;
        // this answer may come before or after the roles.
        PluginManager.service(IThingHomePlugin::class.java)?.memberInstance?.queryMemberList(homeId,
            object : IThingGetMemberListCallback {
                override fun onSuccess(memberBeans: List<SdkMemberBean>?) {
                    members = memberBeans.orEmpty().map { toMember(it) }
                }

                override fun onError(errorCode: String?, error: String?) {
                    members = emptyList()
                }
            })
        getFamilyRoleList()
    }

    /** A failed answer shows the error layout; a good one lists the roles. */
    fun getFamilyRoleList() {
        // Set before the launch, so the page shows loading while the flow runs.
        stateData.value = STATE_LOADING
        viewModelScope.launch {
            getFamilyRoleListFlow().collect {
                if (it.isSuccess) {
                    roleInfo = it.data
                    stateData.value = STATE_DONE
                    // The rows are rebuilt from scratch on each good answer, so the switch and
                    // role rows follow the new role info.
                    _cellData.value = initCell()
                } else {
                    stateData.value = STATE_ERROR
                }
            }
        }
    }

    /**
     * This is 0 before the roles load, so checkAddRoleEnable then reports the limit as reached (0
     * >= 0).
     */
    fun getRoleCreateLimit(): Int = roleInfo?.roleLimit ?: 0

    /** True when the home already has as many custom roles as it may have. */
    fun checkAddRoleEnable(): Boolean = (roleInfo?.roleList?.size ?: 0) >= getRoleCreateLimit()

    /**
     * False until the roles load.
     */
    fun checkFamilyPmsType(type: Int): Boolean = roleInfo?.permissionType == type

    fun getHasChangedFamilyPermission(): Boolean = hasChangedFamilyPermission

    fun openFamilyPermission(password: String) = updateFamilyPermission(true, password)

    fun closeFamilyPermission() = updateFamilyPermission(false, null)

    /** Shows the switch in the given state (a refused or cancelled change puts it back). */
    fun updateFamilyPermissionSwitchState(open: Boolean) {
        val cells = _cellData.value ?: return
        // The switch beans are changed in place and the same list is posted again so that
        // observers redraw.
        cells.filterIsInstance<SwitchTextBean>().forEach { it.isOpen = open }
        _cellData.value = cells
    }

    /** Only the home's owner may hand it over; anyone else is told so. */
    fun checkIsFamilyManagerPower(activity: Activity): Boolean {
        val home = PluginManager.service(IThingHomePlugin::class.java)?.dataInstance?.getHomeBean(homeId)
        // Passes when the home bean marks the user as admin or the cached member's role is 2;
        // otherwise an explanation dialog with no listener is shown and false is returned.
        if (home?.isAdmin == true || mCurMemberBen?.role == ROLE_OWNER) {
            return true
        }
        FamilyDialogUtils.showConfirmDialog(activity, application.getString(R.string.family_permission_action_illegal_tip),
            application.getString(R.string.family_permission_action_illegal_desc),
            application.getString(R.string.family_permission_iknow), null as FamilyDialogUtils.ConfirmListener?)
        return false
    }

    /** The members the home may be handed to: all but the signed-in user. */
    fun filterCanTransferMember(): List<MemberBean> =
        members.filter { it.memberId != mCurMemberBen?.memberId && it.role != ROLE_OWNER }

    /**
     * The caller collects the flow and handles its answer.
     */
    fun transferOwner(memberId: Long): Flow<BizResponseData<Boolean?>> = useCase.transferOwner(homeId, memberId)

    private fun updateFamilyPermission(open: Boolean, password: String?) {
        viewModelScope.launch {
            useCase.updateFamilyPermission(homeId, open, password).collect {
                if (it.isSuccess) {
                    hasChangedFamilyPermission = true
                    // The stored state follows only a good answer.
                    roleInfo?.isPermissionOpen = open
                } else {
                    ThingToast.show(application, it.message ?: application.getString(R.string.family_perms_load_failed))
                }
                // Runs after either outcome, so a refused change shows the last stored state; with
                // no role info the switch shows off.
                updateFamilyPermissionSwitchState(roleInfo?.isPermissionOpen == true)
            }
        }
    }

    private fun initCell(): List<IUIItemBean> {
        // Row order: gap, transfer, gap, administrator, member, one row for each custom role, then
        // the add-role line, then, for permission types 2 and 3, a gap and the switch. For
        // example, two custom roles with type 1 give 8 rows.
        val data = mutableListOf<IUIItemBean>(gap())
        data += SubTitleTextBean("10002").apply { text = application.getString(R.string.family_transfer_family_owner_to) }
        data += gap()
        data += SubTitleTextBean("10003", application.getString(R.string.family_perms_admin_rights)).apply {
            text = application.getString(R.string.thing_manager)
        }
        data += SubTitleTextBean("10004", application.getString(R.string.family_perms_member_rights)).apply {
            text = application.getString(R.string.family_ordinary_member)
        }
        roleInfo?.roleList.orEmpty().forEach { role ->
            data += SubTitleTextBean("10005", isCustomBtn = true).apply {
                text = role.roleName
                // The role goes along as JSON under keyRoleInfo, the same key that
                // FamilyPmsSetDeviceOrSceneViewModel reads a role from.
                bundle = bundleOf("keyRoleInfo" to JSON.toJSONString(role))
            }
        }
        // "10001" marks the add-role line, which is centred.
        data += TitleTextBean("10001", isCenterInParent = true).apply { text = application.getString(R.string.family_perms_add_role) }
        if (checkFamilyPmsType(2) || checkFamilyPmsType(3)) {
            data += gap()
            data += SwitchTextBean(application.getString(R.string.family_permision_opentip_desc), roleInfo?.isPermissionOpen == true).apply {
                text = application.getString(R.string.family_perms_settings)
            }
        }
        return data
    }

    private fun gap() = EmptyBean().apply {
        // A 16 dp gap in the theme's b1 colour.
        heightDp = 16
        color = ThemeR.color.thing_theme_color_b1
    }

    /**
     * Only the id, name, head picture and role are copied.
     */
    private fun toMember(bean: SdkMemberBean) = MemberBean().apply {
        memberId = bean.memberId
        memberName = bean.nickName
        headUrl = bean.headPic
        role = bean.role
    }

    private companion object {
        /**
         * The same value that the settings page treats as the owner role.
         */
        const val ROLE_OWNER = 2
    }
}
