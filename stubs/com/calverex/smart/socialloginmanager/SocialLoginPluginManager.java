// Stand-in for the maker's social-login manager; no social login is in this build.
package com.calverex.smart.socialloginmanager;

import com.calverex.smart.sociallogin_api.IThingGoogleLogin;
import com.calverex.smart.sociallogin_api.IThingLineLogin;
import com.calverex.smart.sociallogin_api.IThingQQLogin;
import com.calverex.smart.sociallogin_api.IThingTwitterLogin;
import com.calverex.smart.sociallogin_api.IThingWechatLogin;
import com.calverex.smart.sociallogin_api.callback.IThingSocialLoginListener;

/**
 * Every getter returns null, so callers must check for null before starting any social sign-in or
 * logout.
 */
public final class SocialLoginPluginManager {
    public interface SocialLogin {
        void logout();

        void facebookLogin(android.app.Activity activity, String countryCode, IThingSocialLoginListener listener);
    }

    private SocialLoginPluginManager() {
    }

    public static SocialLogin getFacebookLoginInstance() {
        return null;
    }

    public static IThingLineLogin getLineLoginInstance() {
        return null;
    }

    public static IThingGoogleLogin getGoogleLoginInstance() {
        return null;
    }

    public static IThingWechatLogin getWechatLoginInstance() {
        return null;
    }

    public static IThingQQLogin getQQLoginInstance() {
        return null;
    }

    public static IThingTwitterLogin getTwitterLoginInstance() {
        return null;
    }
}
