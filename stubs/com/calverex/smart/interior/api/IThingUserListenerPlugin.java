// Stand-in for the maker's SDK: the plugin that tells listeners of a user's login and logout.
package com.calverex.smart.interior.api;

import com.calverex.smart.interior.callback.ILoginSuccessListener;
import com.calverex.smart.interior.callback.ILogoutSuccessListener;

public interface IThingUserListenerPlugin {
    void registerLoginSuccessListener(ILoginSuccessListener listener);

    void registerLogoutListener(ILogoutSuccessListener listener);
}
