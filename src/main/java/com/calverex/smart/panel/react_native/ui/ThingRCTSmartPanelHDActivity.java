/*
 * Shows the panel as a floating window on large screens, sized to the large-screen safe area and,
 * on a normal pad, given a clipped rounded background. onCreate makes a main-thread handler,
 * applies orientation 0 sizing at once and registers for orientation events on the SDK event bus;
 * onDestroy unregisters and clears the handler. Each orientation event picks the width, height and
 * gravity, then on the handler applies them and tells React Native the new dimensions. getExtra
 * passes the same safe-area size to the panel as its screen and window size.
 */
package com.calverex.smart.panel.react_native.ui;

import android.content.pm.ActivityInfo;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.uimanager.DisplayMetricsHolder;
import com.calverex.basic.split.LargeScreen;
import com.calverex.smart.panel.base.activity.ThingRCTSmartPanelActivity;
import com.calverex.smart.panel.base.event.PanelOrientationEventModel;
import com.calverex.smart.panel.react_native.R;
import com.calverex.smart.panel.react_native.utils.PanelProfileUtil;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.stencil.utils.ActivityUtils;

public class ThingRCTSmartPanelHDActivity extends ThingRCTSmartPanelActivity {
    /**
     * Created in onCreate and cleared in onDestroy; onEvent posts through it, so events are
     * expected between those two calls.
     */
    private Handler mOriHandler;

    @Override
    public Bundle getExtra() {
        Bundle extra = super.getExtra();
        //设置安全区的长宽
        int[] safeAreaSize = PanelProfileUtil.getSafeAreaSize(this);
        if (safeAreaSize != null) {
            extra.putInt("screen_width", safeAreaSize[0]);
            extra.putInt("screen_height", safeAreaSize[1]);
            extra.putInt("window_width", safeAreaSize[0]);
            extra.putInt("window_height", safeAreaSize[1]);
        }
        extra.putBoolean("isPad", true);
        return extra;
    }

    @Override
    public boolean isUseCustomTheme() {
        return true;
    }

    @Override
    public boolean isDefaultScreenOrientation() {
        // The requested orientation is reset to unspecified only on API level 26.
        if (Build.VERSION.SDK_INT == 26) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        return false;
    }

    @Override
    public void initSystemBarColor() {
        //pad黑夜主题下的顶部区域不做黑夜处理
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mOriHandler = new Handler(Looper.getMainLooper());
        // Applies orientation 0 sizing before registering on the event bus, so the window is laid
        // out even if no event ever arrives.
        onEvent(new PanelOrientationEventModel(0));
        ThingSdk.getEventBus().register(this);
        //先关闭该页面切换的入场动画
        closeDefaultAni();
        mContainerFragment.setOnFragmentBackListener(activity -> {
            ThingRCTSmartPanelHDActivity.this.getOnBackPressedDispatcher().onBackPressed();
            ActivityUtils.back(ThingRCTSmartPanelHDActivity.this, 4);
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ThingSdk.getEventBus().unregister(this);
        if (mOriHandler != null) {
            // Drops any pending attribute update so it cannot touch the window after destroy.
            mOriHandler.removeCallbacksAndMessages(null);
            mOriHandler = null;
        }
    }

    public void onEvent(final PanelOrientationEventModel orientationEventModel) {
        if (orientationEventModel == null) {
            return;
        }

        int[] sizeArray = PanelProfileUtil.getSafeAreaSize(this);
        int statusBarHeight = PanelProfileUtil.getStatusBarHeight(this);
        Window window = getWindow();
        // A missing window or safe area ends the call without any change.
        if (window == null || sizeArray == null) {
            return;
        }
        // Example: with a safe area of {800, 1200}, orientation 1 gives a centred window 1200 wide
        // and 800 high with y 0, while orientation 0 gives 800 by 1200 pinned to the top and
        // pushed down by the status bar height. Any other value keeps the current attributes but
        // still posts the update.
        WindowManager.LayoutParams attributes = window.getAttributes();
        //根据横竖屏状态获取需要设置的宽高
        if (orientationEventModel.orientation == 1) {
            attributes.width = sizeArray[1];
            attributes.height = sizeArray[0];
            attributes.gravity = Gravity.CENTER;
            attributes.y = 0;
        } else if (orientationEventModel.orientation == 0) {
            attributes.width = sizeArray[0];
            attributes.height = sizeArray[1];
            attributes.gravity = Gravity.TOP | Gravity.CENTER;
            attributes.y = statusBarHeight;
        }
        // Posting to the main looper keeps setAttributes on the UI thread when the event is
        // delivered from another thread.
        mOriHandler.post(new Runnable() {
            @Override
            public void run() {
                window.setAttributes(attributes);
                adaptationHDLayout();
                if (mContainerFragment != null && mContainerFragment.getReactContext() != null) {
                    //通知RN刷新尺寸信息
                    ReactContext reactContext = mContainerFragment.getReactContext();
                    if (reactContext != null) {
                        // Metrics are refreshed first so the didUpdateDimensions event carries the
                        // new window size, together with the current font scale.
                        DisplayMetricsHolder.initDisplayMetrics(reactContext);
                        reactContext.getCatalystInstance()
                                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                                .emit("didUpdateDimensions", DisplayMetricsHolder.getDisplayMetricsWritableMap(reactContext.getResources().getConfiguration().fontScale));
                    }
                }
            }
        });
    }

    private void adaptationHDLayout() {
        // Only a normal-pad large-screen layout gets rounded corners, and only when the root is a
        // LinearLayout; otherwise nothing changes.
        if (LargeScreen.showAsNormalPad(this)) {
            View view = findViewById(R.id.thing_activity_rn_pad_root);
            if (view instanceof LinearLayout) {
                //大屏适配，设置圆角背景并裁剪
                float radius =
                        getResources().getDimension(R.dimen.panel_pad_corner_radius);
                GradientDrawable radiusBackground = new GradientDrawable();
                radiusBackground.setCornerRadius(radius);
                view.setBackground(radiusBackground);
                view.setClipToOutline(true);
                // Clipping to the background outline makes the root's children follow the rounded
                // corners too.
                view.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
            }
        }
    }
}
