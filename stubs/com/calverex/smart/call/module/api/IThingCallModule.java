// Stand-in for the maker's call SDK: the module that receives device calls through the cloud and
// hands each to the provider registered for the device's category.
package com.calverex.smart.call.module.api;

public interface IThingCallModule {
    void registerCallModuleProvider(String category, IThingCallModuleProvider provider);

    void registerMessageHandler();

    void unRegisterMessageHandler();
}
