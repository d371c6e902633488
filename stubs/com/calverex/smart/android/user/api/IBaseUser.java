// Stand-in for the maker's account SDK plugin of the signed-in user (found through PluginManager).
package com.calverex.smart.android.user.api;

public interface IBaseUser {
    /** The signed-in user's id. */
    String getUid();

    /** Whether a user is signed in. */
    boolean isLogin();
}
