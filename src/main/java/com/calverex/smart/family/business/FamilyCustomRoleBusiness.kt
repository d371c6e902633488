/*
 * Builds requests for the home's roles, resources, region codes and permissions, and sends them
 * asynchronously through the inherited Business helpers. Every method creates its parameters with
 * the same helper call: the method-name constant, version "1.0", a true flag and the listener.
 * Each then adds any post fields and hands off to asyncRequest or asyncArrayList with the class to
 * parse the reply into. Results come back only through the listener passed in, and nothing is kept
 * between calls.
 */
package com.calverex.smart.family.business

import android.text.TextUtils
import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper
import com.calverex.smart.android.network.Business
import com.calverex.smart.family.bean.HomeResourceBean
import com.calverex.smart.family.bean.HomeRoleInfoBean
import com.calverex.smart.family.bean.RegionCodeBean
import com.calverex.smart.family.bean.SaveRoleResultBean

class FamilyCustomRoleBusiness : Business() {

    /**
     * API method names used as request targets, each used by exactly one method below.
     */
    companion object{
        private const val API_HOME_GROUP_ROLE_SAVE = "m.life.group.role.save"
        private const val API_HOME_GROUP_ROLE_LIST = "m.life.group.role.list"
        private const val API_HOME_GROUP_ROLE_REMOVE = "m.life.group.role.remove"
        private const val API_HOME_GROUP_ROLE_NAME_UPDATE = "m.life.group.role.name.update"
        private const val API_HOME_DATA_LIST = "m.life.app.home.data.list"
        private const val API_GET_REGION_CODE_MAP = "m.life.group.invitation.code.region.map"
        private const val API_HOME_PERMISSION_UPDATE = "m.life.group.permission.update"
    }

    fun getRegionCodeMap(listener: ResultListener<RegionCodeBean?>) {
        val apiParams = BleManagerCallbackHelper.createApiParams(
            "listener",
            API_GET_REGION_CODE_MAP,
            "1.0",
            true,
            listener
        )
        // Sends no post fields, and the reply is parsed into a single RegionCodeBean that may be
        // null.
        asyncRequest(apiParams, RegionCodeBean::class.java, listener)
    }



    /**
     * The room, category and mode filters are optional. A null list is left out of the request,
     * while an empty list is still sent. The home id goes under the key homeId, unlike the gid key
     * used by the role calls.
     */
    fun getHomeResourceList(
        gid: Long,
        classify: Int,
        roomIds: List<String>?,
        categoryIds: List<String>?,
        modeIds: List<String>?,
        noRoomFilter: Boolean,
        listener: ResultListener<java.util.ArrayList<HomeResourceBean>>
    ) {
        val apiParams = BleManagerCallbackHelper.createApiParams(
            "listener",
            API_HOME_DATA_LIST,
            "1.0",
            true,
            listener
        )
        apiParams.putPostData("homeId", gid)
        apiParams.putPostData("classify", classify)
        if(null !=roomIds)apiParams.putPostData("roomIds", roomIds)
        if(null!=categoryIds)apiParams.putPostData("categoryIds", categoryIds)
        if(null!=modeIds)apiParams.putPostData("modeIds", modeIds)
        // Sent on every call, unlike the three list filters above.
        apiParams.putPostData("noRoomFilter", noRoomFilter)
        // Parses the reply as a list of HomeResourceBean rather than the single object that
        // asyncRequest returns.
        asyncArrayList(apiParams, HomeResourceBean::class.java, listener)
    }


    fun getHomeRoleList(
        gid: Long,
        listener: ResultListener<HomeRoleInfoBean>
    ) {
        val apiParams = BleManagerCallbackHelper.createApiParams(
            "listener",
            API_HOME_GROUP_ROLE_LIST,
            "1.0",
            true,
            listener
        )
        apiParams.putPostData("gid", gid)
        // All roles of the home come back in one HomeRoleInfoBean, not a list.
        asyncRequest(apiParams, HomeRoleInfoBean::class.java, listener)
    }

    fun saveRole(
        gid: Long,
        roleId:Long?,
        name: String?,
        permissionStr: String?,
        listener: ResultListener<SaveRoleResultBean?>
    ) {
        val apiParams = BleManagerCallbackHelper.createApiParams(
            "listener",
            API_HOME_GROUP_ROLE_SAVE,
            "1.0",
            true,
            listener
        )
        apiParams.putPostData("gid", gid)
        // A null roleId leaves the field out of the request entirely.
        if(null!=roleId)apiParams.putPostData("roleId", roleId)
        // TextUtils.isEmpty is true for both null and "", so a blank name such as "" is not sent.
        if(!TextUtils.isEmpty(name)){
            apiParams.putPostData("name", name)
        }
        // Put unconditionally, so a null permissionStr is still handed to putPostData.
        apiParams.putPostData("permissionStr", permissionStr)
        asyncRequest(apiParams, SaveRoleResultBean::class.java, listener)
    }

    fun removeRole(
        gid: Long,
        roleId:Long,
        listener: ResultListener<Boolean?>
    ) {
        val apiParams = BleManagerCallbackHelper.createApiParams(
            "listener",
            API_HOME_GROUP_ROLE_REMOVE,
            "1.0",
            true,
            listener
        )
        apiParams.putPostData("gid", gid)
        apiParams.putPostData("roleId", roleId)
        // The reply is parsed as a nullable Boolean.
        asyncRequest(apiParams, Boolean::class.java, listener)
    }

    fun updateRoleName(
        gid: Long,
        roleId:Long,
        name: String?,
        listener: ResultListener<Boolean?>
    ) {
        val apiParams = BleManagerCallbackHelper.createApiParams(
            "listener",
            API_HOME_GROUP_ROLE_NAME_UPDATE,
            "1.0",
            true,
            listener
        )
        apiParams.putPostData("gid", gid)
        apiParams.putPostData("roleId", roleId)
        // Unlike saveRole, there is no empty check here, so a null or "" name still goes to
        // putPostData.
        apiParams.putPostData("name", name)
        asyncRequest(apiParams, Boolean::class.java, listener)
    }

    /** Turns the home's member permissions on or off; turning them on may carry the owner's password. */
    fun updateFamilyPermission(gid: Long, open: Boolean, password: String?, listener: ResultListener<Boolean?>) {
        val apiParams = BleManagerCallbackHelper.createApiParams("listener", API_HOME_PERMISSION_UPDATE, "1.0", true, listener)
        apiParams.putPostData("gid", gid)
        apiParams.putPostData("open", open)
        // The password is sent only when it is non-empty, and this holds whether open is true or
        // false.
        if (!TextUtils.isEmpty(password)) apiParams.putPostData("password", password)
        asyncRequest(apiParams, Boolean::class.java, listener)
    }
}
