// Stand-in for the maker's SDK: hears a router's supported broadband connect types.
package com.calverex.smart.sdk.api;

import com.calverex.smart.sdk.bean.ConnectTypeBean;

public interface IThingBroadbandConnectTypeListener {
    void onSuccess(ConnectTypeBean connectTypeBean);

    void onError(String errorCode, String error);
}
