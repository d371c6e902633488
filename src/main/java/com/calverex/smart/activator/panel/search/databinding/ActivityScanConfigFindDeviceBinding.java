/*
 * Binds the activity_scan_config_find_device layout to its RelativeLayout root and two required
 * children: the action bar view and the rv_recycler_devs RecyclerView. inflate creates the layout
 * detached, adds it to the parent only on request, and then calls bind. bind throws a
 * NullPointerException naming the first child it cannot find.
 */
package com.calverex.smart.activator.panel.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.panel.search.R;

public final class ActivityScanConfigFindDeviceBinding implements ViewBinding {
    @NonNull
    public final View llActionBarLayout;
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final RecyclerView rvRecyclerDevs;

    private ActivityScanConfigFindDeviceBinding(@NonNull RelativeLayout rootView, @NonNull View llActionBarLayout, @NonNull RecyclerView rvRecyclerDevs) {
        this.rootView = rootView;
        this.llActionBarLayout = llActionBarLayout;
        this.rvRecyclerDevs = rvRecyclerDevs;
    }

    @NonNull
    public static ActivityScanConfigFindDeviceBinding bind(@NonNull View rootView) {
        // id starts at the first lookup and is replaced by id2 only when the RecyclerView is
        // missing, so the message always names the view not found.
        int id = R.id.ll_action_bar_layout;
        View llActionBarLayout = ViewBindings.findChildViewById(rootView, id);
        if (llActionBarLayout != null) {
            int id2 = R.id.rv_recycler_devs;
            RecyclerView rvRecyclerDevs = (RecyclerView) ViewBindings.findChildViewById(rootView, id2);
            if (rvRecyclerDevs != null) {
                // The root cast happens only once both children exist; a non-RelativeLayout root
                // then throws ClassCastException.
                return new ActivityScanConfigFindDeviceBinding((RelativeLayout) rootView, llActionBarLayout, rvRecyclerDevs);
            }
            id = id2;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActivityScanConfigFindDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityScanConfigFindDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached, and attaches manually only when asked; in that case parent must be
        // non-null.
        View root = inflater.inflate(R.layout.activity_scan_config_find_device, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
