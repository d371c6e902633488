/*
 * Reads boolean, int and string config values by business path and key from the TangramApiService,
 * passing the caller's default straight through to that service.
 */
package com.zenlanex.smart.gzlminiapp.smart.adapter

import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IConfigCenterAdapter
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.thingtangramapi.TangramApiService

class ConfigCenterAdapter : IConfigCenterAdapter {
    /**
     * Resolved on the first getter call and then reused for the adapter's lifetime.
     */
    private val service by lazy {
        MicroServiceManager.getInstance().findServiceByInterface<TangramApiService>(TangramApiService::class.java.name)
    }

    override fun valueBoolean(biz: String, key: String, defaultValue: Boolean): Boolean {
        return service.path(biz).valueBoolean(key, defaultValue)
    }

    override fun valueInt(biz: String, key: String, defaultValue: Int): Int {
        return service.path(biz).valueInt(key, defaultValue)
    }

    override fun valueString(biz: String, key: String, defaultsValue: String): String {
        return  service.path(biz).valueString(key, defaultsValue)
    }

}
