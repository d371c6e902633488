/*
 * Exposes an Android Toolbar to React Native under the JS name "TYRCTTopBar". createViewInstance
 * builds a PanelConfig from the current activity's parameters and asks TopMenuKitFactory for a
 * menu kit, whose title becomes the initial toolbar title. The React props then add a back icon, a
 * right menu that opens the kit's "more" screen, and a title override. An activity-result listener
 * registered in the constructor either finishes the activity or renames the toolbar. The toolbar,
 * config, kit and context fields are overwritten by each createViewInstance call, so the listener
 * and the title prop act on the most recently created toolbar.
 */
package com.calverex.smart.rnplugin.trcttopbar;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.calverex.smart.panel.base.utils.PanelActivityParameterUtil;
import com.calverex.smart.panel.reactnative.config.PanelConfig;
import com.calverex.smart.rnplugin.trcttopbar.topbar.BaseTopMenuKit;
import com.calverex.smart.rnplugin.trcttopbar.topbar.TopMenuKitFactory;

public class TRCTTopBar extends SimpleViewManager<Toolbar> implements ITRCTTopBarSpec<Toolbar> {

    private Toolbar toolbar;

    private BaseTopMenuKit mTopMenuKit;

    private PanelConfig mConfig;

    private ReactContext mReactContext;
    /**
     * Keeps the constructor's context because mReactContext is replaced by the themed context in
     * createViewInstance; the result listener reads the "isTab" extra from this one.
     */
    private final ReactContext mInitialReactContext;
    private ThemedReactContext mContext;

    public TRCTTopBar(ReactContext reactContext) {
        super();
        mReactContext = reactContext;
        mInitialReactContext = reactContext;
        // Registered once per manager instance, not once per created view.
        mReactContext.addActivityEventListener(createActivityEventListener());
    }

    private ActivityEventListener createActivityEventListener() {
        return new BaseActivityEventListener() {
            @Override
            public void onActivityResult(final Activity activity, final int requestCode, final int resultCode, final Intent intent) {
                // Only results for request code 0x0444 with RESULT_OK are handled; every other
                // result, and a null intent, is ignored.
                if (requestCode == 0x0444 && resultCode == Activity.RESULT_OK) {
                    if (intent != null) {
                        boolean isNeedFinish = intent.getBooleanExtra("extra_result_need_exit", false);

                        boolean isTab = false;
                        if (mInitialReactContext instanceof ReactApplicationContext) {
                            isTab = ((ReactApplicationContext) mInitialReactContext).getExtra().getBoolean("isTab");
                        }

                        // Finishing needs both an exit request and a non-tab host; a tab host that
                        // asks to exit falls through to the title branch instead, e.g.
                        // need_exit=true, isTab=true only applies a non-empty
                        // "extra_result_change_title".
                        if (isNeedFinish && !isTab) {
                            Log.w("=RN=", "TRCTTopBar onActivityResult finish");
                            activity.finish();
                        } else {
                            String title = intent.getStringExtra("extra_result_change_title");
                            if (!TextUtils.isEmpty(title)) {
                                updateTopBarTitleForNative(title);
                            }
                        }
                    }
                }
            }
        };
    }

    /**
     * Does nothing if no view has been created yet.
     */
    private void updateTopBarTitleForNative(String title) {
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    @Override
    public String getName() {
        return "TYRCTTopBar";
    }


    public ReactContext getReactApplicationContext() {
        return mReactContext;
    }

    @Override
    public Toolbar createViewInstance(final ThemedReactContext reactContext) {
        // From here on getReactApplicationContext returns the themed context, not the one passed
        // to the constructor.
        mReactContext = reactContext;
        toolbar = new Toolbar(reactContext);

        Activity activity = reactContext.a.getCurrentActivity();

        mConfig = new PanelConfig.Builder()
                .setDeviceID(PanelActivityParameterUtil.getPanelDeviceID(activity))
                .setGroupID(PanelActivityParameterUtil.getGroupId(activity))
                .setIsShareData(PanelActivityParameterUtil.isShareData(activity))
                .setIsVDevice(PanelActivityParameterUtil.isVDevice(activity))
                .build();
        // The kit chosen from this config supplies both the initial title and the "more"
        // navigation used by the right menu.
        mTopMenuKit = TopMenuKitFactory.getTopMenuKit(mConfig);


        toolbar.setPopupTheme(R.style.ToolbarPopupTheme);
        // Apply the title text appearance to the toolbar's title view
        toolbar.l = R.style.toolbar_action_text;
        AppCompatTextView appCompatTextView = toolbar.b;
        if(null!=appCompatTextView){
            appCompatTextView.setTextAppearance(reactContext,toolbar.l);
        }
        // The click listeners resolve the current activity through this context at click time, not
        // at creation time.
        mContext = reactContext;
        toolbar.setTitle(mTopMenuKit.getTitle());
        return toolbar;
    }

    @ReactProp(name = "showBackIcon")
    @Override
    public void setShowBackIcon(Toolbar view, boolean showBackIcon) {
        // Passing false leaves any icon and listener already set in place.
        if (showBackIcon) {
            view.setNavigationIcon(R.drawable.thingsmart_back_white);
            view.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mContext.a.getCurrentActivity().finish();
                }
            });
        }
    }

    @ReactProp(name = "showRightMenu")
    @Override
    public void setShowRightMenu(Toolbar view, boolean showRightMenu) {
        if (showRightMenu) {
            view.o((R.menu.panel_toolbar_default));
            // Every menu item opens the kit's "more" screen; returning false reports the click as
            // not consumed.
            view.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    mTopMenuKit.gotoMoreActivity(mContext.a.getCurrentActivity());
                    return false;
                }
            });
        }
    }

    @ReactProp(name = "title")
    @Override
    public void setTitle(Toolbar view, String title) {
        // The title prop is applied only for panel type 4, and it goes to the last created
        // toolbar; other panel types keep the kit's title.
        if (mConfig.getPanelType() == 4) {
            toolbar.setTitle(title);
        }
    }
}
