/*
 * Holds the process-wide set of fourteen host-side adapters that the mini-app layer calls through,
 * exposed as one shared MiniAppConfig.instance. The instance is not built here. Loading the
 * companion object asks MicroServiceManager for the service registered under
 * AbsMiniAppConfigInjectService's class name and takes whatever MiniAppConfig that service
 * returns. A nested Builder carries the same fourteen adapter fields. The service must be
 * registered before anything first touches MiniAppConfig, and each adapter must be assigned before
 * it is read.
 */
package com.zenlanex.smart.gzlminiapp.smart_api

import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IConfigCenterAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IDeviceCoreAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IDomainServiceAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IEnvSettingAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IEventLogReportAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IMMKVAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IMarketingBoothAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.INetworkAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.INetworkHighWayAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IRequestCacheAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IRouterAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IThemeAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IToolsAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IUserAdapter
import com.calverex.smart.api.service.MicroServiceManager

/**
 * 小程序配置管理类
 */
class MiniAppConfig {

    /**
     * Each adapter is lateinit, so reading one that was never assigned throws
     * UninitializedPropertyAccessException instead of returning null.
     */
    lateinit var userAdapter: IUserAdapter
    lateinit var deviceCoreAdapter: IDeviceCoreAdapter
    lateinit var envSettingAdapter: IEnvSettingAdapter
    lateinit var eventLogReportAdapter: IEventLogReportAdapter
    lateinit var themeAdapter: IThemeAdapter
    lateinit var marketingBoothAdapter: IMarketingBoothAdapter
    lateinit var domainServiceAdapter: IDomainServiceAdapter
    lateinit var networkAdapter: INetworkAdapter
    lateinit var networkHighWayAdapter: INetworkHighWayAdapter
    lateinit var mmkvAdapter: IMMKVAdapter
    lateinit var routerAdapter: IRouterAdapter
    lateinit var toolsAdapter: IToolsAdapter
    lateinit var configCenterAdapter: IConfigCenterAdapter
    lateinit var requestCacheAdapter: IRequestCacheAdapter

    class Builder {
        lateinit var userAdapter: IUserAdapter
        lateinit var deviceCoreAdapter: IDeviceCoreAdapter
        lateinit var envSettingAdapter: IEnvSettingAdapter
        lateinit var eventLogReportAdapter: IEventLogReportAdapter
        lateinit var themeAdapter: IThemeAdapter
        lateinit var marketingBoothAdapter: IMarketingBoothAdapter
        lateinit var domainServiceAdapter: IDomainServiceAdapter
        lateinit var networkAdapter: INetworkAdapter
        lateinit var networkHighWayAdapter: INetworkHighWayAdapter
        lateinit var mmkvAdapter: IMMKVAdapter
        lateinit var routerAdapter: IRouterAdapter
        lateinit var toolsAdapter: IToolsAdapter
        lateinit var configCenterAdapter: IConfigCenterAdapter
        lateinit var requestCacheAdapter: IRequestCacheAdapter
    }

    companion object {
        @JvmField
        val instance: MiniAppConfig
        init {
            // Runs once, when the class is first initialised. If the service found is of another
            // type, the cast throws. If no service is found or getMiniAppConfig returns null, the
            // !! throws. In both cases class initialisation fails, and later access to
            // MiniAppConfig keeps failing.
            val service = MicroServiceManager.getInstance().findServiceByInterface(
                AbsMiniAppConfigInjectService::class.java.name
            ) as AbsMiniAppConfigInjectService?
            instance = service?.getMiniAppConfig()!!
        }
    }

}
