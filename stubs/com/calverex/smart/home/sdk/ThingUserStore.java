// Stand-in for the maker's SDK account manager: holds the signed-in user in memory. There is no
// cloud here, so requests that need one (such as authorizing a QR login) report an error.
package com.calverex.smart.home.sdk;

import com.calverex.smart.android.user.api.IBooleanCallback;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.sdk.api.IThingUser;

class ThingUserStore implements IThingUser {
    static final String NO_CLOUD = "NETWORK_ERROR";

    private volatile User user;

    @Override
    public User getUser() {
        return user;
    }

    @Override
    public boolean isLogin() {
        return user != null;
    }

    @Override
    public void QRcodeAuth(String countryCode, long homeId, String token, IBooleanCallback callback) {
        if (!isLogin()) {
            callback.onError("USER_SESSION_INVALID", "not logged in");
            return;
        }
        callback.onError(NO_CLOUD, "cloud unavailable");
    }
}
