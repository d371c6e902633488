// Stand-in for the maker's social-login manager; no social login is in this build.
package com.calverex.smart.socialloginmanager;

public final class SocialLoginPluginManager {
    public interface SocialLogin {
        void logout();
    }

    private SocialLoginPluginManager() {
    }

    public static SocialLogin getFacebookLoginInstance() {
        return null;
    }
}
