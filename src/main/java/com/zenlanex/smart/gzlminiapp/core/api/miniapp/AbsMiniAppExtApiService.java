/*
 * Abstract micro service that serves extension APIs by name and also receives mini app lifecycle
 * events through its interface.
 */
package com.zenlanex.smart.gzlminiapp.core.api.miniapp;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.calverex.smart.api.service.MicroService;

import java.util.Map;

public abstract class AbsMiniAppExtApiService extends MicroService implements IExtApiMiniAppLifeCycle {
    /**
     * Lets callers check an API name before invoking it; invokeApiSync returns an ExtApiResult
     * instead of using a callback.
     */
    public abstract boolean supportsApi(String api);

    public abstract void invokeApi(String api, Map request, IGZLResultCallback callback);

    public abstract ExtApiResult invokeApiSync(String api, Map request);
}
