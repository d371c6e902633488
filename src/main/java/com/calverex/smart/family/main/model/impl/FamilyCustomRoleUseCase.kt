/*
 * Each public method hands its cloud call to request, which wraps the listener-based call in a
 * callbackFlow. The call starts when the flow is collected, the listener sends one BizResponseData
 * and closes the channel, and awaitClose keeps the flow alive until then. The business object is
 * shared by every call except owner transfer, which builds a new MemberApi each time.
 */
package com.calverex.smart.family.main.model.impl

import com.calverex.sdk.home.MemberApi
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.family.base.BizResponseData
import com.calverex.smart.family.bean.HomeRoleInfoBean
import com.calverex.smart.family.bean.SaveRoleResultBean
import com.calverex.smart.family.business.FamilyCustomRoleBusiness
import com.calverex.smart.family.main.model.IFamilyCustomRoleUseCase
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/** The custom-role requests of FamilyCustomRoleBusiness, and MemberApi's owner transfer, as flows of one answer each. */
class FamilyCustomRoleUseCase(
    private val business: FamilyCustomRoleBusiness = FamilyCustomRoleBusiness()
) : IFamilyCustomRoleUseCase {

    override fun getHomeRoleList(homeId: Long): Flow<BizResponseData<HomeRoleInfoBean?>> =
        request<HomeRoleInfoBean> { business.getHomeRoleList(homeId, it) }

    override fun saveRole(
        homeId: Long,
        roleId: Long?,
        name: String?,
        permissionStr: String?
    ): Flow<BizResponseData<SaveRoleResultBean?>> =
        request<SaveRoleResultBean?> { business.saveRole(homeId, roleId, name, permissionStr, it) }

    override fun removeRole(homeId: Long, roleId: Long): Flow<BizResponseData<Boolean?>> =
        request<Boolean?> { business.removeRole(homeId, roleId, it) }

    override fun updateRoleName(
        homeId: Long,
        roleId: Long,
        name: String?
    ): Flow<BizResponseData<Boolean?>> =
        request<Boolean?> { business.updateRoleName(homeId, roleId, name, it) }

    override fun transferOwner(homeId: Long, memberId: Long): Flow<BizResponseData<Boolean?>> =
        request<Boolean?> { MemberApi().transferOwner(homeId, memberId, it) }

    override fun updateFamilyPermission(homeId: Long, open: Boolean, password: String?): Flow<BizResponseData<Boolean?>> =
        request<Boolean?> { business.updateFamilyPermission(homeId, open, password, it) }

    /**
     * The flow completes only after the listener runs, so a request that never answers leaves the
     * collector waiting.
     */
    private fun <T> request(call: (Business.ResultListener<T>) -> Unit): Flow<BizResponseData<T?>> =
        callbackFlow {
            call(object : Business.ResultListener<T> {
                override fun onSuccess(bizResponse: BusinessResponse?, bizResult: T, apiName: String?) {
                    // trySend does not suspend, so the listener may be called from any thread.
                    trySend(BizResponseData.success<T?>(bizResult))
                    close()
                }

                override fun onFailure(bizResponse: BusinessResponse?, bizResult: T, apiName: String?) {
                    // Only the message is carried: the response's error code and bizResult are
                    // dropped, and a null response gives a null message.
                    trySend(BizResponseData.error<T?>(bizResponse?.errorMsg))
                    close()
                }
            })
            // Nothing to unregister here; cancelling the collector does not stop a request already
            // sent.
            awaitClose { }
        }
}
