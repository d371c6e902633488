/*
 * Declares a page's navigation bar calls: hiding the home button, showing and hiding the loading
 * indicator, and setting the colours and the title. Each call answers through its success or error
 * callback.
 */
package com.calverex.smart.plugin.tuninavigationbarmanager;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuninavigationbarmanager.bean.NavigationBarColorParams;
import com.calverex.smart.plugin.tuninavigationbarmanager.bean.NavigationBarLoadingParams;

/** The navigation bar calls a mini app's page may make. */
public interface ITUNINavigationBarManagerSpec {

    void hideHomeButton(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);

    void hideNavigationBarLoading(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);

    void setNavigationBarColor(NavigationBarColorParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * Its NavigationBarLoadingParams carries only the title.
     */
    void setNavigationBarTitle(NavigationBarLoadingParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * Pairs with hideNavigationBarLoading, and neither takes parameters beyond its callbacks.
     */
    void showNavigationBarLoading(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);
}
