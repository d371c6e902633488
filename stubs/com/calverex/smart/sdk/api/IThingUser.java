// Stand-in for the maker's SDK: the user manager the app reaches through ThingHomeSdk.
package com.calverex.smart.sdk.api;

import com.calverex.sdk.user.model.IUser;

public interface IThingUser extends IUser {
}
