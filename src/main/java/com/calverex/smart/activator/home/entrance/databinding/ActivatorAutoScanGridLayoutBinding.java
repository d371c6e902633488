/*
 * Wraps the activator_auto_scan_grid_layout layout, whose FrameLayout root must contain a
 * RecyclerView with the ID rv_scan_dev_list. bind looks that child up and either builds the
 * binding or throws naming the missing ID; the inflate overloads inflate the layout and call bind.
 */
package com.calverex.smart.activator.home.entrance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.home.entrance.R;

public final class ActivatorAutoScanGridLayoutBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView rvScanDevList;

    private ActivatorAutoScanGridLayoutBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvScanDevList) {
        this.rootView = rootView;
        this.rvScanDevList = rvScanDevList;
    }

    @NonNull
    public static ActivatorAutoScanGridLayoutBinding bind(@NonNull View view) {
        int id = R.id.rv_scan_dev_list;
        // Null when no descendant has this ID; the cast fails if the view found is not a
        // RecyclerView.
        RecyclerView rvScanDevList = (RecyclerView) ViewBindings.findChildViewById(view, id);
        if (rvScanDevList != null) {
            // The root itself is cast to FrameLayout, so binding a view with another root type
            // throws.
            return new ActivatorAutoScanGridLayoutBinding((FrameLayout) view, rvScanDevList);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ActivatorAutoScanGridLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivatorAutoScanGridLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.activator_auto_scan_grid_layout, viewGroup, false);
        // The view is added to viewGroup before bind, and only when attachToParent is true;
        // viewGroup must then be non-null.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
