/*
 * Routes mini-app page navigation requests (navigate to, navigate back, redirect, relaunch, switch
 * tab) to the INavigatorSpec that hosts the current mini app. Each request posts a task on a
 * main-looper Handler. The task locates the target with getINavigatorSpec and returns if there is
 * none. Otherwise it forwards the bean's fields with an IChannelCallback that passes success
 * through and copies a failure's error code and message to the error callback. navigateTo adds a
 * step that rewrites the open type for half-screen pages. Pending tasks are dropped when the
 * container is destroyed.
 */
package com.calverex.smart.plugin.tuninavigatormanager;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IChannelCallback;
import com.zenlanex.smart.gzlminiapp.core.api.callback.PluginResult;
import com.zenlanex.smart.gzlminiapp.core.api.container.IContainerView;
import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.NavigationBarProtocol;
import com.zenlanex.smart.gzlminiapp.core.api.navigator.INavigatorSpec;
import com.zenlanex.smart.gzlminiapp.core.api.navigator.INavigatorSpec2;
import com.zenlanex.smart.gzlminiapp.core.api.pullrefresh.IUniScrollManagerSpec;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuninavigatormanager.bean.BackRouteBean;
import com.calverex.smart.plugin.tuninavigatormanager.bean.ReLaunchBean;
import com.calverex.smart.plugin.tuninavigatormanager.bean.RedirectBean;
import com.calverex.smart.plugin.tuninavigatormanager.bean.RouteBean;
import com.calverex.smart.plugin.tuninavigatormanager.bean.SwitchTabBean;

import java.util.List;

public class TUNINavigatorManager extends ThingBaseUniPlugin implements ITUNINavigatorManagerSpec {

    /**
     * Shared by all requests. onContainerDestroy empties its queue, which discards only tasks
     * still pending at that moment, not one already running.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public TUNINavigatorManager(TUNIContext uniContext) {
        super(uniContext);
    }

    /**
     * Static entry point through which navigateTo's posted task reaches the private doNavigateTo.
     */
    public static void runNavigateTo(TUNINavigatorManager manager, RouteBean routeBean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        manager.doNavigateTo(routeBean, success, error);
    }

    /**
     * When reached through navigateTo, this runs on the main thread inside the posted task.
     */
    private void doNavigateTo(RouteBean routeBean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        INavigatorSpec iNavigatorSpec = getINavigatorSpec();

        if (iNavigatorSpec == null) return;

        // open type
        String openType;
        // TextUtils.equals accepts null, so a null type takes the else branch and is passed on as
        // null. Example: type "half" with topMargin 80 and topMarginPercent 30 gives
        // "type=half&topMargin=80&topMarginPercent=30". With both margins null the result is just
        // "type=half".
        if (TextUtils.equals("half", routeBean.type)) {
            StringBuilder warmType = new StringBuilder("type=half");

            if (routeBean.topMargin != null) {
                warmType.append("&topMargin=").append(routeBean.topMargin);
            }
            if (routeBean.topMarginPercent != null) {// percentage
                warmType.append("&topMarginPercent=").append(routeBean.topMarginPercent);
            }
            openType = warmType.toString();

        } else {
            // Every type other than "half" is forwarded unchanged.
            openType = routeBean.type;
        }

        IChannelCallback iChannelCallback = new IChannelCallback() {
            @Override
            public void success(PluginResult pluginResult) {
                TUNIResultUtil.success(success);
            }

            @Override
            public void fail(PluginResult pluginResult) {
                // A failure forwards the navigator's own error code and message, not a fixed
                // plugin error.
                TUNIResultUtil.error(error, pluginResult.getErrorCode(), pluginResult.getErrorMsg());
            }
        };

        // The overload that takes an animation is used only when both conditions hold. Otherwise
        // animationType is ignored, including on an INavigatorSpec2 when no animation type is
        // given.
        if (iNavigatorSpec instanceof INavigatorSpec2 && routeBean.animationType != null) {
            ((INavigatorSpec2) iNavigatorSpec).navigateTo(routeBean.url, openType, routeBean.animationType, iChannelCallback);
        } else {
            iNavigatorSpec.navigateTo(routeBean.url, openType, iChannelCallback);
        }
    }

