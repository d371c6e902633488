/*
 * Binds the panel_activity_dev_sync_control layout, whose root is a LinearLayout, to typed fields.
 * One of these is a nested binding for the toolbar included as action_bar_layout. Both inflate
 * overloads end in bind, which finds the toolbar view, wraps it with
 * PanelSyncControlToolbarBinding.bind, then looks up five more children in order. A child that is
 * missing stops the binding with an exception naming its ID.
 */
package com.calverex.smart.control.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.control.R;

public final class PanelActivityDevSyncControlBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final PanelSyncControlToolbarBinding actionBarLayout;

    @NonNull
    public final ImageView ivEmpty;

    @NonNull
    public final LinearLayout llDeviceList;

    @NonNull
    public final LinearLayout llEmptyList;

    @NonNull
    public final RecyclerView rvRyDevices;

    @NonNull
    public final TextView tvClearChoose;

    /**
     * Private so that instances come only from bind, once the toolbar binding exists and every
     * other child was found.
     */
    private PanelActivityDevSyncControlBinding(@NonNull LinearLayout rootView,
            @NonNull PanelSyncControlToolbarBinding actionBarLayout, @NonNull ImageView ivEmpty,
            @NonNull LinearLayout llDeviceList, @NonNull LinearLayout llEmptyList,
            @NonNull RecyclerView rvRyDevices, @NonNull TextView tvClearChoose) {
        this.rootView = rootView;
        this.actionBarLayout = actionBarLayout;
        this.ivEmpty = ivEmpty;
        this.llDeviceList = llDeviceList;
        this.llEmptyList = llEmptyList;
        this.rvRyDevices = rvRyDevices;
        this.tvClearChoose = tvClearChoose;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PanelActivityDevSyncControlBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PanelActivityDevSyncControlBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach false gives the root matching layout parameters, while
        // addView attaches it; bind therefore receives the inflated root rather than the parent.
        View root = inflater.inflate(R.layout.panel_activity_dev_sync_control, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PanelActivityDevSyncControlBinding bind(@NonNull View rootView) {
        // Looks up each child view in turn; the first missing one is reported by its resource name.
        int id;
        missingId: {
            id = R.id.action_bar_layout;
            View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (actionBarLayout == null) {
                break missingId;
            }
            // The nested binding is created as soon as its view is found and before the remaining
            // lookups. It is therefore built even when a later child is missing and this method
            // throws.
            PanelSyncControlToolbarBinding binding_actionBarLayout = PanelSyncControlToolbarBinding.bind(actionBarLayout);

            // id is reassigned before every lookup so that a break reports the failing view; if
            // ll_empty_list is absent, the message names ll_empty_list and the last two lookups
            // are skipped.
            id = R.id.iv_empty;
            ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
            if (ivEmpty == null) {
                break missingId;
            }

            id = R.id.ll_device_list;
            LinearLayout llDeviceList = ViewBindings.findChildViewById(rootView, id);
            if (llDeviceList == null) {
                break missingId;
            }

            id = R.id.ll_empty_list;
            LinearLayout llEmptyList = ViewBindings.findChildViewById(rootView, id);
            if (llEmptyList == null) {
                break missingId;
            }

            id = R.id.rv_ry_devices;
            RecyclerView rvRyDevices = ViewBindings.findChildViewById(rootView, id);
            if (rvRyDevices == null) {
                break missingId;
            }

            id = R.id.tv_clear_choose;
            TextView tvClearChoose = ViewBindings.findChildViewById(rootView, id);
            if (tvClearChoose == null) {
                break missingId;
            }

            // Reached only after every lookup succeeded; the cast throws ClassCastException if the
            // root is not a LinearLayout.
            return new PanelActivityDevSyncControlBinding((LinearLayout) rootView,
                    binding_actionBarLayout, ivEmpty, llDeviceList, llEmptyList, rvRyDevices,
                    tvClearChoose);
        }
        // Reached only through a break, with id holding the last ID that was tried.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
