/*
 * Builds a themed dialog that shows a mini widget's view inside a rounded container. The corner
 * shape, background, animation and window placement are chosen from a requested gravity. The
 * dialog's hash code serves as its id in three places: it is written into the deploy's extra
 * bundle, DismissDialogCallback matches against it, and it is sent on the inner widget event bus
 * when the dialog is dismissed. Builder.create also registers a DismissDialogCallback in the mini
 * app manager's pending list.
 */
package com.zenlanex.smart.gzlminiapp.widget.pop;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager;
import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.StatusBarUtil;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.zenlanex.smart.gzlminiapp.widget.event.EventDefineOfGZLInnerWidgetEvent;
import com.zenlanex.smart.gzlminiapp.widget.radiuslayout.RadiusLayoutParamsData;
import com.zenlanex.smart.gzlminiapp.widget.radiuslayout.RadiusLinearLayout;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidget;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidgetDeploy;
import com.sytanix.R;
import com.calverex.android.eventbus.ThingLiveBus;

import java.util.ArrayList;

public class GodzillaWidgetDialog extends Dialog {
    public static final int defaultGravity = Gravity.NO_GRAVITY;
    public GodzillaMiniWidget miniWidget;

    /**
     * Wraps a caller's dismiss listener so that the dialog's hash code is posted on the event bus
     * first, and then the wrapped listener runs if one is set.
     */
    public static class OnWidgetDialogDismissListener implements OnDismissListener {
        public OnDismissListener target;
        @Override
        public final void onDismiss(DialogInterface dialog) {
            ThingLiveBus.of(EventDefineOfGZLInnerWidgetEvent.class).dismissDialog().send(dialog.hashCode());
            if (target != null) {
                target.onDismiss(dialog);
            }
        }
    }
    @Override
    public final void setOnDismissListener(OnDismissListener listener) {
        OnWidgetDialogDismissListener onDismissListener = new OnWidgetDialogDismissListener();
        onDismissListener.target = listener;
        super.setOnDismissListener(onDismissListener);
    }

    public GodzillaWidgetDialog(Context context, int themeResId) {
        super(context, themeResId);
    }


    public static class Builder {
        public boolean cancelable = true;
        /**
         * NO_GRAVITY is 0, so this default equals Gravity.BOTTOM, which gives a sheet with rounded
         * top corners that slides in from the bottom.
         */
        public int gravity = Gravity.BOTTOM | Gravity.NO_GRAVITY;

