// Stand-in for the maker's call SDK: the module that receives device calls through the cloud and
// hands each to the provider registered for the device's category.
package com.calverex.smart.call.module.api;

import com.calverex.smart.call.module.api.bean.ThingCallError;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public interface IThingCallModule {
    void registerCallModuleProvider(String category, IThingCallModuleProvider provider);

    void registerMessageHandler();

    void unRegisterMessageHandler();

    boolean canLaunchCall();

    boolean isCalling();

    void launchCall(String targetId, int timeout, Map<String, Object> extra, Function0<Unit> success,
            Function1<ThingCallError, Unit> failure);
}
