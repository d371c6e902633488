/*
 * Gives typed access to the seven child views of an inflated item_device_water_fountain tree.
 * inflate creates the tree from that layout and hands its root to bind, which can also wrap a view
 * inflated elsewhere. bind finds each child by ID in a fixed order and builds the binding only
 * when all seven exist; otherwise it throws.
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

public final class ItemDeviceWaterFountainBinding implements ViewBinding {
    /**
     * Stored after bind's cast to LinearLayout and returned as is by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivDeviceIcon;

    @NonNull
    public final ImageView ivOnline;

    @NonNull
    public final LinearLayout llRight;

    @NonNull
    public final RecyclerView rvModes;

    @NonNull
    public final TextView tvDeviceName;

    @NonNull
    public final TextView tvLeftDays;

    @NonNull
    public final TextView tvMode;

    /**
     * Private constructor; bind is the only caller and supplies non-null views.
     */
    private ItemDeviceWaterFountainBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivDeviceIcon,
            @NonNull ImageView ivOnline, @NonNull LinearLayout llRight, @NonNull RecyclerView rvModes,
            @NonNull TextView tvDeviceName, @NonNull TextView tvLeftDays, @NonNull TextView tvMode) {
        this.rootView = rootView;
        this.ivDeviceIcon = ivDeviceIcon;
        this.ivOnline = ivOnline;
        this.llRight = llRight;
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
    public static ItemDeviceWaterFountainBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the root is returned detached and without container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDeviceWaterFountainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater never attaches here. The parent only sets up layout params, and addView
        // attaches the root once if requested.
        View root = inflater.inflate(R.layout.item_device_water_fountain, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDeviceWaterFountainBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its ID.
        int id;
        // Every null lookup exits this block via break, leaving id at the missing view's ID. For
        // example, if tvDeviceName is absent, four lookups succeed, id is R.id.tvDeviceName, and
        // tvLeftDays and tvMode are not searched.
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

            // All seven views were found; the cast fails with ClassCastException unless the root
            // is a LinearLayout.
            return new ItemDeviceWaterFountainBinding((LinearLayout) rootView, ivDeviceIcon, ivOnline, llRight, rvModes,
                    tvDeviceName, tvLeftDays, tvMode);
        }
        // Converts the missing ID into its resource name for a readable exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
