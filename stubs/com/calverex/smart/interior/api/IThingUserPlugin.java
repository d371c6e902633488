// Stand-in for the maker's SDK: the user plugin that holds the user manager.
package com.calverex.smart.interior.api;

import com.calverex.smart.interior.callback.ILogoutSuccessListener;
import com.calverex.smart.sdk.api.IThingUser;

import java.util.List;

public interface IThingUserPlugin {
    IThingUser getUserInstance();

    List<ILogoutSuccessListener> getLogoutSuccessListeners();
}
