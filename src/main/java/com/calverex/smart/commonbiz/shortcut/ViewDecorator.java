/*
 * Wraps a shortcut-creation view. It shows the confirm dialog for pinning a device shortcut,
 * reports success or failure by toast, and forwards those results to the context when the context
 * itself implements the view contract. The presenter is injected through setPresenter and is
 * called when the user confirms the dialog. Requests that arrive off the main thread are posted to
 * a main-looper handler; otherwise they run inline. For an AppCompatActivity context it observes
 * the lifecycle, and on destroy it drops its references, removes pending runnables and dismisses
 * any open dialog.
 */
package com.calverex.smart.commonbiz.shortcut;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.shortcut.api.IShortcutPlugin;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.uispecs.component.util.UiThreadUtil;
import com.calverex.smart.utils.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.Arrays;

public class ViewDecorator implements Contract.View, LifecycleObserver {

    private static final String TAG = "ShortcutViewDecorator";

    /**
     * Cleared in destroy(); the pin dialog runnable checks it to tell whether the decorator is
     * still alive.
     */
    private Context mContext;
    /**
     * Set only when the context implements Contract.View; success and failure are passed on to it
     * after the toast.
     */
    private Contract.View mViewDelegate;
    private Contract.Presenter mPresenter;
    /**
     * Non-null only for an AppCompatActivity context. Without it, the create-result callbacks do
     * nothing, because their guard treats a null lifecycle as destroyed.
     */
    private Lifecycle mLifecycle;
    /**
     * Created on the first off-main-thread request and then reused; destroy() removes pending
     * runnables through it.
     */
    private Handler mMainHandler;
    /**
     * Holds at most one dialog, since each new request dismisses the previous one before replacing
     * it.
     */
    private Dialog mCreateShortcutDialog;
    private OnHasPinnedShortcutRunnable mHasPinnedShortcutRunnable;
    private OnRequestPinShortcutRunnable mRequestPinShortcutRunnable;

