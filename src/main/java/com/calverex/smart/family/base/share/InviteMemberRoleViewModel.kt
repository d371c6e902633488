/*
 * Holds the role picked for an invited family member and the home's role list for the invite flow.
 * The role code lives in selectRoleData and a custom role's details in selectCustomRole.
 * initEditorAndMemberRole seeds both along with the editor's own role, and updateSelectRole
 * replaces them. loadFamilyRoleList collects the base class's role-list flow, moves stateData
 * through loading, done or error, and stores the result in homeRoleInfo. getHomeRoleList and
 * getCurrRoleName then read that state for display.
 */
package com.calverex.smart.family.base.share

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSON
import com.calverex.smart.family.bean.CustomRole
import com.calverex.smart.family.bean.HomeRoleInfoBean
import com.calverex.smart.family.main.view.R
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onStart

class InviteMemberRoleViewModel(
    private val currApplication: Application
) : BaseRoleViewModel(currApplication) {

    var homeRoleInfo: HomeRoleInfoBean? = null
    var selectCustomRole: CustomRole? = null

    val selectRoleData: MutableLiveData<Int> = MutableLiveData()

    fun getSelectRole(): Int {
        // An unset LiveData reads as 0, the ordinary-member code, so callers never get null here.
        return selectRoleData.value ?: 0
    }

    // -999 until initEditorAndMemberRole sets the editor's role
    var editorRole: Int = -999


    fun getCurrRoleName(): String? {

        // 1: administrator, 0: ordinary member, -1: custom role
        return when (selectRoleData.value) {
            1 -> {
                currApplication.getString(R.string.thing_manager)
            }

            0 -> {
                currApplication.getString(R.string.family_ordinary_member)
            }

            -1 -> {
                // For a custom role the name comes from selectCustomRole, so this is null if no
                // custom role was set.
                selectCustomRole?.roleName
            }

            else -> null
        }
    }


    fun initEditorAndMemberRole(
        editorRole: Int,
        memberRole: Int?,
        customRole: CustomRole? = null
    ) {
        this.editorRole = editorRole
        // A null memberRole falls back to 0, ordinary member; setting value this way must happen
        // on the main thread.
        selectRoleData.value = memberRole ?: 0
        this.selectCustomRole = customRole
    }

    fun getCustomRole() = selectCustomRole
    fun getCustomRoleId() = selectCustomRole?.roleId

    fun getHomeRoleList(): List<CustomRole>? {
        // Serialising roleList and parsing it back as CustomRole yields new objects in a separate
        // list, so changes to the result do not touch homeRoleInfo.
        val roleList = JSON.toJSONString(homeRoleInfo?.roleList)

        return JSON.parseArray(
            roleList,
            CustomRole::class.java
        )
    }


    fun loadFamilyRoleList() {

        // Collection runs in viewModelScope, so it is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            getFamilyRoleListFlow()
                .onStart { onStartRoleListLoad(this@InviteMemberRoleViewModel) }
                .collect {

                    collectRoleListLoad(this@InviteMemberRoleViewModel, it)
                }
        }
    }


    fun updateSelectRole(selectRole: Int, selectCustomRole: CustomRole? = null) {
        // The custom role is stored before the LiveData changes, so observers that call
        // getCurrRoleName see the matching custom role. The null default clears an earlier custom
        // choice when a built-in role is picked.
        this.selectCustomRole = selectCustomRole
        selectRoleData.value = selectRole
    }

    /** What the role list request does when it starts and with its answer. */
    private companion object {
        fun onStartRoleListLoad(vm: InviteMemberRoleViewModel) {
            vm.stateData.value = STATE_LOADING
        }

        /** The home's roles are kept for the role picker; a failure shows the error state. */
        fun collectRoleListLoad(
            vm: InviteMemberRoleViewModel,
            response: com.calverex.smart.family.base.BizResponseData<HomeRoleInfoBean?>
        ) {
            if (response.isSuccess) {
                // Data is stored as received, even if null on a successful response.
                vm.homeRoleInfo = response.data
                vm.stateData.value = STATE_DONE
            } else {
                vm.stateData.value = STATE_ERROR
            }
        }
    }
}
