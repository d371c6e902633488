/*
 * Declares five page-navigation operations. Each takes a non-null request bean plus a success and
 * an error channel callback. All return void, so outcomes reach the caller only through those
 * callbacks.
 */
package com.calverex.smart.plugin.tuninavigatormanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuninavigatormanager.bean.BackRouteBean;
import com.calverex.smart.plugin.tuninavigatormanager.bean.ReLaunchBean;
import com.calverex.smart.plugin.tuninavigatormanager.bean.RedirectBean;
import com.calverex.smart.plugin.tuninavigatormanager.bean.RouteBean;
import com.calverex.smart.plugin.tuninavigatormanager.bean.SwitchTabBean;

public interface ITUNINavigatorManagerSpec {
    void navigateBack(@NonNull BackRouteBean backRouteBean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * In TUNINavigatorManager, a RouteBean whose type is "half" has its margins folded into the
     * open-type string before the navigator is called.
     */
    void navigateTo(@NonNull RouteBean routeBean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);

    void switchTab(@NonNull SwitchTabBean switchTabBean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);

    void redirectTo(@NonNull RedirectBean redirectBean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);

    void reLaunch(@NonNull ReLaunchBean reLaunchBean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);
}
