// Stand-in for the maker's SDK: the user manager the app reaches through ThingHomeSdk.
package com.calverex.smart.sdk.api;

import com.calverex.sdk.user.model.IUser;
import com.calverex.smart.android.user.api.IBooleanCallback;

public interface IThingUser extends IUser {
    void QRcodeAuth(String countryCode, long homeId, String token, IBooleanCallback callback);
}
