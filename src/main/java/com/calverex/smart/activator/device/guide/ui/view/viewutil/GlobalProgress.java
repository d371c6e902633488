/*
 * Holds process-wide static references to several loading and failure dialogs and manages the show
 * and hide cycle of the full-page loading dialog. showLoadingViewFullPage runs fullPageLoadingShow
 * on the main thread, either directly or through the Activity's UI thread. fullPageLoadingShow
 * reuses a dialog that is already showing rather than stacking another. hideLoadingViewFullPage
 * dismisses it only while its host Activity is alive and then clears the reference. The other four
 * dialogs are only stored and returned by the accessors.
 */
package com.calverex.smart.activator.device.guide.ui.view.viewutil;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calverex.smart.uispecs.R;
import com.calverex.smart.utils.ToastUtil;

public final class GlobalProgress {

    private static Dialog mLoadingFullPage = null;

    private static Dialog mLoadingInPage = null;

    private static Dialog mLoadingInPageAnimView = null;

    private static Dialog mProgressLoading = null;

    private static Dialog mFailView = null;

    private GlobalProgress() {
    }

    public static Dialog getmFailView() {
        return mFailView;
    }

    public static Dialog getmLoadingFullPage() {
        return mLoadingFullPage;
    }

    public static Dialog getmLoadingInPage() {
        return mLoadingInPage;
    }

    public static Dialog getmLoadingInPageAnimView() {
        return mLoadingInPageAnimView;
    }

    public static Dialog getmProgressLoading() {
        return mProgressLoading;
    }

    public static synchronized void hideLoadingViewFullPage() {
        if (mLoadingFullPage != null) {
            if (mLoadingFullPage.isShowing()) {
                // A Dialog built with a theme wraps its context in a ContextThemeWrapper, so the
                // base context is unwrapped to reach the context that was passed in.
                Context act = ((ContextWrapper) mLoadingFullPage.getContext()).getBaseContext();
                if (act instanceof Activity) {
                    if (!((Activity) act).isFinishing() && !((Activity) act).isDestroyed()) {
                        mLoadingFullPage.dismiss();
                    }
                } else {
                    mLoadingFullPage.dismiss();
                }
            }
            // Cleared even when the dialog was not showing or not dismissed, so the next show
            // always builds a new dialog.
            mLoadingFullPage = null;
        }
    }

    public static void setmFailView(Dialog mFailView) {
        GlobalProgress.mFailView = mFailView;
    }

    public static void setmLoadingFullPage(Dialog mLoadingFullPage) {
        GlobalProgress.mLoadingFullPage = mLoadingFullPage;
    }

    public static void setmLoadingInPage(Dialog mLoadingInPage) {
        GlobalProgress.mLoadingInPage = mLoadingInPage;
    }

    public static void setmLoadingInPageAnimView(Dialog mLoadingInPageAnimView) {
        GlobalProgress.mLoadingInPageAnimView = mLoadingInPageAnimView;
    }

    public static void setmProgressLoading(Dialog mProgressLoading) {
        GlobalProgress.mProgressLoading = mProgressLoading;
    }

    public static synchronized void showLoadingViewFullPage(Context context) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            fullPageLoadingShow(context, "");
        } else if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    fullPageLoadingShow(context, "");
                }
            });
        } else {
            // Off the main thread with a non-Activity context, nothing is shown and only a toast
            // is raised.
            ToastUtil.shortToast(context, "Context is not an Activity or in MainThread");
        }
    }

    private static synchronized Dialog fullPageLoadingShow(Context context, String tipStr) {
        // Returns null for a finishing Activity, while non-Activity contexts skip this check.
        if (context instanceof Activity && ((Activity) context).isFinishing()) return null;

        // A dialog that is still showing is returned as it is. An empty tipStr, which is the only
        // value passed here, keeps the layout's default text.
        if (mLoadingFullPage == null || !mLoadingFullPage.isShowing()) {
            mLoadingFullPage = new Dialog(context, R.style.loadingDialog_Loading_NoDimAmount);
            View view = LayoutInflater.from(context).inflate(R.layout.uispces_dialog_loading_full_page, null);
            TextView textView = view.findViewById(R.id.tv_upgrade_device_cut_off);
            if (!TextUtils.isEmpty(tipStr)) {
                textView.setText(tipStr);
            }
            mLoadingFullPage.setContentView(view);
            mLoadingFullPage.setCanceledOnTouchOutside(false);
            mLoadingFullPage.show();
        }
        return mLoadingFullPage;
    }

}
