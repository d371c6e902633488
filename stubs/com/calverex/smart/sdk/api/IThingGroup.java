// Stand-in for the maker's SDK handle on one device group: its change listener.
package com.calverex.smart.sdk.api;

public interface IThingGroup {
    void registerGroupListener(IGroupListener listener);

    void unRegisterGroupListener();
}
