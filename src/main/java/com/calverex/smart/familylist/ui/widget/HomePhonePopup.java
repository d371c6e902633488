/*
 * Shows the family list in a full-width PopupWindow: show builds the window around the first
 * content view it gets and keeps it, then drops it under the anchor or pins it to the top of the
 * activity's content. The isShowing flag is set by show and cleared both by dismiss and by the
 * window's own dismiss listener, so a close by an outside tap is reflected too.
 */
package com.calverex.smart.familylist.ui.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The phone's family list: a full-width drop-down under the anchor (at the top of the page when
 * there is none). The window is built on the first show and reused.
 */
public class HomePhonePopup implements HomeFamilyPopup {

    private final Activity mActivity;
    private PopupWindow mPopWindow;
    private Boolean isShowing = false;

    public HomePhonePopup(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void show(@NonNull View contentView, @Nullable View anchor, @Nullable final OnPopDismissListener listener) {
        // Later calls reuse this window, so a different contentView passed afterwards is not
        // shown.
        if (mPopWindow == null) {
            mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopWindow.setOutsideTouchable(true);
            mPopWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Set again on each show, so only the latest listener hears the close.
        mPopWindow.setOnDismissListener(() -> {
            isShowing = false;
            if (listener != null) {
                listener.onDismiss();
            }
        });
        if (anchor != null) {
            mPopWindow.showAsDropDown(anchor);
        } else {
            mPopWindow.showAtLocation((View) mActivity.findViewById(android.R.id.content), Gravity.TOP, 0, 0);
        }
        isShowing = true;
    }

    @Override
    public void dismiss() {
        isShowing = false;
        if (mPopWindow != null) {
            mPopWindow.dismiss();
        }
    }

    @Override
    public Boolean isShowing() {
        return isShowing;
    }
}
