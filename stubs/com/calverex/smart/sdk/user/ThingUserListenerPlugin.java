// Stand-in for the maker's SDK: keeps the login and logout listeners handed in and tells them
// when the user manager signs a user in or out.
package com.calverex.smart.sdk.user;

import com.calverex.smart.interior.api.IThingUserListenerPlugin;
import com.calverex.smart.interior.callback.ILoginSuccessListener;
import com.calverex.smart.interior.callback.ILogoutSuccessListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ThingUserListenerPlugin implements IThingUserListenerPlugin {
    public static final ThingUserListenerPlugin INSTANCE = new ThingUserListenerPlugin();

    private final List<ILoginSuccessListener> loginListeners = new CopyOnWriteArrayList<>();
    private final List<ILogoutSuccessListener> logoutListeners = new CopyOnWriteArrayList<>();

    private ThingUserListenerPlugin() {
    }

    @Override
    public void registerLoginSuccessListener(ILoginSuccessListener listener) {
        if (listener != null) loginListeners.add(listener);
    }

    @Override
    public void registerLogoutListener(ILogoutSuccessListener listener) {
        if (listener != null) logoutListeners.add(listener);
    }

    void onLogin() {
        for (ILoginSuccessListener listener : loginListeners) listener.loginSuccess();
    }

    void onLogout() {
        for (ILogoutSuccessListener listener : logoutListeners) listener.logoutSuccess();
    }
}
