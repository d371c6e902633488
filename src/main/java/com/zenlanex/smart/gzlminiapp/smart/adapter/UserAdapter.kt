/*
 * Reads the signed-in user's fields and the current home id from platform services. It also relays
 * login, logout and relation changes to the mini-app's listeners. Each call looks up its service
 * again, so nothing is held between calls. The registration methods wrap the given listener in a
 * new platform callback on every call.
 */
package com.zenlanex.smart.gzlminiapp.smart.adapter

import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IUserAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnLoginEvent
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnRelationChangeListener
import com.calverex.sdk.core.PluginManager
import com.calverex.sdk.user.api.IThingUserAggregationPlugin
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.commonbiz.api.login.AbsLoginEventService
import com.calverex.smart.commonbiz.relation.api.AbsRelationService
import com.calverex.smart.commonbiz.relation.api.bean.RelationBean
import com.calverex.smart.commonbiz.relation.api.observer.OnRelationChangeObserver

class UserAdapter : IUserAdapter {

    override fun getUid(): String? {
        val plugin: IThingUserAggregationPlugin = PluginManager.service(IThingUserAggregationPlugin::class.java)
        // Returns null when there is no user core manager or no signed-in user. The plugin itself
        // is taken as present.
        return plugin.getUserCoreManager()
                ?.getUser()?.uid
    }

    override fun getSid(): String? {
        val plugin: IThingUserAggregationPlugin = PluginManager.service(IThingUserAggregationPlugin::class.java)
        return plugin.getUserCoreManager()
                ?.getUser()?.sid
    }

    override fun getPhoneCode(): String? {
        // Unlike getUid and getSid, this also tolerates a null plugin and returns null.
        return PluginManager.service(IThingUserAggregationPlugin::class.java)
                ?.getUserCoreManager()
                ?.getUser()?.phoneCode
    }

    override fun getCurrentHomeId(): Long {
        val relationBeanService = MicroServiceManager.getInstance().findServiceByInterface<AbsRelationService>(
            AbsRelationService::class.java.name
        )

        // 0 stands for no home. It is returned when the relation service is missing or has no
        // current id.
        return relationBeanService?.currentGid ?: 0L
    }

    override fun registerLoginEventCallbacks(event: OnLoginEvent) {
        val service: AbsLoginEventService = MicroContext.findServiceByInterface<AbsLoginEventService>(
            AbsLoginEventService::class.java.name
        )
        // Both login and logout are forwarded unchanged, with no payload.
        service.registerLoginEventCallbacks(object : AbsLoginEventService.LoginEventCallback {
            override fun onLogin() {
                event.onLogin()
            }

            override fun onLogout() {
                event.onLogout()
            }
        })
    }

    override fun registerRelationShiftObserver(listener: OnRelationChangeListener) {
        val relationBeanService = MicroServiceManager.getInstance().findServiceByInterface<AbsRelationService>(
            AbsRelationService::class.java.name
        )
        // With no relation service, nothing is registered and the listener gets no events.
        relationBeanService?.registerRelationShiftObserver(object : OnRelationChangeObserver{
            // Name changes, list updates and the no-relation notice are left empty, so only
            // removal and shift reach the listener.
            override fun onCurrentRelationNameChanged(name: String) {

            }

            override fun onCurrentRelationRemoved(
                relationId: Long,
                name: String,
                flag: Boolean
            ) {
                listener.onCurrentRelationRemoved(relationId,name,flag)
            }

            override fun onNotifyAvailableRelationsChanged(relationList: MutableList<RelationBean>, current: RelationBean) {
            }

            override fun onNotifyNoneRelation(noneRelation: Boolean) {
            }

            override fun onRelationShift(relationId: Long, name: String) {
                listener.onRelationShift(relationId,name)
            }

        })
    }
}
