// Stand-in for the maker's login biz-bundle API: told of the user's login events.
package com.calverex.smart.commonbiz.api.login;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsLoginEventService extends MicroService {
    public abstract void onLogout(Context context);

    /** Told when the user logs in or out. */
    public interface LoginEventCallback {
        void onLogin();

        void onLogout();
    }

    private final java.util.List<LoginEventCallback> loginEventCallbacks = new java.util.concurrent.CopyOnWriteArrayList<>();

    public void registerLoginEventCallbacks(LoginEventCallback callback) {
        loginEventCallbacks.add(callback);
    }

    /** The callbacks registered so far, for the implementation to tell of a login or logout. */
    protected java.util.List<LoginEventCallback> getLoginEventCallbacks() {
        return loginEventCallbacks;
    }

    /** Opens the login screen through the app's "login" route. */
    public void goLogin(Context context, android.os.Bundle extras) {
        com.calverex.smart.api.router.UrlRouter.execute(com.calverex.smart.api.router.UrlRouter.makeBuilder(context, "login")
                .putExtras(extras == null ? new android.os.Bundle() : extras));
    }

    /** Sends the user to log in again (the "login" route). */
    public void reLogin(Context context, boolean clearTask) {
        goLogin(context, null);
    }
}
