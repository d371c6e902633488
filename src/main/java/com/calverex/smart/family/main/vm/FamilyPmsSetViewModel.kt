/*
 * Drives the screen that shows and edits a home role's permissions as a list of gap and text
 * cells. parseIntent must run first: it reads the home id, role type and role JSON, decides
 * whether a custom role is being added or edited, and builds the cell list. Later calls change the
 * shared customRoleBean and patch single cells in place, or send the role to the use case. Each
 * request sets stateData to loading when it starts and to done when it answers; a success either
 * updates cells or closes the activity.
 */
package com.calverex.smart.family.main.vm

import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSON
import com.calverex.smart.family.base.BizResponseData
import com.calverex.smart.family.base.share.BaseRoleViewModel
import com.calverex.smart.family.bean.HomeRoleInfoBean
import com.calverex.smart.family.main.model.IFamilyCustomRoleUseCase
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.adapter.role.cell.ClickTxtBean
import com.calverex.smart.family.main.view.adapter.role.cell.TitleTextBean
import com.calverex.smart.home.sdk.bean.CustomRoleBean
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.plug.empty.EmptyBean
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.onStart
import com.calverex.smart.uispecs.component.toast.ThingToast
import kotlinx.coroutines.launch
import com.calverex.smart.theme.R as ThemeR

/**
 * @description 家庭角色设置权限viewModel
 */

