/*
 * Binds the control_device_list_item layout: an arrow image, a SimpleDraweeView device image, and
 * title and subtitle texts inside a RelativeLayout root. The root is also exposed as rlItem, so
 * the binding has one more view field than child lookups. bind fails fast with a
 * NullPointerException that names the first missing child id.
 */
package com.calverex.smart.control.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.control.R;

public final class ControlDeviceListItemBinding implements ViewBinding {

    @NonNull
    public final ImageView ivArrow;

    /**
     * Same object as rootView, taken from the root in bind rather than found by id, so changes
     * made through rlItem and through getRoot act on one view.
     */
    @NonNull
    public final RelativeLayout rlItem;

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final SimpleDraweeView sdvDevice;

    @NonNull
    public final TextView tvSubtitle;

    @NonNull
    public final TextView tvTitle;

    private ControlDeviceListItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivArrow, @NonNull RelativeLayout rlItem, @NonNull SimpleDraweeView sdvDevice, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivArrow = ivArrow;
        this.rlItem = rlItem;
        this.sdvDevice = sdvDevice;
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static ControlDeviceListItemBinding bind(@NonNull View view) {
        // Lookups run iv_arrow, sdv_device, tv_subtitle, then tv_title. id tracks the current one,
        // so the exception message names the first that is absent.
        int id = R.id.iv_arrow;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            // The root layout doubles as the item container.
            RelativeLayout relativeLayout = (RelativeLayout) view;
            id = R.id.sdv_device;
            SimpleDraweeView simpleDraweeView = (SimpleDraweeView) ViewBindings.findChildViewById(view, id);
            if (simpleDraweeView != null) {
                id = R.id.tv_subtitle;
                TextView tvSubtitle = (TextView) ViewBindings.findChildViewById(view, id);
                if (tvSubtitle != null) {
                    id = R.id.tv_title;
                    TextView tvTitle = (TextView) ViewBindings.findChildViewById(view, id);
                    if (tvTitle != null) {
                        // Built only when all four children were found. The root cast happens
                        // right after iv_arrow is found, so a root that is not a RelativeLayout
                        // throws ClassCastException before the later lookups.
                        return new ControlDeviceListItemBinding(relativeLayout, imageView, relativeLayout, simpleDraweeView, tvSubtitle, tvTitle);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ControlDeviceListItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflates without attaching, adds the root to viewGroup only when attachToParent is true,
        // which then needs a non-null viewGroup, and binds the result.
        View root = layoutInflater.inflate(R.layout.control_device_list_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ControlDeviceListItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Gives a detached root with no parent-derived layout parameters.
        return inflate(layoutInflater, null, false);
    }
}
