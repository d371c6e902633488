// Stand-in for the maker's SDK account manager contract.
package com.calverex.smart.sdk.api;

import com.calverex.smart.android.user.api.IBooleanCallback;
import com.calverex.smart.android.user.bean.User;

public interface IThingUser {
    User getUser();

    boolean isLogin();

    void QRcodeAuth(String countryCode, long homeId, String token, IBooleanCallback callback);

    /** The links the cloud configures for the app; the stand-in has none configured. */
    default void getCommonServices(com.calverex.smart.android.user.api.ICommonConfigCallback callback) {
        callback.onSuccess(new com.calverex.smart.android.user.bean.CommonConfigBean());
    }
}
