/*
 * Extends ThingReactDelegate to start a React Native panel, chosen by the required id in the
 * launch bundle, in a ReactRootView owned by this class. The superclass's onCreate reaches this
 * loadApp override when a main component name is set. loadApp uses the host's instance manager
 * when the matching JsLoaderManager holds exactly one bundle. Otherwise it asks that loader to
 * load the last bundle, and starts the app from its callback. Either way the root view ends up
 * inside a ThingReactRootView, and load start and end are reported through
 * IThingReactNativeReport.
 */
package com.calverex.smart.reactnative.delegate;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.UiThreadUtil;
import com.calverex.react_native_container.R;
import com.calverex.smart.reactnative.preload.JsLoaderManager;
import com.calverex.smart.reactnative.preload.MultiJsLoaderManager;
import com.calverex.smart.reactnative.util.IThingReactNativeReport;
import com.calverex.smart.panelcaller.utils.RNLog;
import com.calverex.smart.reactnative.view.ThingReactRootView;

import java.util.HashMap;

public class BaseThingReactDelegate extends ThingReactDelegate {
    public static final String TAG = "BaseThingReactDelegate";
    protected final Activity mActivity;
    protected ThingReactRootView mThingReactRootView;
    /**
     * Separate from the superclass's private root view. Only this field guards against a second
     * loadApp and is unmounted in this class's onDestroy.
     */
    private ReactRootView mReactRootView;
    private final Bundle mExtra;
    private IThingReactNativeReport mThingReactNativeReport;

    public BaseThingReactDelegate(Activity activity, ThingReactRootView reactRootView, Bundle bundle, IThingReactNativeReport iThingReactNativeReport) {
        super(activity, MultiJsLoaderManager.getMainComponentName(bundle));
        mActivity = activity;
        mThingReactRootView = reactRootView;
        mExtra = bundle;
        mThingReactNativeReport = iThingReactNativeReport;
    }

    /**
     * Built fresh for each report from the launch bundle. A missing key gives a null value, and
     * rn_is_full_bundle is always "false".
     */
    private HashMap<String, String> eventTrackerMap() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("rn_bundle_id", mExtra.getString("uiid"));
        hashMap.put("rn_version", mExtra.getString("uiVERSION"));
        hashMap.put("session_id", mExtra.getString("panel_required_id"));
        hashMap.put("rn_is_full_bundle", String.valueOf(false));
        return hashMap;
    }

    public int getReactRootViewColor() {
        return ContextCompat.getColor(mActivity, R.color.thing_rct_theme_color_b1);
    }

    @Override
    public void loadApp(final String moduleName) {
        if (mReactRootView != null) {
            throw new IllegalStateException("Cannot loadApp while app is already running.");
        }
        mReactRootView = new ReactRootView(mActivity);
        // The listener only logs, marking when the root view first gets a layout during launch.
        mReactRootView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                RNLog.i(RNLog.TAG_LAUNCH, "onLayoutChange--mReactRootView");
            }
        });
        mReactRootView.setBackgroundColor(getReactRootViewColor());
        // The loader is looked up by the required id from the launch bundle, so panels with
        // different ids use separate loaders.
        final JsLoaderManager jsLoaderManager = MultiJsLoaderManager.getInstance().getJsLoaderManager(MultiJsLoaderManager.getRequiredId(mExtra));
        RNLog.i(RNLog.TAG_LAUNCH, "loadApp ");
        // With exactly one bundle the app starts at once on the host's manager. A null loader, or
        // zero or several bundles, takes the else branch. With a null loader or no bundles nothing
        // is loaded and the callback never runs.
        if (jsLoaderManager != null && jsLoaderManager.getBundleInfos().size() == 1) {
            mReactRootView.startReactApplication(getReactNativeHost().getReactInstanceManager(), moduleName, getLaunchOptions());
            // With no ThingReactRootView passed to the constructor, one is created and made the
            // activity's content, so later calls reuse it.
            if (mThingReactRootView == null) {
                mThingReactRootView = new ThingReactRootView(mActivity);
                mActivity.setContentView(mThingReactRootView);
            }
            mThingReactRootView.addView(mReactRootView);
        } else {
            // Several bundles: load the last one first, then start the app on its instance manager
            JsLoaderManager.ReactContextCallBack reactContextCallBack = new JsLoaderManager.ReactContextCallBack() {
                @Override
                public void onInitialized() {
                    // The loader's instance manager is resumed with this activity before the app
                    // starts on it. The launch options come from this delegate, so subclass
                    // overrides of getLaunchOptions apply.
                    mThingReactNativeReport.eventPanelLoadTracker("load_end", eventTrackerMap());
                    jsLoaderManager.getReactIM(mActivity.getApplication()).onHostResume(mActivity);
                    mReactRootView.startReactApplication(jsLoaderManager.getReactIM(mActivity.getApplication()), moduleName, BaseThingReactDelegate.this.getLaunchOptions());
                    if (mThingReactRootView == null) {
                        mThingReactRootView = new ThingReactRootView(mActivity);
                        mActivity.setContentView(mThingReactRootView);
                    }
                    mThingReactRootView.addView(mReactRootView);
                }
            };
            // The start event is sent only when a load is actually issued, and the loader is given
            // the name of the last BundleInfo.
            if (jsLoaderManager != null && jsLoaderManager.getBundleInfos().size() > 0) {
                jsLoaderManager.load(mActivity.getApplication(), jsLoaderManager.getBundleInfos().get(jsLoaderManager.getBundleInfos().size() - 1).getName(), reactContextCallBack);
                mThingReactNativeReport.eventPanelLoadTracker("load_start", eventTrackerMap());
            }
        }
    }

    @Override
    public void onDestroy() {
        // The superclass unmounts its own root view and signals host destroy. This class then
        // unmounts the view it created itself.
        super.onDestroy();
        if (mReactRootView != null) {
            mReactRootView.unmountReactApplication();
            mReactRootView = null;
        }
        if (getReactNativeHost() != null && getReactNativeHost().hasInstance()) {
            getReactNativeHost().getReactInstanceManager().onHostDestroy(mActivity);
            // Clearing the host drops its instance manager, so the next panel opened through this
            // host gets a fresh one.
            getReactNativeHost().clear();
        }
    }
}
