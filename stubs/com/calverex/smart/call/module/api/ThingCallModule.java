// Stand-in for the maker's call SDK: keeps the providers and the message handler's state handed
// in. Calls reach a phone only through the maker's cloud, which no build reaches, so none arrives.
package com.calverex.smart.call.module.api;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ThingCallModule implements IThingCallModule {
    public static final ThingCallModule INSTANCE = new ThingCallModule();

    private final Map<String, IThingCallModuleProvider> providers = new ConcurrentHashMap<>();
    private volatile boolean handlerRegistered;

    private ThingCallModule() {
    }

    @Override
    public void registerCallModuleProvider(String category, IThingCallModuleProvider provider) {
        if (category != null && provider != null) providers.put(category, provider);
    }

    @Override
    public void registerMessageHandler() {
        handlerRegistered = true;
    }

    @Override
    public void unRegisterMessageHandler() {
        handlerRegistered = false;
    }

    public IThingCallModuleProvider provider(String category) {
        return providers.get(category);
    }

    public boolean isHandlerRegistered() {
        return handlerRegistered;
    }
}
