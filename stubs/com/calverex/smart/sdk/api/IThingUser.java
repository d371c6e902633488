// Stand-in for the maker's SDK: the user manager the app reaches through ThingHomeSdk.
package com.calverex.smart.sdk.api;

import com.calverex.sdk.user.model.IUser;
import com.calverex.smart.android.user.api.IBooleanCallback;

public interface IThingUser extends IUser {
    void QRcodeAuth(String countryCode, long homeId, String token, IBooleanCallback callback);

    /** The links the cloud configures for the app; the stand-in has none configured. */
    default void getCommonServices(com.calverex.smart.android.user.api.ICommonConfigCallback callback) {
        callback.onSuccess(new com.calverex.smart.android.user.bean.CommonConfigBean());
    }

    /** A link the cloud configures under a business code and key, as cached; the stand-in caches none. */
    default String queryDomainByBizCodeAndKeyFromCache(String bizCode, String key) {
        return null;
    }
}
