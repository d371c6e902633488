// Stand-in for the maker's SDK: hears the result of a router's broadband configuration.
package com.calverex.smart.sdk.api;

import com.calverex.smart.sdk.bean.RouterConfigData;

public interface IThingBroadbandConfigListener {
    void onSuccess(RouterConfigData data);

    void onError(String errorCode, String errorMsg);
}
