/*
 * Builds group and remote-control binding requests for mesh and Zigbee devices and sends them
 * through an injected GroupBusiness. Each method fills an ApiParams, either directly or through
 * BleManagerCallbackHelper, and sets the home gid where one is given. It then passes a bean type
 * and the listener to asyncRequest or asyncArrayList. The standard-group device list is the only
 * call whose result is wrapped in GroupDeviceListCallback, which converts it for an
 * IThingResultCallback. While groupBusiness is null, every method returns without sending or
 * reporting, and onDestroy releases that same object.
 */
package device.group.impl

import android.text.TextUtils
import com.alibaba.fastjson.JSONObject
import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.device.bean.GroupDeviceRespBean
import com.calverex.smart.android.network.Business
import com.calverex.smart.device.group.IDeviceGroupManager
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.interior.device.bean.GroupRespBean
import com.calverex.smart.sdk.bean.GroupDeviceBean

internal class DeviceGroupManagerImpl : IDeviceGroupManager {

    var groupBusiness: GroupBusiness? = null

    override fun createZigbeeStandardGroup(
        gid: Long,
        groupName: String,
        productId: String,
        meshId: String,
        devIds: List<String?>,
        listener: Business.ResultListener<GroupRespBean>
    ) {
        groupBusiness?.let {
            // The API name is a literal here, unlike the list and local-id calls, which read
            // theirs from GroupBusiness.
            val api = "thing.m.device.group.standard.add"
            val apiParams = BleManagerCallbackHelper.apiParamsWithGid(api, "1.2", gid, true)
            apiParams.putPostData("productId", (if (productId.isEmpty()) "" else productId))
            apiParams.putPostData("devIds", devIds)
            apiParams.putPostData("name", groupName)
            apiParams.putPostData("meshId", meshId)
            it.asyncRequest(apiParams, GroupRespBean::class.java, listener)
        }
    }

    override fun getMeshGroupLocalId(
        meshId: String,
        type: String,
        listener: Business.ResultListener<String>
    ) {
        groupBusiness?.let {
            val apiParams = ApiParams(it.meshLocalIdApi, "2.0").apply { sessionRequire = true }
            apiParams.putPostData("meshId", meshId)
            apiParams.putPostData("type", type)
            // The result is parsed as a plain String and handed to the listener unchanged.
            it.asyncRequest(apiParams, String::class.java, listener)
        }
    }

    override fun queryStandardGroupDeviceList(
        gid: Long,
        productId: String,
        groupId: Long,
        meshId: String,
        listener: IThingResultCallback<List<GroupDeviceBean>>
    ) {
        groupBusiness?.let {
            // The apply block both fills the params and sends them, so this inside it is the
            // ApiParams being built, and every optional field must be added before asyncArrayList
            // runs.
            ApiParams(it.groupDeviceListApi, "1.1").apply {
                sessionRequire = true
                // An empty productId is left out of the request rather than posted as an empty
                // value.
                if (!TextUtils.isEmpty(productId)) putPostData("productId", productId)
                // -1 means no group id is sent
                if (groupId != -1L) putPostData("groupId", groupId)
                putPostData("meshId", meshId)
                setGid(gid)
                // The wrapper converts the response beans to GroupDeviceBean and forwards errors,
                // adapting the Business listener type to the caller's callback.
                it.asyncArrayList(
                    this,
                    GroupDeviceRespBean::class.java,
                    GroupDeviceListCallback(listener)
                )
            }
        }
    }

    override fun queryZigbeeOrSigMeshGroupDeviceList(
        type: Int,
        gid: Long,
        devId: String,
        meshId: String,
        categoryCode: String,
        codeList: List<String?>,
        pccList: List<String?>,
        listener: Business.ResultListener<ArrayList<GroupDeviceRespBean>>
    ) {
        groupBusiness?.let {
            val apiParams =
                BleManagerCallbackHelper.apiParamsWithGid("thing.m.remote.control.bind.dev.list", "1.0", gid, true)
            apiParams.putPostData("devId", devId)
            apiParams.putPostData("meshId", meshId)
            apiParams.putPostData("type", type)
            // This is the category filter: the single categoryCode plus the codeList and pccList
            // lists, posted together as one field.
            val condition = JSONObject().apply {
                put("categoryCode", categoryCode)
                put("categories", codeList)
                put("pcc", pccList)
            }
            // The JSON is serialized before it is attached, so later changes to condition are not
            // sent.
            apiParams.putPostData("condition", condition.toJSONString())
            it.asyncArrayList(
                apiParams,
                GroupDeviceRespBean::class.java,
                listener
            )
        }
    }

    override fun updateZigbeeOrSigMeshGroupDeviceList(
        type: Int,
        gid: Long,
        devId: String?,
        devIdList: List<String?>,
        categoryCode: String,
        action: Int,
        allUpdate: Boolean,
        listener: Business.ResultListener<Boolean>
    ) {
        groupBusiness?.let {
            val api = BleManagerCallbackHelper.createApiParams(
                "thing.m.remote.control.bind.save.relation",
                "1.0",
                true
            ).apply {
                putPostData("type", type)
                // devId may be null and is posted as given.
                putPostData("devId", devId)
                putPostData("devIds", devIdList)
                putPostData("categoryCode", categoryCode)
                putPostData("action", action)
                putPostData("allUpdate", allUpdate)
                setGid(gid)
            }
            // javaPrimitiveType gives the primitive boolean class, which matches the Boolean
            // listener.
            it.asyncRequest(api, Boolean::class.javaPrimitiveType, listener)
        }
    }


    /**
     * release all source
     */
    override fun onDestroy() {
        groupBusiness?.onDestroy()
    }
}
