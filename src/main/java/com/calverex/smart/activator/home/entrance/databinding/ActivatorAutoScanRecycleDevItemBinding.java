/*
 * Holds the views of one activator_auto_scan_recycle_dev_item layout: a FrameLayout for the icon,
 * the device icon image, a RippleView and the device name text, under a LinearLayout root. inflate
 * parses the layout and bind resolves the four children one by one, failing on the first that is
 * absent. The private constructor then stores them in final fields.
 */
package com.calverex.smart.activator.home.entrance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.home.entrance.R;
import com.calverex.smart.activator.home.entrance.autoscan.widget.RippleView;

public final class ActivatorAutoScanRecycleDevItemBinding implements ViewBinding {

    @NonNull
    public final FrameLayout flIcon;

    @NonNull
    public final ImageView ivScanDevIcon;

    @NonNull
    private final LinearLayout rootView;

    /**
     * A custom view class; bind casts the found view to it, so the layout must declare RippleView
     * under this ID.
     */
    @NonNull
    public final RippleView rippleView;

    @NonNull
    public final TextView tvScanDevName;

    private ActivatorAutoScanRecycleDevItemBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flIcon, @NonNull ImageView ivScanDevIcon, @NonNull RippleView rippleView, @NonNull TextView tvScanDevName) {
        this.rootView = rootView;
        this.flIcon = flIcon;
        this.ivScanDevIcon = ivScanDevIcon;
        this.rippleView = rippleView;
        this.tvScanDevName = tvScanDevName;
    }

    @NonNull
    public static ActivatorAutoScanRecycleDevItemBinding bind(@NonNull View view) {
        // Lookup order is fl_icon, iv_scan_dev_icon, rippleView, tv_scan_dev_name; with fl_icon
        // found and iv_scan_dev_icon absent, id still holds R.id.iv_scan_dev_icon when the throw
        // runs.
        int id = R.id.fl_icon;
        FrameLayout flIcon = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (flIcon != null) {
            id = R.id.iv_scan_dev_icon;
            ImageView ivScanDevIcon = (ImageView) ViewBindings.findChildViewById(view, id);
            if (ivScanDevIcon != null) {
                id = R.id.rippleView;
                RippleView rippleView = (RippleView) ViewBindings.findChildViewById(view, id);
                if (rippleView != null) {
                    id = R.id.tv_scan_dev_name;
                    TextView tvScanDevName = (TextView) ViewBindings.findChildViewById(view, id);
                    if (tvScanDevName != null) {
                        // Reached only when all four lookups returned non-null.
                        return new ActivatorAutoScanRecycleDevItemBinding((LinearLayout) view, flIcon, ivScanDevIcon, rippleView, tvScanDevName);
                    }
                }
            }
        }
        // The message joins the fixed prefix with the resource name of the last ID tried.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ActivatorAutoScanRecycleDevItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivatorAutoScanRecycleDevItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot false keeps the returned view the item root, so bind gets it rather than
        // the parent.
        View inflate = layoutInflater.inflate(R.layout.activator_auto_scan_recycle_dev_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