    public ViewDecorator(@NonNull Context context) {
        this.mContext = context;
        if (context instanceof AppCompatActivity) {
            mLifecycle = ((AppCompatActivity) context).getLifecycle();
            // Registering lets the ON_DESTROY annotation on destroy() fire when the activity is
            // destroyed.
            mLifecycle.addObserver(this);
            L.d(TAG, "addObserver success.");
        }
        if (context instanceof Contract.View) {
            mViewDelegate = (Contract.View) context;
            L.d(TAG, "add View Delegate success.");
        }

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroy() {
        L.d(TAG, "destroy, release all object.");
        if (mContext instanceof AppCompatActivity) {
            if (mLifecycle != null) {
                mLifecycle.removeObserver(this);
            }
        }
        mContext = null;
        mLifecycle = null;
        mViewDelegate = null;
        // Pending posts are removed so that a dialog or toast queued earlier does not run after
        // destruction.
        if (mMainHandler != null) {
            try {
                mMainHandler.removeCallbacks(mRequestPinShortcutRunnable);
                mMainHandler.removeCallbacks(mHasPinnedShortcutRunnable);
            } catch (Exception e) {
                L.e(TAG, e.getMessage(), e);
            }
        }
        if (mCreateShortcutDialog != null && mCreateShortcutDialog.isShowing()) {
            mCreateShortcutDialog.dismiss();
        }
        mRequestPinShortcutRunnable = null;
        mPresenter = null;
    }

    @Override
    public void onHasPinnedShortcut(IShortcutPlugin.Params params) {
        L.d(TAG, "onHasPinnedShortcut");
        // Kept in a field so destroy() can remove it if it was posted but has not yet run.
        mHasPinnedShortcutRunnable = new OnHasPinnedShortcutRunnable(params);
        // Both branches run the same runnable; only the thread it runs on differs.
        if (!UiThreadUtil.isMainThread()) {
            L.w(TAG, "Thread is not UI Thread!!!");
            if (mMainHandler == null) {
                mMainHandler = new Handler(Looper.getMainLooper());
            }
            mMainHandler.post(mHasPinnedShortcutRunnable);
        } else {
            mHasPinnedShortcutRunnable.run();
        }
    }

    //弹出快捷方式添加窗
    @Override
    public void onRequestPinShortcut(IShortcutPlugin.Params params) {
        L.d(TAG, "onRequestPinShortcut");
        // The decorator is held through a weak reference inside the runnable, so a queued post
        // does not keep it reachable.
        mRequestPinShortcutRunnable = new OnRequestPinShortcutRunnable(this, params);
        if (!UiThreadUtil.isMainThread()) {
            L.w(TAG, "Thread is not UI Thread!!!");
            if (mMainHandler == null) {
                mMainHandler = new Handler(Looper.getMainLooper());
            }
            mMainHandler.post(mRequestPinShortcutRunnable);
        } else {
            mRequestPinShortcutRunnable.run();
        }
    }

    @Override
    @MainThread
    public void onShortcutCreateFailed() {
        L.d(TAG, "onShortcutCreateFailed");
        //如果 页面不在 则不做操作
        if (mLifecycle == null || !mLifecycle.getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            L.w(TAG, "view is destroyed");
            return;
        }
        if (mContext != null) {
            ToastUtil.shortToast(mContext, R.string.commonbiz_shortcut_create_fail);
        }
        if (mViewDelegate != null) {
            // Delegate exceptions are logged and swallowed, so they do not propagate to whoever
            // reported the result.
            try {
                mViewDelegate.onShortcutCreateFailed();
            } catch (Exception e) {
                L.e(TAG, e.getMessage(), e);
            }
        }
    }

    @Override
    @MainThread
    public void onShortcutCreateSuccess() {
        L.d(TAG, "onShortcutCreateSuccess");
        //如果 页面不在 则不做操作
        if (mLifecycle == null || !mLifecycle.getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            L.w(TAG, "view is destroyed");
            return;
        }
        if (mContext != null) {
            ToastUtil.shortToast(mContext, R.string.commonbiz_shortcut_create_suc);
        }
        if (mViewDelegate != null) {
            try {
                mViewDelegate.onShortcutCreateSuccess();
            } catch (Exception e) {
                L.e(TAG, e.getMessage(), e);
            }
        }
    }

    @Override
    public void setPresenter(Contract.Presenter presenter) {
        // Must be set before the user confirms the dialog; otherwise confirming only logs a
        // warning. destroy() clears it.
        mPresenter = presenter;
    }

    @MainThread
    public static class OnHasPinnedShortcutRunnable implements Runnable {

        private IShortcutPlugin.Params model;

        public OnHasPinnedShortcutRunnable(@NonNull IShortcutPlugin.Params model) {
            this.model = model;
        }

        @Override
        @MainThread
        public void run() {
            if (model == null) {
                return;
            }
            Context context = model.getOwnerContext();
            ToastUtil.shortToast(context, context.getString(R.string.commonbiz_shortcut_create_suc));
        }
    }

    @MainThread
    public static class OnRequestPinShortcutRunnable implements Runnable {

        private IShortcutPlugin.Params model;
        private WeakReference<ViewDecorator> mViewRef;

        public OnRequestPinShortcutRunnable(ViewDecorator reference, @NonNull IShortcutPlugin.Params model) {
            mViewRef = new WeakReference<>(reference);
            this.model = model;
        }

        @Override
        @MainThread
        public void run() {
            if (model == null) {
                return;
            }
            Context context = model.getOwnerContext();

            // Inflated without a parent; the view is passed to the dialog utility below as its
            // custom content.
            View shortcutView = LayoutInflater.from(context).inflate(R.layout.shortcut_dialog_add_device_shortcut, null, false);
            TextView labelView = shortcutView.findViewById(R.id.shortcut_device_tv_label);
            labelView.setText(model.getLabel());

            SimpleDraweeView iconView = shortcutView.findViewById(R.id.shortcut_device_iv_icon);
            Resources res = context.getResources();
            GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(res);
            RoundingParams rp = new RoundingParams();
            // Eight values because rounding takes an x and a y radius for each of the four
            // corners; filling them all with 4 gives uniform corners.
            float[] radius = new float[8];
            Arrays.fill(radius, 4F);
            rp.setCornersRadii(radius);
            builder.setRoundingParams(rp);
            iconView.setHierarchy(builder.build());
            iconView.setImageBitmap(model.icon());

            //弹出提示窗
            String title = context.getString(R.string.commonbiz_device_shortcut_create_dialog_title);
            // The tip message has the launcher application's name formatted into it.
            String message = context.getString(R.string.thing_device_shortcut_create_dialog_tip
                    , MicroContext.getLauncherApplicationAgent().getAppName());
            String positive = context.getString(R.string.commonbiz_device_shortcut_create_dialog_positive);
            String negative = context.getString(R.string.commonbiz_device_shortcut_create_dialog_negative);

            int positiveColor = ContextCompat.getColor(context, com.calverex.smart.theme.R.color.thing_theme_color_b4_n1);
            int negativeColor = ContextCompat.getColor(context, com.calverex.smart.theme.R.color.thing_theme_color_b4_n2);

            // This liveness check comes after the view and strings are built, so that work is
            // still done when the dialog is then skipped.
            if (mViewRef == null) {
                return;
            }
            ViewDecorator reference = mViewRef.get();
            // A null context means destroy() has already run, so no dialog is shown for that page.
            if (reference == null || reference.mContext == null) {
                return;
            }
            // Any dialog still showing is dismissed before the field is replaced, which keeps one
            // dialog per decorator.
            if (reference.mCreateShortcutDialog != null && reference.mCreateShortcutDialog.isShowing()) {
                reference.mCreateShortcutDialog.dismiss();
            }
            reference.mCreateShortcutDialog = FamilyDialogUtils.showCustomDialog(context,
                    title, message,
                    false,
                    positive, negative,
                    positiveColor, negativeColor,
                    true, false, false, true,
                    shortcutView,
                    new BooleanConfirmAndCancelListener() {
                        @Override
                        public boolean onConfirm(Object o) {
                            L.d(TAG, "onConfirm");
                            if (mViewRef == null) {
                                return true;
                            }
                            ViewDecorator reference = mViewRef.get();
                            if (reference == null) {
                                return true;
                            }
                            if (reference.mPresenter != null) {
                                reference.mPresenter.createPinShortcut(model);
                            } else {
                                L.w(TAG, "unbelievable, mPresenter is null, pls check it construct or activity is destroyed!!!");
                            }
                            return true;
                        }

                        @Override
                        public boolean onCancel(Object o) {
                            L.d(TAG, "onCancel");
                            return true;
                        }
                    });
        }
    }

}
