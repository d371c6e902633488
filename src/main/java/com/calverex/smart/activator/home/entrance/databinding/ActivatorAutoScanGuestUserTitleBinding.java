/*
 * Binds the activator_auto_scan_guest_user_title layout: an icon and a tip text under a
 * LinearLayout root. bind requires both children, and the root itself serves as llGuestUser, so
 * getRoot and llGuestUser return the same object. A missing child stops bind with an exception
 * that names its ID.
 */
package com.calverex.smart.activator.home.entrance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.home.entrance.R;
import com.calverex.smart.activator.ui.kit.widgets.EPromotionTitleTextView;

public final class ActivatorAutoScanGuestUserTitleBinding implements ViewBinding {

    @NonNull
    public final ImageView ivGuestUserIcon;

    @NonNull
    public final LinearLayout llGuestUser;

    @NonNull
    private final LinearLayout rootView;

    /**
     * A custom text view type from the ui.kit widgets package; bind casts to it, so the layout
     * must use that class for tvGuestUserTip.
     */
    @NonNull
    public final EPromotionTitleTextView tvGuestUserTip;

    private ActivatorAutoScanGuestUserTitleBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivGuestUserIcon, @NonNull LinearLayout llGuestUser, @NonNull EPromotionTitleTextView tvGuestUserTip) {
        this.rootView = rootView;
        this.ivGuestUserIcon = ivGuestUserIcon;
        this.llGuestUser = llGuestUser;
        this.tvGuestUserTip = tvGuestUserTip;
    }

    @NonNull
    public static ActivatorAutoScanGuestUserTitleBinding bind(@NonNull View view) {
        int id = R.id.ivGuestUserIcon;
        ImageView ivGuestUserIcon = (ImageView) ViewBindings.findChildViewById(view, id);
        if (ivGuestUserIcon != null) {
            // The root layout doubles as llGuestUser
            LinearLayout llGuestUser = (LinearLayout) view;
            // id moves on only after ivGuestUserIcon is found, so a missing tip reports
            // R.id.tvGuestUserTip and a missing icon reports R.id.ivGuestUserIcon.
            id = R.id.tvGuestUserTip;
            EPromotionTitleTextView tvGuestUserTip = (EPromotionTitleTextView) ViewBindings.findChildViewById(view, id);
            if (tvGuestUserTip != null) {
                // llGuestUser fills both the rootView and llGuestUser parameters.
                return new ActivatorAutoScanGuestUserTitleBinding(llGuestUser, ivGuestUserIcon, llGuestUser, tvGuestUserTip);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ActivatorAutoScanGuestUserTitleBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Shorthand for inflating with no parent and no attaching.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivatorAutoScanGuestUserTitleBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Returns the layout root because attachToRoot is false; the parent, if any, only supplies
        // LayoutParams here.
        View inflate = layoutInflater.inflate(R.layout.activator_auto_scan_guest_user_title, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
