/*
 * Bridges mini-app navigation bar requests (hide home button, show or hide the loading indicator,
 * set color, set title) to the NavigationBarProtocol that currently hosts the mini app. Each
 * public request posts a task to the main looper. The task looks up the target with
 * getNavigationBarProtocol; if there is none it reports INTERNAL_ERROR and stops. Otherwise it
 * forwards the call together with an adapter from voidCallBack, which turns the protocol's outcome
 * into the caller's success or error callback. The only shared state is the main-thread Handler.
 */
package com.calverex.smart.plugin.tuninavigationbarmanager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.AnimPropObject;
import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.NavigationBarProtocol;
import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.TimingFunc;
import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.VoidCallBack;
import com.zenlanex.smart.gzlminiapp.core.api.pullrefresh.IUniScrollManagerSpec;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuninavigationbarmanager.bean.NavigationBarColorAnimationInfo;
import com.calverex.smart.plugin.tuninavigationbarmanager.bean.NavigationBarColorParams;
import com.calverex.smart.plugin.tuninavigationbarmanager.bean.NavigationBarLoadingParams;

import java.util.List;

@Keep
public class TUNINavigationBarManager extends ThingBaseUniPlugin implements ITUNINavigationBarManagerSpec{

    private static final String TAG = "TUNINavigationBarManager";

    public TUNINavigationBarManager(TUNIContext uniContext) {
        super(uniContext);
    }

    /**
     * Bound to the main looper, so every lookup and protocol call below runs on the main thread
     * whichever thread made the request, and tasks run in the order they were posted.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The protocol target, or null after INTERNAL_ERROR is reported to error.
     */
    private NavigationBarProtocol getNavigationBarProtocol(ITUNIChannelCallback<ThingPluginResult> error) {
        NavigationBarProtocol navigationBarProtocol = getNavigationBarProtocol();
        if (navigationBarProtocol == null) {
            TUNIResultUtil.error(error, TUNIPluginError.INTERNAL_ERROR);
        }
        return navigationBarProtocol;
    }

	/**
	 * Finds the target in two steps. First, the hosting activity is used if it implements
	 * NavigationBarProtocol. Otherwise, in a FragmentActivity, the first top-level fragment is
	 * taken that is an IUniScrollManagerSpec and reports itself current for this context's
	 * environment id. Nested child fragments are not searched. If that first match does not
	 * implement NavigationBarProtocol, later fragments are not tried and null is returned.
	 */
	public NavigationBarProtocol getNavigationBarProtocol() {
        Activity activity = getActivity();
        if (activity instanceof NavigationBarProtocol) {
            return (NavigationBarProtocol) activity;
        }
        if (activity instanceof FragmentActivity) {
            FragmentManager supportFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
            List<Fragment> fragments = supportFragmentManager.getFragments();
            Fragment target = null;
            for (Fragment fragment : fragments) {
                // The getUniContext() null check comes before getExtraEnv(), so when there is no
                // context no fragment can match.
                if (fragment instanceof IUniScrollManagerSpec && getUniContext() != null &&
                        ((IUniScrollManagerSpec) fragment).isCurrentMiniAppFragment(getUniContext().getExtraEnv().getEnvId())) {
                    target = fragment;
                    break;
                }
            }

            // instanceof is false for a null target, so this one check covers both "no match" and
            // "match of the wrong type".
            if (target instanceof NavigationBarProtocol) {
                return (NavigationBarProtocol) target;
            }
        }
        return null;
    }

    @Override
    public void hideHomeButton(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                NavigationBarProtocol navigationBarProtocol = getNavigationBarProtocol(error);
                // With no protocol target the task reports an error and returns.
                if (navigationBarProtocol == null) return;
                navigationBarProtocol.hideHomeButton(voidCallBack(success, error));
            }
        });
    }

    @Override
    public void hideNavigationBarLoading(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                NavigationBarProtocol navigationBarProtocol = getNavigationBarProtocol(error);
                if (navigationBarProtocol == null) return;
                navigationBarProtocol.hideNavigationBarLoading(voidCallBack(success, error));
            }
        });
    }

    @SuppressLint("LongLogTag")
    @Override
    public void setNavigationBarColor(NavigationBarColorParams singlePageParams, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                NavigationBarProtocol navigationBarProtocol = getNavigationBarProtocol(error);
                if (navigationBarProtocol == null) return;
                // The try also covers the protocol call at the end, so an IllegalArgumentException
                // or NullPointerException thrown inside setNavigationBarColor also ends in
                // INTERNAL_ERROR.
                try {
                // animation duration defaults to 100 when not given
        NavigationBarColorAnimationInfo navigationBarColorAnimationInfo =
                singlePageParams != null ? singlePageParams.animation : null;
        // TimingFunc.valueOf needs the exact constant name. Any other value throws
        // IllegalArgumentException and a null name throws NullPointerException, which the catch
        // below handles. A null animation gives a null AnimPropObject.
        AnimPropObject animPropObject = navigationBarColorAnimationInfo != null ? new AnimPropObject(TimingFunc.valueOf(singlePageParams.animation.timingFunc), singlePageParams.animation.duration != null ? (double) singlePageParams.animation.duration.longValue() : 100.0) : null;

                    // Front and background colors are passed on exactly as received. For example,
                    // an animation whose timingFunc names a TimingFunc constant and whose duration
                    // is 300 gives an AnimPropObject holding that constant and 300.0, through
                    // longValue() and a cast to double.
                    navigationBarProtocol.setNavigationBarColor(singlePageParams.frontColor, singlePageParams.backgroundColor, animPropObject, voidCallBack(success, error));
                } catch (IllegalArgumentException | NullPointerException e) {
                    // When this exception is caught, the error callback is called for this
                    // request.
                    e.printStackTrace();
                    // The stack trace is printed and the request ends with INTERNAL_ERROR; success
                    // is not called for it.
                    TUNIResultUtil.error(error, TUNIPluginError.INTERNAL_ERROR);
                }
            }
        });

    }

    @Override
    public void setNavigationBarTitle(NavigationBarLoadingParams singlePageParams, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                NavigationBarProtocol navigationBarProtocol = getNavigationBarProtocol(error);
                if (navigationBarProtocol == null) return;
                // singlePageParams is captured by reference, so title is read when the task runs
                // on the main thread, not when setNavigationBarTitle is called.
                navigationBarProtocol.setNavigationBarTitle(singlePageParams.title, voidCallBack(success, error));
            }
        });

    }

    @Override
    public void showNavigationBarLoading(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
        NavigationBarProtocol navigationBarProtocol = getNavigationBarProtocol(error);
        if (navigationBarProtocol == null) return;
        navigationBarProtocol.showNavigationBarLoading(voidCallBack(success, error));
            }
        });

    }

    /**
     * Adapts the protocol's three-method callback to this plugin's two channel callbacks.
     * success() goes to TUNIResultUtil.success, and fail() reports INTERNAL_ERROR on error. Each
     * call builds a new adapter tied to one request's pair of callbacks.
     */
    public VoidCallBack voidCallBack(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        return new VoidCallBack() {
            @Override
            public void success() {
                TUNIResultUtil.success(success);
            }
            @Override
            public void fail() {
                TUNIResultUtil.error(error, TUNIPluginError.INTERNAL_ERROR);
            }
            @Override
            public void complete() {
            }
        };
    }
}
