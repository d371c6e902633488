// Stand-in for the maker's SDK: the user manager the app reaches through ThingHomeSdk.
package com.calverex.smart.sdk.api;

import com.calverex.sdk.user.model.IUser;

public interface IThingUser extends IUser {
// Stand-in for the maker's SDK account manager contract.
package com.calverex.smart.sdk.api;

import com.calverex.smart.android.user.api.IBooleanCallback;
import com.calverex.smart.android.user.bean.User;

public interface IThingUser {
    User getUser();

    boolean isLogin();

    void QRcodeAuth(String countryCode, long homeId, String token, IBooleanCallback callback);
}