class FamilyPmsSetViewModel(private val application: Application) :
    BaseRoleViewModel(application) {


    /**
     * Built on first use, so a screen that never sends a request never creates the use case.
     */
    private val familyPmsUseCase: IFamilyCustomRoleUseCase by lazy {
        createFamilyPmsUseCase()
    }

    /**
     * Cell updates change items inside the current list and then assign that same list again, so
     * observers get the change without a new list being built.
     */
    private val _cellData = MutableLiveData<List<IUIItemBean>>()
    val cellData: LiveData<List<IUIItemBean>> = _cellData

    /**
     * Only set while a new custom role is being added, and only from updateCell.
     */
    val saveBtnEnableData = MutableLiveData<Boolean>()

    /**
     * The role being shown and edited; for a non-custom role with no role JSON in the intent it
     * stays null, so the safe calls on it do nothing.
     */
    var customRoleBean: CustomRoleBean? = null

    /**
     * 0 shows the ordinary-member texts, 1 the manager texts with family permission, and -1 means
     * a custom role; isCustomRole tests for -1.
     */
    var roleType: Int = 0

    /**
     * True when a custom role was opened without role JSON; such a role has no server id yet, so
     * removal is skipped and name changes stay local.
     */
    var isAddCustomRole = false

    /**
     * Set before an edit's role list is read again and after any saved, removed or renamed role.
     */
    var hasUpdateRole = false


    fun updateSelectResourceType(
        intent: Intent?
    ) {
        // A missing extra gives -1, which ends the method the same as a missing intent.
        val type = intent?.getIntExtra("keyResourceType", -1)
        if (type == null || type == -1) {
            return
        }
        // An existing custom role is read back from the home's role list instead of from the
        // intent, so its resources come from the server.
        if (isEditCustomRole()) {
            hasUpdateRole = true
            viewModelScope.launch {
                getFamilyRoleListFlow()
                    .onStart { updateSelectOnStart(this@FamilyPmsSetViewModel) }
                    .collect(
                        updateSelectCollector(this@FamilyPmsSetViewModel, type)
                    )
            }
        } else {
            // While adding, the chosen resources arrive as a JSON array in the intent.
            val selectTypeResListJson = intent?.getStringExtra("keySelectResourceListJson")
            val selectTypeResList = if (selectTypeResListJson != null) {
                JSON.parseArray(
                    selectTypeResListJson,
                    CustomRoleBean.RoleResourceBean::class.java
                )
            } else {
                null
            }
            selectTypeResList?.let {
                // A null or empty list is replaced by the parsed one; otherwise the current list
                // is cleared and refilled, so the same list object is kept.
                if (customRoleBean?.resourceList.isNullOrEmpty()) {
                    customRoleBean?.resourceList = it
                } else {
                    customRoleBean?.resourceList?.clear()
                    customRoleBean?.resourceList?.addAll(it)
                }
                // Only the cell for this type gets a new count, but the list it counts holds every
                // resource type.
                updateCell(type)
            }
        }
    }

    fun parseIntent(
        intent: Intent?
    ) {
        intent?.run {
            // A missing home id stays 0, and saveRole, removeRole and saveRoleName then return at
            // once.
            homeId = getLongExtra("keyHomeId", 0L)
            roleType = getIntExtra("keyRoleType", 0)
            val customRoleStr = getStringExtra("keyRoleInfo")
            customRoleStr?.let {
                customRoleBean =
                    JSON.parseObject(customRoleStr, CustomRoleBean::class.java)
            }
        }
        // Without role JSON a custom role is treated as new and gets the default custom-role name,
        // which the name cell then shows.
        if (isCustomRole()) {
            isAddCustomRole = (customRoleBean == null)
            if (isAddCustomRole) {
                customRoleBean = CustomRoleBean().apply {
                    roleName = application.getString(R.string.family_perms_custom_role)
                }
            }
        }
        // LiveData.value may only be set on the main thread, so parseIntent has to run there.
        _cellData.value = initCell()
    }


    /**
     * The role name and the whole resource list, serialized as JSON, are sent with null for the
     * second argument; a success finishes the activity with RESULT_OK.
     */
    fun saveRole(activity: Activity) {
        if (homeId == 0L) return
        viewModelScope.launch {
            familyPmsUseCase.saveRole(
                homeId,
                null,
                customRoleBean?.roleName,
                JSON.toJSONString(customRoleBean?.resourceList)
            ).onStart { saveRoleOnStart(this@FamilyPmsSetViewModel) }
                .collect(
                    saveRoleCollector(this@FamilyPmsSetViewModel, activity)
                )
        }
    }

    fun removeRole(
        activity: Activity
    ) {
        if (homeId == 0L) return
        // A role that was never saved has no roleId to remove.
        if (isAddCustomRole) return
        viewModelScope.launch {
            familyPmsUseCase.removeRole(
                homeId, customRoleBean!!.roleId
            ).onStart {
                removeRoleOnStart(this@FamilyPmsSetViewModel)
            }.collect(removeRoleCollector(this@FamilyPmsSetViewModel, activity))
        }
    }

    fun saveRoleName(roleName: String) {
        if (homeId == 0L) return
        // A new role's name is only kept locally and goes to the server later with saveRole.
        if (isAddCustomRole) {
            updateRoleNameCell(roleName)
            customRoleBean?.roleName = roleName
        } else {
            // An existing role is renamed on the server first; the local name and cell change only
            // after a successful answer.
            viewModelScope.launch {
                familyPmsUseCase.updateRoleName(
                    homeId, customRoleBean!!.roleId, roleName
                ).onStart {
                    saveRoleNameOnStart(this@FamilyPmsSetViewModel)
                }.collect(saveRoleNameCollector(this@FamilyPmsSetViewModel, roleName))
            }
        }
    }


    /**
     * Cell ids: "0" name, "1" devices, "2" scenes, "3" automations, "-1" for the two cells that
     * cannot be clicked, and "4" delete; updateCell and updateRoleNameCell find cells by these
     * ids.
     */
    private fun initCell(): MutableList<IUIItemBean> {
        val data = mutableListOf<IUIItemBean>()

        val gap1 = EmptyBean().apply {
            heightDp = 16
            color = ThemeR.color.thing_theme_color_b1
        }
        data.add(gap1)

        val cell1 = ClickTxtBean("0").apply {
            text = application.getString(R.string.family_perms_role_name)
            subtitle = getRoleName()
            // Name and resource cells can be clicked only for a custom role.
            clickable = isCustomRole()
        }
        data.add(cell1)

        val gap2 = EmptyBean().apply {
            heightDp = 16
            color = ThemeR.color.thing_theme_color_b1
        }
        data.add(gap2)

        val cell2 = ClickTxtBean("1").apply {
            text = application.getString(R.string.device_title)
            subtitle = getResourceCellDes(0)
            clickable = isCustomRole()
        }
        data.add(cell2)

        val cell3 = ClickTxtBean("2").apply {
            text = application.getString(R.string.thing_scene)
            subtitle = getResourceCellDes(1)
            clickable = isCustomRole()
        }
        data.add(cell3)

        val cell4 = ClickTxtBean("3").apply {
            text = application.getString(R.string.thing_automatic)
            subtitle = getResourceCellDes(2)
            clickable = isCustomRole()
        }
        data.add(cell4)

        val gap3 = EmptyBean().apply {
            heightDp = 16
            color = ThemeR.color.thing_theme_color_b1
        }
        data.add(gap3)

        val cell5 = ClickTxtBean("-1").apply {
            text = application.getString(R.string.family_perms_member_management)
            subtitle = pkgMemberOrFamilyPmsCellDes()
            clickable = false
        }
        data.add(cell5)

        val cell6 = ClickTxtBean("-1").apply {
            text = application.getString(R.string.family_perms_family_management)
            subtitle = pkgMemberOrFamilyPmsCellDes()
            clickable = false
        }
        data.add(cell6)

        val gap4 = EmptyBean().apply {
            heightDp = 16
            color = ThemeR.color.thing_theme_color_b1
        }
        data.add(gap4)

        // Delete is offered only for a custom role that already exists.
        if (isEditCustomRole()) {
            val cell7 = TitleTextBean("4").apply {
                text = application.getString(R.string.family_perms_delete_role)
                isCenterInParent = true
                textColor = ThingTheme.m2
            }
            data.add(cell7)
        }
        return data
    }

    /**
     * Any roleType other than 0, 1 or -1 shows an empty name.
     */
    private fun getRoleName(): String? {
        return when (roleType) {
            0 -> {
                application.getString(R.string.family_ordinary_member)
            }

            1 -> {
                application.getString(R.string.thing_manager)
            }

            -1 -> {
                customRoleBean?.roleName
            }

            else -> ""
        }
    }

    /**
     * For a custom role the text is a count, e.g. a list holding two resType 0 items and one
     * resType 1 item shows "2" before the rights text on the device cell and "1" on the scene
     * cell.
     */
    private fun getResourceCellDes(resType: Int): String {
        return when (roleType) {
            0 -> {
                when (resType) {
                    0 -> {
                        application.getString(R.string.family_perms_member_rights)
                    }

                    else -> {
                        application.getString(R.string.family_perms_member_scene_rights)
                    }
                }
            }

            1 -> {
                application.getString(R.string.family_perms_admin_rights)
            }

            else -> {
                // A null role or null resource list counts as 0.
                val resourceList = customRoleBean?.resourceList?.filter {
                    it.resType == resType
                }
                pkgResourceCellDes(resType, resourceList?.size ?: 0)
            }
        }
    }

    /**
     * Types 0, 1 and 2 all give the count followed by the same rights string; any other type gives
     * an empty string.
     */
    private fun pkgResourceCellDes(resType: Int, resListSize: Int): String {
        return when (resType) {
            0 -> {
                resListSize.toString() + application.getString(R.string.family_perms_rights)
            }

            1 -> {
                resListSize.toString() + application.getString(R.string.family_perms_rights)
            }

            2 -> {
                resListSize.toString() + application.getString(R.string.family_perms_rights)
            }

            else -> {
                ""
            }
        }
    }

    /**
     * Member and family management are shown as available only for role type 1.
     */
    private fun pkgMemberOrFamilyPmsCellDes(): String {
        return if (hasFamilyPms()) {
            application.getString(R.string.family_perms_available)
        } else {
            application.getString(R.string.family_perms_no_permission)
        }
    }

    private fun hasFamilyPms(): Boolean {
        return roleType == 1
    }

    private fun updateCell(
        resType: Int
    ) {
        // The button is enabled as soon as the list holds at least one resource of any type, not
        // just the type changed here.
        if (isAddCustomRole) {
            saveBtnEnableData.value = !customRoleBean?.resourceList.isNullOrEmpty()
        }

        // Resource types 0, 1 and 2 map to cell ids "1", "2" and "3"; any other type leaves the
        // cells unchanged.
        val clickTypeId = when (resType) {
            0 -> {
                "1"
            }

            1 -> {
                "2"
            }

            2 -> {
                "3"
            }

            else -> null
        }
        if (clickTypeId != null) {
            val currentCellList = _cellData.value
            currentCellList?.filterIsInstance(ClickTxtBean::class.java)?.find {
                it.type == clickTypeId
            }?.apply {
                subtitle = getResourceCellDes(resType)
            }
            // The same list is assigned again so observers see the changed subtitle.
            _cellData.value = currentCellList
        }
    }

    fun isCustomRole(): Boolean = (roleType == -1)

    /**
     * True only for a custom role that came with role JSON.
     */
    private fun isEditCustomRole() = (!isAddCustomRole && isCustomRole())

    /**
     * Patches the cell with id "0" in the current list and assigns that list again.
     */
    private fun updateRoleNameCell(roleName: String?) {
        val currentCellList = _cellData.value
        currentCellList?.filterIsInstance(ClickTxtBean::class.java)?.find {
            it.type == "0"
        }?.apply {
            subtitle = roleName
        }
        _cellData.value = currentCellList
    }

    /** What each request does when it starts and with its answer. */
    private companion object {
        fun showLoading(vm: FamilyPmsSetViewModel) {
            // stateData and STATE_LOADING come from BaseRoleViewModel.
            vm.stateData.value = STATE_LOADING
        }

        /** A failed request ends the loading and tells its error. */
        fun <T> onAnswer(vm: FamilyPmsSetViewModel, response: BizResponseData<T>, onSuccess: (T) -> Unit) {
            // Loading is ended before the branch, so both success and failure clear it.
            vm.stateData.value = STATE_DONE
            if (response.isSuccess) {
                onSuccess(response.data)
            } else {
                // With no server message, a generic load-failed string is shown instead.
                ThingToast.show(vm.application, response.message ?: vm.application.getString(R.string.family_perms_load_failed))
            }
        }

        fun updateSelectOnStart(vm: FamilyPmsSetViewModel) = showLoading(vm)

        /** The edited role's resources are read back from the home's role list. */
        fun updateSelectCollector(vm: FamilyPmsSetViewModel, type: Int) =
            FlowCollector<BizResponseData<HomeRoleInfoBean?>> { response ->
                onAnswer(vm, response) { info ->
                    info?.roleList?.find { it.roleId == vm.customRoleBean?.roleId }?.let {
                        // If the role is not in the answer, its old resources stay; updateCell
                        // still runs either way.
                        vm.customRoleBean?.resourceList = it.resourceList
                    }
                    vm.updateCell(type)
                }
            }

        fun saveRoleOnStart(vm: FamilyPmsSetViewModel) = showLoading(vm)

        /** A saved or removed role closes the screen with RESULT_OK. */
        fun <T> finishOnSuccess(vm: FamilyPmsSetViewModel, activity: Activity) =
            FlowCollector<BizResponseData<T>> { response ->
                onAnswer(vm, response) {
                    // The result is set before finish so the calling screen receives RESULT_OK.
                    vm.hasUpdateRole = true
                    activity.setResult(Activity.RESULT_OK)
                    activity.finish()
                }
            }

        fun saveRoleCollector(vm: FamilyPmsSetViewModel, activity: Activity) =
            finishOnSuccess<com.calverex.smart.family.bean.SaveRoleResultBean?>(vm, activity)

        fun removeRoleOnStart(vm: FamilyPmsSetViewModel) = showLoading(vm)

        fun removeRoleCollector(vm: FamilyPmsSetViewModel, activity: Activity) =
            finishOnSuccess<Boolean?>(vm, activity)

        fun saveRoleNameOnStart(vm: FamilyPmsSetViewModel) = showLoading(vm)

        fun saveRoleNameCollector(vm: FamilyPmsSetViewModel, roleName: String) =
            FlowCollector<BizResponseData<Boolean?>> { response ->
                onAnswer(vm, response) {
                    vm.hasUpdateRole = true
                    // The name is stored only after the server accepted it, so a failed rename
                    // leaves the old name in the bean and the cell.
                    vm.customRoleBean?.roleName = roleName
                    vm.updateRoleNameCell(roleName)
                }
            }
    }
}
