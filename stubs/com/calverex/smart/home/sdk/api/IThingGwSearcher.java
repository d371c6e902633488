// Stand-in for the maker's SDK search for gateways on the local network. No gateway answers the
// stand-in, so a registered listener hears of none.
package com.calverex.smart.home.sdk.api;

public interface IThingGwSearcher {
    void registerGwSearchListener(IGwSearchListener listener);

    void unRegisterGwSearchListener();
}
