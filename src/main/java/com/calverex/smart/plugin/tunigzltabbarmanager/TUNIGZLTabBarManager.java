/*
 * Implements the tab bar operations by forwarding each request to the current activity when that
 * activity implements ITabSpec. Every operation first calls isNotITabSpec; if the activity is not
 * a tab host, the fail callback gets the MINIAPP_HAVE_NO_TAB_CONFIG code and message. Otherwise
 * getTabBar casts the activity, the matching ITabSpec method runs with the bean's fields, and
 * success is reported right after it returns. No state is kept between calls, so the activity is
 * checked anew on each request.
 */
package com.calverex.smart.plugin.tunigzltabbarmanager;

import com.zenlanex.smart.gzlminiapp.core.api.tabbar.ITabSpec;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunigzltabbarmanager.bean.OperateTabBarParams;
import com.calverex.smart.plugin.tunigzltabbarmanager.bean.TabBarBadgeParams;
import com.calverex.smart.plugin.tunigzltabbarmanager.bean.TabBarIndexBean;
import com.calverex.smart.plugin.tunigzltabbarmanager.bean.TabBarItemParams;
import com.calverex.smart.plugin.tunigzltabbarmanager.bean.TabBarStyleParams;

public class TUNIGZLTabBarManager extends ThingBaseUniPlugin implements ITUNIGZLTabBarManagerSpec {


    public TUNIGZLTabBarManager(TUNIContext uniInstance) {
        super(uniInstance);
    }

    /**
     * Shared failure path: every rejection reports the same no-tab-config error, whatever the
     * operation.
     */
    private void fail(ITUNIChannelCallback<ThingPluginResult> fail) {
        TUNIResultUtil.error(fail, TUNIPluginError.MINIAPP_HAVE_NO_TAB_CONFIG.getCode(),
                TUNIPluginError.MINIAPP_HAVE_NO_TAB_CONFIG.getMsg());
    }

    private void success(ITUNIChannelCallback<ThingPluginResult> success) {
        TUNIResultUtil.success(success);
    }


    /**
     * Casts without checking, so callers must first see isNotITabSpec return false, or the cast
     * throws ClassCastException.
     */
    public ITabSpec getTabBar() {
        return (ITabSpec) getUniContext().getActivity();
    }


    /**
     * A null activity also yields true, since instanceof is false for null, so a missing activity
     * is reported as having no tab config.
     */
    public boolean isNotITabSpec() {
        return !(getUniContext().getActivity() instanceof com.zenlanex.smart.gzlminiapp.core.api.tabbar.ITabSpec);
    }


    @Override
    public void hideTabBar(OperateTabBarParams params,
                           ITUNIChannelCallback<ThingPluginResult> success,
                           ITUNIChannelCallback<ThingPluginResult> fail) {
        if (isNotITabSpec()) {
            fail(fail);
        } else {
            // The animation value from the params is handed to the host unchanged.
            getTabBar().hideTabBar(params.animation);
            success(success);
        }
    }

    @Override
    public void hideTabBarRedDot(TabBarIndexBean params,
                                 ITUNIChannelCallback<ThingPluginResult> success,
                                 ITUNIChannelCallback<ThingPluginResult> fail) {
        if (isNotITabSpec()) {
            fail(fail);
        } else {
            getTabBar().hideTabBarRedDot(params.index);
            success(success);
        }
    }

    @Override
    public void removeTabBarBadge(TabBarIndexBean params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (isNotITabSpec()) {
            fail(fail);
        } else {
            // Only the index comes from the params; the second argument is a fixed literal.
            getTabBar().removeTabBarBadge(params.index, "");
            success(success);
        }
    }

    @Override
    public void setTabBarBadge(TabBarBadgeParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (isNotITabSpec()) {
            fail(fail);
        } else {
            // Text is passed as given; this class does no checking of index range or text.
            getTabBar().setTabBarBadge(params.index, params.text);
            success(success);
        }
    }

    @Override
    public void setTabBarItem(TabBarItemParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (isNotITabSpec()) {
            fail(fail);
        } else {
            // Both icon paths are passed along with the text; no field is checked for null here.
            getTabBar().setTabBarItem(params.index, params.text, params.iconPath, params.selectedIconPath);
            success(success);
        }
    }

    @Override
    public void setTabBarStyle(TabBarStyleParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (isNotITabSpec()) {
            fail(fail);
        } else {
            // Styling applies to the bar as a whole, so no index is involved.
            getTabBar().setTabBarStyle(params.color, params.selectedColor, params.backgroundColor, params.borderStyle);
            success(success);
        }
    }

    @Override
    public void showTabBar(OperateTabBarParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (isNotITabSpec()) {
            fail(fail);
        } else {
            // Mirrors hideTabBar with the same animation field.
            getTabBar().showTabBar(params.animation);
            success(success);
        }
    }

    @Override
    public void showTabBarRedDot(TabBarIndexBean params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (isNotITabSpec()) {
            fail(fail);
        } else {
            // Mirrors hideTabBarRedDot, using the same TabBarIndexBean index.
            getTabBar().showTabBarRedDot(params.index);
            success(success);
        }
    }
}
