/*
 * Binds the activator_auto_scan_searching_body_item layout: a FrameLayout root with one ImageView,
 * ivSearchingBigIcon. bind either finds that image below the root and builds the binding, or
 * throws an exception naming the missing ID. The inflate overloads parse the layout and hand its
 * root to bind.
 */
package com.calverex.smart.activator.home.entrance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.home.entrance.R;

public final class ActivatorAutoScanSearchingBodyItemBinding implements ViewBinding {

    @NonNull
    public final ImageView ivSearchingBigIcon;

    @NonNull
    private final FrameLayout rootView;

    private ActivatorAutoScanSearchingBodyItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivSearchingBigIcon) {
        this.rootView = rootView;
        this.ivSearchingBigIcon = ivSearchingBigIcon;
    }

    @NonNull
    public static ActivatorAutoScanSearchingBodyItemBinding bind(@NonNull View view) {
        int id = R.id.ivSearchingBigIcon;
        // Null when nothing under the root has this ID, which leads straight to the throw below.
        ImageView ivSearchingBigIcon = (ImageView) ViewBindings.findChildViewById(view, id);
        if (ivSearchingBigIcon != null) {
            return new ActivatorAutoScanSearchingBodyItemBinding((FrameLayout) view, ivSearchingBigIcon);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ActivatorAutoScanSearchingBodyItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // No parent and no attaching: the returned root is detached.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivatorAutoScanSearchingBodyItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot false keeps the layout root as the return value; a given parent only
        // supplies LayoutParams.
        View inflate = layoutInflater.inflate(R.layout.activator_auto_scan_searching_body_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
