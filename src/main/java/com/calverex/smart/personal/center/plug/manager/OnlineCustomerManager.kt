/*
 * Keeps the online customer service state for the signed-in user and drives its red dot. onLogin
 * asks PersonalCore for the service switch. A successful reply with a non-empty csAppCode triggers
 * four things: the bean is stored, the initial unread count is requested, the manager registers
 * itself as an MQTT retain channel listener, and callbacks receive the bean. The red dot is then
 * set from either that HTTP count or matching MQTT messages, and every change goes through
 * updateRedDot. onLogout undoes all of this and drops the shared instance.
 */
package com.calverex.smart.personal.center.plug.manager

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.mqtt.IThingMqttRetainChannelListener
import com.calverex.smart.android.mqtt.MqttMessageBean
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.personal.center.plug.api.IPersonalRedDotService
import com.calverex.smart.personal.core.PersonalCore
import com.calverex.smart.personal.core.api.IPersonalCenterCore
import com.calverex.smart.personal.core.bean.OnlineCustomerBean
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 在线客服管理类
 */
class OnlineCustomerManager : IThingMqttRetainChannelListener {

    /**
     * 在线客服回调接口
     */
    interface IOnlineCustomerCallback {

        /**
         * 更新小红点状态
         */
        fun updateRedDot(hasNew: Boolean)

        /**
         * 更新在线客服数据
         */
        fun updateOnlineCustomerBean(bean: OnlineCustomerBean?)
    }

    companion object {

        /**
         * Double-checked locking: the volatile field makes a fully built instance visible to other
         * threads. onLogout sets it back to null, so the next getInstance builds a manager with
         * fresh state.
         */
        @Volatile
        private var instance: OnlineCustomerManager? = null

        fun getInstance(): OnlineCustomerManager? {
            if (instance == null) {
                synchronized(OnlineCustomerManager::class.java) {
                    if (instance == null) {
                        instance = OnlineCustomerManager()
                    }
                }
            }
            return instance
        }
    }

    /**
     * Last red dot value, replayed to each callback as it registers.
     */
    private var hasNew: Boolean = false

    private val personalCenterCore: IPersonalCenterCore = PersonalCore.newPersonalCenterCore()

    /**
     * Copy-on-write, so the notification loops iterate over a snapshot and a callback may
     * unregister while being notified.
     */
    private val callbacks: CopyOnWriteArrayList<IOnlineCustomerCallback> = CopyOnWriteArrayList()

    /**
     * Lets only the first onLogin after creation or logout send a request. It is cleared before
     * the request and stays cleared after a failure, so a retry needs onLogout first.
     */
    private val canRequest: AtomicBoolean = AtomicBoolean(true)

    private var onlineCustomerBean: OnlineCustomerBean? = null

    /**
     * 获取在线客服跳转的地址
     */
    fun getOnlineCustomerUrl(): String? {
        // csAppCode is null until a successful switch reply has been stored.
        return personalCenterCore.getOnlineCustomerUrl(onlineCustomerBean?.csAppCode)
    }

    /**
     * 登录成功时调用
     */
    fun onLogin() {
        if (!canRequest.get()) {
            return
        }
        canRequest.set(false)
        if (PersonalCore.isSupportOnlineCustomer()) {
            personalCenterCore.requestOnlineCustomerSwitch(object :
                Business.ResultListener<OnlineCustomerBean> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: OnlineCustomerBean?,
                    apiName: String?
                ) {
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: OnlineCustomerBean?,
                    apiName: String?
                ) {
                    // The bean is kept even when csAppCode is empty, but then no red dot request,
                    // listener or callback follows.
                    onlineCustomerBean = bizResult
                    val csAppCode = onlineCustomerBean?.csAppCode
                    if (!csAppCode.isNullOrEmpty()) {
                        requestInitRedDotNum(csAppCode)
                        registerRedDotListener()
                        for (callback in callbacks) {
                            callback.updateOnlineCustomerBean(onlineCustomerBean)
                        }
                    }
                }
            })
        }
    }

    /**
     * 登出时调用
     */
    fun onLogout() {
        // Order matters: callbacks are cleared before updateRedDot(false), so that reset only
        // reaches the red dot service.
        canRequest.set(true)
        callbacks.clear()
        personalCenterCore.onDestroy()
        unregisterRedDotListener()
        onlineCustomerBean = null
        updateRedDot(false)
        // Later getInstance calls create a new manager instead of reusing this reset one.
        instance = null
    }

    override fun onMessageReceived(messageBean: MqttMessageBean?) {
        messageBean?.let {
            // Only protocol 8001 messages count. Their unread count sits under
            // data.data.convUnreadNum, for example tenantCode equal to csAppCode with
            // convUnreadNum 2 turns the dot on, and 0 turns it off.
            if (messageBean.protocol == 8001) {
                val tenantCode = messageBean.data?.getJSONObject("data")?.getString("tenantCode")
                val convUnreadNum =
                    messageBean.data?.getJSONObject("data")?.getInteger("convUnreadNum")
                if (tenantCode == onlineCustomerBean?.csAppCode && convUnreadNum != null) {
                    updateRedDot(convUnreadNum > 0)
                }
            }
        }
    }

    /**
     * 注册回调接口
     */
    fun registerOnlineCustomerCallback(callback: IOnlineCustomerCallback?) {
        // Null and duplicate registrations are ignored, so each callback is stored once.
        if (callback == null || callbacks.contains(callback)) {
            return
        }
        callbacks.add(callback)
        // New callbacks get the current bean, if any, and the cached red dot state immediately.
        onlineCustomerBean?.let {
            callback.updateOnlineCustomerBean(it)
        }
        callback.updateRedDot(hasNew)
    }

    /**
     * 取消注册回调接口
     */
    fun unregisterOnlineCustomerCallback(callback: IOnlineCustomerCallback?) {
        if (callback == null || !callbacks.contains(callback)) {
            return
        }
        callbacks.remove(callback)
    }

    /**
     * 更新小红点状态
     */
    fun updateRedDot(hasNew: Boolean) {
        // Caches the state, then pushes it to the red dot service under key 3 and to every
        // callback.
        this.hasNew = hasNew
        val plugin = serviceOf(IPersonalRedDotService::class)
        plugin?.notifyRedDotStatusChanged(3, hasNew)
        for (callback in callbacks) {
            callback.updateRedDot(hasNew)
        }
    }

    /**
     * 请求当前是否有新的客服消息
     */
    private fun requestInitRedDotNum(tenantCode: String?) {
        personalCenterCore.requestOnlineCustomerRedPoint(tenantCode, object :
            Business.ResultListener<Int> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: Int?,
                apiName: String?
            ) {
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: Int?, apiName: String?) {
                // A count above zero shows the dot, zero hides it, and a null result or failure
                // leaves it unchanged.
                if (bizResult != null) {
                    updateRedDot(bizResult > 0)
                }
            }
        })
    }

    /**
     * 监听是否有新的客服消息
     */
    private fun registerRedDotListener() {
        // Both calls do nothing when the device plugin or its MQTT channel is unavailable.
        PluginManager.service<IThingDevicePlugin>(IThingDevicePlugin::class.java)
            ?.mqttChannelInstance?.registerMqttRetainChannelListener(this)
    }

    /**
     * 取消监听是否有新的客服消息
     */
    private fun unregisterRedDotListener() {
        PluginManager.service<IThingDevicePlugin>(IThingDevicePlugin::class.java)
            ?.mqttChannelInstance?.unRegisterMqttRetainChannelListener(this)
    }
}
