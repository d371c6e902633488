// Stand-in for the maker's SDK push manager: keeps the account's push switch and the device push
// registrations the app hands it, in memory.
package com.calverex.smart.home.sdk.api;

import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.push.PushStatusBean;

public interface IThingPush {
    void getPushStatus(IThingResultCallback<PushStatusBean> callback);

    void registerDevice(String token, String provider, IResultCallback callback);

    void getPushStatusByType(com.calverex.smart.sdk.bean.push.PushType type,
            com.calverex.smart.sdk.api.IThingDataCallback<Boolean> callback);

    void setPushStatusByType(com.calverex.smart.sdk.bean.push.PushType type, boolean open,
            com.calverex.smart.sdk.api.IThingDataCallback<Boolean> callback);

    void setPushStatus(boolean open, com.calverex.smart.sdk.api.IThingDataCallback<Boolean> callback);

    void onDestroy();
}
