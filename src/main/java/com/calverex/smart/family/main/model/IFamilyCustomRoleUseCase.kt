/*
 * Declares a home's custom-role operations as functions that return a Flow of BizResponseData,
 * which FamilyCustomRoleUseCase implements by wrapping cloud calls. A caller collects the flow to
 * send the request and read its single result.
 */
package com.calverex.smart.family.main.model

import com.calverex.smart.family.base.BizResponseData
import com.calverex.smart.family.bean.HomeRoleInfoBean
import com.calverex.smart.family.bean.SaveRoleResultBean
import kotlinx.coroutines.flow.Flow

/** A home's custom roles: each request answers once with the cloud's result. */
interface IFamilyCustomRoleUseCase {
    fun getHomeRoleList(homeId: Long): Flow<BizResponseData<HomeRoleInfoBean?>>

    fun saveRole(
        homeId: Long,
        roleId: Long?,
        name: String?,
        permissionStr: String?
    ): Flow<BizResponseData<SaveRoleResultBean?>>

    fun removeRole(homeId: Long, roleId: Long): Flow<BizResponseData<Boolean?>>

    fun updateRoleName(homeId: Long, roleId: Long, name: String?): Flow<BizResponseData<Boolean?>>

    /**
     * Owner transfer is grouped with the role calls, although the implementation sends it through
     * a different API.
     */
    fun transferOwner(homeId: Long, memberId: Long): Flow<BizResponseData<Boolean?>>

    fun updateFamilyPermission(homeId: Long, open: Boolean, password: String?): Flow<BizResponseData<Boolean?>>
}
