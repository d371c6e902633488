// Stand-in for the maker's social-login plugin API: one platform's sign-in (no such plugin is in this build).
package com.calverex.smart.sociallogin_api;

import android.app.Activity;

import com.calverex.smart.sociallogin_api.callback.IThingSocialLoginListener;

public interface IThingGoogleLogin {
    void googleLogin(Activity activity, String countryCode, String key, IThingSocialLoginListener listener);
}
