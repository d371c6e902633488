// Stand-in for the maker's SDK: its user plugin, holding the one user manager of the app.
package com.calverex.smart.sdk.user;

import com.calverex.smart.interior.api.IThingUserPlugin;
import com.calverex.smart.interior.callback.ILogoutSuccessListener;
import com.calverex.smart.sdk.api.IThingUser;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One shared instance hands out its single user manager and its live, thread-safe logout-listener
 * list.
 */
public final class ThingUserPlugin implements IThingUserPlugin {
    public static final ThingUserPlugin INSTANCE = new ThingUserPlugin();

    private final ThingUserManager user = new ThingUserManager();
    private final List<ILogoutSuccessListener> logoutSuccessListeners = new CopyOnWriteArrayList<>();

    private ThingUserPlugin() {
    }

    @Override
    public IThingUser getUserInstance() {
        return user;
    }

    @Override
    public List<ILogoutSuccessListener> getLogoutSuccessListeners() {
        return logoutSuccessListeners;
    }
}
