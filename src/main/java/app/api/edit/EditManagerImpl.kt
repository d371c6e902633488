/*
 * Implements device editing by turning each call into an ApiParams request on the injected
 * EditBusiness, which supplies most API names, and handing the listener to its async call. While
 * business is null, every request is skipped and no listener is called. The name and icon uploads,
 * group icon, basic and local info, and icon reset calls all require a session; the two image list
 * calls are keyed on productId.
 */
package app.api.edit

import app.device.TextAndConfigUtils
import android.text.TextUtils
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.device.edit.IDeviceEditManager
import com.calverex.smart.device.edit.bean.ProductImageBean

class EditManagerImpl : IDeviceEditManager {
    @JvmField
    var business: EditBusiness? = null

    override fun uploadGroupIcon(groupId: Long, fileName: String, listener: Business.ResultListener<String>) {
        business?.let {
            val apiParams = ApiParams(it.groupIconUpdateApi, "1.0")
            apiParams.setSessionRequire(true)
            apiParams.putPostData("groupId", groupId)
            apiParams.putPostData("icon", fileName)
            it.asyncRequest(apiParams, String::class.java, listener)
        }
    }

    override fun uploadDeviceNameAndIcon(deviceId: String, deviceName: String, fileName: String, listener: Business.ResultListener<String>) {
        business?.let {
            // Both name and icon uploads use deviceUpdateApi at version 1.3.1, while the other
            // calls here use 1.0.
            val apiParams = ApiParams(it.deviceUpdateApi, "1.3.1")
            apiParams.setSessionRequire(true)
            apiParams.putPostData("devId", deviceId)

            // An empty name or file name leaves that field out of the post; if both are empty,
            // only devId is sent.
            if (!TextUtils.isEmpty(deviceName)) {
                apiParams.putPostData("name", deviceName)
            }
            if (!TextUtils.isEmpty(fileName)) {
                // substring(1) drops the first character, so a fileName of "/abc.png" is sent as
                // "abc.png", and a one-character name sends an empty icon.
                apiParams.putPostData("icon", fileName.substring(1))
            }
            it.asyncRequest(apiParams, String::class.java, listener)
        }
    }

    override fun getDeviceBasicInfo(deviceId: String, listener: Business.ResultListener<JSONObject>) {
        business?.let {
            val apiParams = ApiParams(it.deviceInfoApi, "1.0")
            apiParams.setSessionRequire(true)
            apiParams.putPostData("devId", deviceId)
            it.asyncRequest(apiParams, JSONObject::class.java, listener)
        }
    }

    override fun getDeviceLocalInfo(deviceId: String, listener: Business.ResultListener<JSONObject>) {
        business?.let {
            val apiParams = ApiParams(it.localDeviceInfoApi, "1.0")
            apiParams.setSessionRequire(true)
            apiParams.putPostData("devId", deviceId)
            it.asyncRequest(apiParams, JSONObject::class.java, listener)
        }
    }

    override fun resetDefaultIcon(deviceId: String, listener: Business.ResultListener<JSONObject>) {
        business?.let {
            val apiParams = ApiParams(it.iconResetApi, "1.0")
            apiParams.setSessionRequire(true)
            apiParams.putPostData("devId", deviceId)
            it.asyncRequest(apiParams, JSONObject::class.java, listener)
        }
    }

    override fun uploadDeviceNameAndIconForLocalFile(deviceId: String, deviceName: String, fileName: String, listener: Business.ResultListener<Boolean>) {
        business?.let {
            val apiParams = ApiParams(it.deviceUpdateApi, "1.3.1")
            apiParams.setSessionRequire(true)
            apiParams.putPostData("devId", deviceId)

            if (!TextUtils.isEmpty(deviceName)) {
                apiParams.putPostData("name", deviceName)
            }
            if (!TextUtils.isEmpty(fileName)) {
                apiParams.putPostData("icon", fileName.substring(1))
            }
            // This is the same post as uploadDeviceNameAndIcon, but the reply is parsed as a
            // primitive boolean rather than a String.
            it.asyncRequest(apiParams, Boolean::class.javaPrimitiveType, listener)
        }
    }

    override fun getDeviceDefaultIconList(productId: String, listener: Business.ResultListener<ArrayList<ProductImageBean>>) {
        business?.let {
            val apiParams = ApiParams(it.defaultImageListApi, "1.0")
            // Unlike the device calls above, no session requirement is set here.
            apiParams.putPostData("productId", productId)
            it.asyncArrayList(apiParams, ProductImageBean::class.java, listener)
        }
    }

    override fun getDeviceIconListByPID(productId: String?, listener: Business.ResultListener<ArrayList<ProductImageBean>>) {
        business?.let {
            // productId may be null and is passed straight to createPostParams; the API name is a
            // literal rather than an EditBusiness field.
            val apiParams = TextAndConfigUtils.createPostParams("m.life.product.config.image.list", "1.0", "productId", productId)
            it.asyncArrayList(apiParams, ProductImageBean::class.java, listener)
        }
    }

    /**
     * Teardown is delegated to the business when one is set; the field itself is left as it is.
     */
    override fun onDestroy() {
        business?.onDestroy()
    }
}
