// Stand-in for the maker's call SDK: keeps the providers and the message handler's state handed
// in. Calls reach a phone only through the maker's cloud, which no build reaches, so none arrives,
// none can be launched (a launch fails) and none is ever going on.
package com.calverex.smart.call.module.api;

import com.calverex.smart.call.module.api.bean.ThingCallError;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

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

    @Override
    public boolean canLaunchCall() {
        return false;
    }

    @Override
    public boolean isCalling() {
        return false;
    }

    @Override
    public void launchCall(String targetId, int timeout, Map<String, Object> extra, Function0<Unit> success,
            Function1<ThingCallError, Unit> failure) {
        failure.invoke(new ThingCallError("-1", "calls need the cloud"));
    }

    public IThingCallModuleProvider provider(String category) {
        return providers.get(category);
    }

    public boolean isHandlerRegistered() {
        return handlerRegistered;
    }
}