        public final Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public final Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Returns null when deploy is null. Otherwise it builds the dialog and its widget, wraps
         * the widget view in a RadiusLinearLayout, sets up the window, and appends a
         * DismissDialogCallback to the manager. Gravity is read once from the builder, so later
         * setters do not affect a dialog that has already been created.
         */
        public final GodzillaWidgetDialog create(GZLWidgetDialogActivity dialogActivity, GodzillaMiniWidgetDeploy deploy) {
            if (deploy == null) {
                return null;
            }
            GodzillaWidgetDialog dialog = new GodzillaWidgetDialog(dialogActivity, R.style.MiniAppDialog);
            int gravity = this.gravity;
            // Creates the extra bundle when it is missing, so the dialog id can always be stored.
            if (deploy.getExtraBundle() == null) {
                deploy.setExtraBundle(new Bundle());
            }
            // The id is stored before the deploy goes to the widget builder, so the bundle the
            // widget receives already holds it.
            deploy.getExtraBundle().putInt("miniWidgetDialogId", dialog.hashCode());

            GodzillaMiniWidget.Builder builder = new GodzillaMiniWidget.Builder(dialog.getContext());
            builder.addDeploy(deploy);
            builder.widgetType = deploy.getSizeMode();
            dialog.miniWidget = builder.build();

            //放到容器里
            RadiusLinearLayout widgetLayout = new RadiusLinearLayout(dialog.getContext(), null);
            Paint miniAppPaint = new Paint();
            // The clear paint must be set before any child with a radius is drawn, because
            // RadiusLinearLayout uses it to erase the corners.
            widgetLayout.clearPaint = miniAppPaint;
            miniAppPaint.setAntiAlias(true);
            miniAppPaint.setDither(true);
            miniAppPaint.setFilterBitmap(true);
            miniAppPaint.setStyle(Paint.Style.FILL);
            RadiusLinearLayout.LayoutParams params = new RadiusLinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // LayoutParams(int, int) leaves data null, and setRadius writes into data, so data has
            // to be assigned here first.
            params.data = new RadiusLayoutParamsData();
            int radius = dialog.getContext().getResources().getDimensionPixelSize(R.dimen.wrapper_theme_dimen_c2);
            View view = dialog.miniWidget.getWidgetView();
            // The radii are x/y pairs for the top-left, top-right, bottom-right and bottom-left
            // corners. CENTER rounds all four corners. TOP squares the top corners and rounds the
            // bottom ones. Any other value, such as BOTTOM or LEFT, rounds the top corners only.
            switch (gravity) {
                case Gravity.CENTER:
                    params.setRadius(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
                    break;
                case Gravity.TOP:
                    params.setRadius(new float[]{0, 0, 0, 0, radius, radius, radius, radius});
                    widgetLayout.setBackgroundResource(R.drawable.miniapp_widget_pop_top_bg);
                    break;
                default:
                    params.setRadius(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
                    widgetLayout.setBackgroundResource(R.drawable.miniapp_dialog_background);
                    break;
            }
            widgetLayout.addView(view, params);

            //window样式设置
            final Window win = dialog.getWindow();
            if (null != win) {
                WindowManager.LayoutParams layoutParams = win.getAttributes();
                if (null == layoutParams) {
                    layoutParams = new WindowManager.LayoutParams();
                }

                // On a pad layout, the width comes from the landscape container size, falling back
                // to MATCH_PARENT when that size is null, and the window is shifted down by the
                // status bar height. The height keeps its existing value. On other layouts the
                // window spans the full width and wraps its content.
                if (GZLPadUtil.isPadLayout()) {
                    int[] screenSize = GZLWrapper.INSTANCE.getLandscapeContainerSize(dialog.getContext());
                    layoutParams.width = screenSize == null ? ViewGroup.LayoutParams.MATCH_PARENT : screenSize[0];
                    int statusBarHeight = StatusBarUtil.getStatusBarHeight(dialog.getContext());
                    layoutParams.y = statusBarHeight;
                } else {
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }

                // The TOP bit is tested with a mask. CENTER (0x11) and BOTTOM (0x50) both fail it,
                // since their AND with 0x30 is 0x10. Every value except TOP-based ones and exact
                // CENTER gets the bottom animation and is forced to BOTTOM. For example, LEFT gets
                // rounded top corners and sits at the bottom. TOP with CENTER_HORIZONTAL takes the
                // switch's default shape but shows at the top with the top-in animation.
                if ((gravity & Gravity.TOP) == Gravity.TOP) {
                    layoutParams.windowAnimations = R.style.MiniAppDialogTopInAnimation;
                } else if (Gravity.CENTER != gravity) {
                    layoutParams.windowAnimations = R.style.MiniAppDialogAnimation;
                    gravity = Gravity.BOTTOM;
                }
                win.setGravity(gravity);
                win.setAttributes(layoutParams);
                win.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
            dialog.setContentView(widgetLayout);

            GZLMiniAppManager manager = GZLMiniAppManager.getInstance();
            DismissDialogCallback callbackHandle = new DismissDialogCallback(dialog);
            // The manager's list is created on first use. Each call to create appends one more
            // callback to it.
            if (manager.pendingList == null) {
                manager.pendingList = new ArrayList<>();
            }
            manager.pendingList.add(callbackHandle);

            dialog.setCancelable(cancelable);
            return dialog;
        }
    }
}
