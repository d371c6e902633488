/*
 * Routes named extension API calls to module objects. Module classes come from a registry keyed by
 * name. An instance is created on first use through its no-argument constructor and cached in
 * moduleCache, so later calls, pause and resume all reach the same object. Destroy notifies every
 * cached module and empties the cache, so the next call creates fresh instances.
 */
package com.zenlanex.smart.gzlminiapp.core.service;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.api.miniapp.AbsMiniAppExtApiService;
import com.zenlanex.smart.gzlminiapp.core.api.miniapp.ExtApiResult;
import com.zenlanex.smart.gzlminiapp.core.extapi.BaseExtApiModule;
import com.zenlanex.smart.gzlminiapp.core.extapi.GodzillaExtApiManager;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@ThingService("com.zenlanex.smart.gzlminiapp.core.api.miniapp.AbsMiniAppExtApiService")
public class MiniAppExtApiServiceImpl extends AbsMiniAppExtApiService {
    /**
     * Holds one instance per API name, only for names invoked since creation or the last destroy.
     */
    public final ConcurrentHashMap<String, BaseExtApiModule> moduleCache = new ConcurrentHashMap<>();

    /**
     * Returns the cached module, or else instantiates the registered class. An unknown name or a
     * failing constructor gives null, and nothing is cached in that case, so the next call tries
     * again.
     */
    public final BaseExtApiModule getOrCreateModule(String name) {
        BaseExtApiModule module = this.moduleCache.get(name);
        if (module != null) {
            return module;
        }
        ConcurrentHashMap moduleClasses = GodzillaExtApiManager.getInstance().moduleClasses;
        Class moduleClazz = moduleClasses != null ? (Class) moduleClasses.get(name) : null;
        if (moduleClazz != null) {
            try {
                BaseExtApiModule created = (BaseExtApiModule) moduleClazz.newInstance();
                this.moduleCache.put(name, created);
                return created;
            } catch (IllegalAccessException | InstantiationException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public final void invokeApi(String name, Map map, IGZLResultCallback callback) {
        BaseExtApiModule module = getOrCreateModule(name);
        if (module != null) {
            module.invoke(map, callback);
        } else {
            // An unknown name is reported through the callback with
            // "tyMiniAppExtApiModuleNotFound" rather than thrown.
            callback.callback(ExtApiResult.error("tyMiniAppExtApiModuleNotFound", null));
        }
    }

    @Override
    public final ExtApiResult invokeApiSync(String name, Map map) {
        BaseExtApiModule module = getOrCreateModule(name);
        return module == null ? ExtApiResult.error("tyMiniAppExtApiModuleNotFound", null) : module.invokeSync(map);
    }

    @Override
    public final boolean supportsApi(String name) {
        ConcurrentHashMap moduleClasses = GodzillaExtApiManager.getInstance().moduleClasses;
        return (moduleClasses != null ? (Class) moduleClasses.get(name) : null) != null;
    }

    @Override
    public final void onMiniAppDestroy() {
        super.onDestroy();
        for (Map.Entry<String, BaseExtApiModule> entry : this.moduleCache.entrySet()) {
            if (entry != null) {
                BaseExtApiModule value = entry.getValue();
                if (value != null) {
                    value.onMiniAppDestroy();
                }
            }
        }
        // Cleared only after every module is notified, so destroyed modules are not handed out
        // again.
        this.moduleCache.clear();
    }

    @Override
    public final void onMiniAppPause() {
        for (Map.Entry<String, BaseExtApiModule> entry : this.moduleCache.entrySet()) {
            if (entry != null) {
                BaseExtApiModule value = entry.getValue();
                if (value != null) {
                    value.onMiniAppPause();
                }
            }
        }
    }

    @Override
    public final void onMiniAppResume() {
        for (Map.Entry<String, BaseExtApiModule> entry : this.moduleCache.entrySet()) {
            if (entry != null) {
                BaseExtApiModule value = entry.getValue();
                if (value != null) {
                    value.onMiniAppResume();
                }
            }
        }
    }
}
