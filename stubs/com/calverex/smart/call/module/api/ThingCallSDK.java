// Stand-in for the maker's call SDK's entry: hands out the call module.
package com.calverex.smart.call.module.api;

public final class ThingCallSDK {
    public static final ThingCallSDK INSTANCE = new ThingCallSDK();

    private ThingCallSDK() {
    }

    public IThingCallModule getCallModelService() {
        return ThingCallModule.INSTANCE;
    }
}