	/**
	 * Searches fragments depth first, at most three levels deep. Each top-level fragment is
	 * tested, then each of its children, and each child is followed by its own children. A
	 * fragment matches when it is an IUniScrollManagerSpec that reports itself current for this
	 * mini app's environment id and is also an IContainerView. The first match is returned as an
	 * INavigatorSpec; if nothing matches, null is returned.
	 */
	public INavigatorSpec getINavigatorSpec() {
        Activity mActivity = getUniContext().getActivity();
        String miniAppId = getUniContext().getExtraEnv().getEnvId();
        if (mActivity instanceof NavigationBarProtocol) {
            return (INavigatorSpec) mActivity;
        }
        if (mActivity instanceof FragmentActivity) {
            FragmentManager supportFragmentManager = ((FragmentActivity) mActivity).getSupportFragmentManager();
            List<Fragment> firstFragment = supportFragmentManager.getFragments();

            // search up to three levels of nested fragments
            for (Fragment fragment : firstFragment) {
                if (fragment instanceof IUniScrollManagerSpec && ((IUniScrollManagerSpec) fragment).isCurrentMiniAppFragment(miniAppId) && fragment instanceof IContainerView) {
                    return (INavigatorSpec) fragment;
                }
                // The try wraps each top-level fragment's subtree, so an exception while reading
                // one subtree is printed and the loop moves on to the next top-level fragment.
                try {
                    List<Fragment> secondFragment = fragment.getChildFragmentManager().getFragments();

                    if (!secondFragment.isEmpty()) {
                        for (Fragment sFragment : secondFragment) {
                            if (sFragment instanceof IUniScrollManagerSpec && ((IUniScrollManagerSpec) sFragment).isCurrentMiniAppFragment(miniAppId)
                                    && sFragment instanceof IContainerView) {
                                return (INavigatorSpec) sFragment;
                            }

                            // A child's own children are checked even when that child did not
                            // match; no level below this one is searched.
                            List<Fragment> thirdFragment = sFragment.getChildFragmentManager().getFragments();
                            if (!thirdFragment.isEmpty()) {
                                for (Fragment tFragment : thirdFragment) {
                                    if (tFragment instanceof IUniScrollManagerSpec && ((IUniScrollManagerSpec) tFragment).isCurrentMiniAppFragment(miniAppId)
                                            && tFragment instanceof IContainerView) {
                                        return (INavigatorSpec) tFragment;
                                    }
                                }
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    @Override
    public void navigateBack(@NonNull BackRouteBean backRouteBean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                INavigatorSpec iNavigatorSpec = getINavigatorSpec();
                if (iNavigatorSpec == null) return;
                // The first argument is passed as null, and only delta is taken from the bean.
                iNavigatorSpec.navigateBack(null, backRouteBean.delta, new IChannelCallback() {
                        @Override
                        public void fail(PluginResult pluginResult) {
                            TUNIResultUtil.error(error, pluginResult.getErrorCode(), pluginResult.getErrorMsg());
                        }

                        @Override
                        public void success(PluginResult pluginResult) {
                            TUNIResultUtil.success(success);
                        }
                    });
            }
        });
    }

    @Override
    public void navigateTo(@NonNull RouteBean routeBean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        // The lambda goes through the static runNavigateTo. The bean and callbacks are captured
        // here and read only when the task runs.
        mainHandler.post(() -> runNavigateTo(this, routeBean, success, error));
    }

    @Override
    public void onContainerDestroy() {
        super.onContainerDestroy();
        // A null token removes every queued callback and message on this handler. Requests posted
        // but not yet run therefore never reach a navigator after destruction, and their callbacks
        // are never called.
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void reLaunch(@NonNull ReLaunchBean reLaunchBean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                INavigatorSpec iNavigatorSpec = getINavigatorSpec();

                if (iNavigatorSpec == null) return;
                // Only the bean's url is forwarded. The callback wiring is the same as in
                // navigateTo: success is passed through, and a failure's code and message go to
                // error.
                iNavigatorSpec.reLaunch(reLaunchBean.url, new IChannelCallback() {
                    @Override
                    public void fail(PluginResult pluginResult) {
                        TUNIResultUtil.error(error, pluginResult.getErrorCode(), pluginResult.getErrorMsg());
                    }

                    @Override
                    public void success(PluginResult pluginResult) {
                        TUNIResultUtil.success(success);
                    }
                });
            }
        });
    }

    @Override
    public void redirectTo(@NonNull RedirectBean redirectBean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                INavigatorSpec iNavigatorSpec = getINavigatorSpec();

                if (iNavigatorSpec == null) return;
                iNavigatorSpec.redirectTo(redirectBean.url, new IChannelCallback() {
                    @Override
                    public void fail(PluginResult pluginResult) {
                        TUNIResultUtil.error(error, pluginResult.getErrorCode(), pluginResult.getErrorMsg());
                    }

                    @Override
                    public void success(PluginResult pluginResult) {
                        TUNIResultUtil.success(success);
                    }
                });
            }
        });
    }

    @Override
    public void switchTab(@NonNull SwitchTabBean switchTabBean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                INavigatorSpec iNavigatorSpec = getINavigatorSpec();

                if (iNavigatorSpec == null) return;
                // Same pattern as reLaunch and redirectTo; only the navigator method called
                // differs.
                iNavigatorSpec.switchTab(switchTabBean.url, new IChannelCallback() {
                    @Override
                    public void fail(PluginResult pluginResult) {
                        TUNIResultUtil.error(error, pluginResult.getErrorCode(), pluginResult.getErrorMsg());
                    }

                    @Override
                    public void success(PluginResult pluginResult) {
                        TUNIResultUtil.success(success);
                    }
                });
            }
        });
    }
}
