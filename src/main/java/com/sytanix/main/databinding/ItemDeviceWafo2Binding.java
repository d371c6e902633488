/*
 * Binds the item_device_wafo2 layout, a LinearLayout-rooted tree with eight named children
 * including two RecyclerViews, to final typed fields. inflate builds that layout and delegates to
 * bind, which may also be called on an existing root. bind resolves each child by ID in a fixed
 * order and constructs the binding only if none is missing, so callers can use every field without
 * null checks.
 */
package com.sytanix.main.databinding;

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

import com.sytanix.main.R;

public final class ItemDeviceWafo2Binding implements ViewBinding {
    /**
     * The root passed to bind after its cast to LinearLayout, returned unchanged by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivDeviceIcon;

    @NonNull
    public final ImageView ivOnline;

    @NonNull
    public final LinearLayout llRight;

    /**
     * rvHot and rvModes are separate lookups of two distinct IDs, so the layout must contain both
     * RecyclerViews for bind to succeed.
     */
    @NonNull
    public final RecyclerView rvHot;

    @NonNull
    public final RecyclerView rvModes;

    @NonNull
    public final TextView tvDeviceName;

    @NonNull
    public final TextView tvLeftDays;

    @NonNull
    public final TextView tvMode;

    /**
     * Only bind calls this, with every view already found.
     */
    private ItemDeviceWafo2Binding(@NonNull LinearLayout rootView, @NonNull ImageView ivDeviceIcon,
            @NonNull ImageView ivOnline, @NonNull LinearLayout llRight, @NonNull RecyclerView rvHot,
            @NonNull RecyclerView rvModes, @NonNull TextView tvDeviceName, @NonNull TextView tvLeftDays,
            @NonNull TextView tvMode) {
        this.rootView = rootView;
        this.ivDeviceIcon = ivDeviceIcon;
        this.ivOnline = ivOnline;
        this.llRight = llRight;
        this.rvHot = rvHot;
        this.rvModes = rvModes;
        this.tvDeviceName = tvDeviceName;
        this.tvLeftDays = tvLeftDays;
        this.tvMode = tvMode;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDeviceWafo2Binding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent, so nothing is attached and no container params apply.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDeviceWafo2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false stops the inflater from attaching the root; attachment happens only through the
        // addView below when attachToParent is true.
        View root = inflater.inflate(R.layout.item_device_wafo2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDeviceWafo2Binding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its ID.
        int id;
        // A missing child breaks out here with id left at its ID. For example, without rvModes the
        // first four lookups succeed, id equals R.id.rvModes, and tvDeviceName, tvLeftDays and
        // tvMode are skipped.
        missingId: {
            id = R.id.ivDeviceIcon;
            ImageView ivDeviceIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivDeviceIcon == null) {
                break missingId;
            }

            id = R.id.ivOnline;
            ImageView ivOnline = ViewBindings.findChildViewById(rootView, id);
            if (ivOnline == null) {
                break missingId;
            }

            id = R.id.llRight;
            LinearLayout llRight = ViewBindings.findChildViewById(rootView, id);
            if (llRight == null) {
                break missingId;
            }

            id = R.id.rvHot;
            RecyclerView rvHot = ViewBindings.findChildViewById(rootView, id);
            if (rvHot == null) {
                break missingId;
            }

            id = R.id.rvModes;
            RecyclerView rvModes = ViewBindings.findChildViewById(rootView, id);
            if (rvModes == null) {
                break missingId;
            }

            id = R.id.tvDeviceName;
            TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceName == null) {
                break missingId;
            }

            id = R.id.tvLeftDays;
            TextView tvLeftDays = ViewBindings.findChildViewById(rootView, id);
            if (tvLeftDays == null) {
                break missingId;
            }

            id = R.id.tvMode;
            TextView tvMode = ViewBindings.findChildViewById(rootView, id);
            if (tvMode == null) {
                break missingId;
            }

            // Reached once all eight are found; a root that is not a LinearLayout throws
            // ClassCastException at this cast.
            return new ItemDeviceWafo2Binding((LinearLayout) rootView, ivDeviceIcon, ivOnline, llRight, rvHot, rvModes,
                    tvDeviceName, tvLeftDays, tvMode);
        }
        // Looks up the readable resource name of the failing ID for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
