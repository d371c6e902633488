/*
 * Wraps an inflated item_device_feeder view tree and exposes its eight child views as typed
 * fields. Both inflate overloads end in bind, which can also be called on an existing view. bind
 * looks each child up by ID in a fixed order and constructs the binding only when all are found,
 * so an instance never holds a missing view.
 */
package com.sytanix.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytanix.main.R;

public final class ItemDeviceFeederBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Like each public view below, set once from bind's lookup and non-null for the binding's
     * lifetime, since bind never constructs with a null.
     */
    @NonNull
    public final ImageView ivDeviceIcon;

    @NonNull
    public final ImageView ivLoading;

    @NonNull
    public final ImageView ivOnline;

    @NonNull
    public final LinearLayout llLoading;

    @NonNull
    public final LinearLayout llRight;

    @NonNull
    public final Switch swFeed;

    @NonNull
    public final TextView tvDeviceName;

    @NonNull
    public final TextView tvFeedCount;

    /**
     * Private so bind is the only way to build an instance and its checks cannot be skipped.
     */
    private ItemDeviceFeederBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivDeviceIcon,
            @NonNull ImageView ivLoading, @NonNull ImageView ivOnline, @NonNull LinearLayout llLoading,
            @NonNull LinearLayout llRight, @NonNull Switch swFeed, @NonNull TextView tvDeviceName,
            @NonNull TextView tvFeedCount) {
        this.rootView = rootView;
        this.ivDeviceIcon = ivDeviceIcon;
        this.ivLoading = ivLoading;
        this.ivOnline = ivOnline;
        this.llLoading = llLoading;
        this.llRight = llRight;
        this.swFeed = swFeed;
        this.tvDeviceName = tvDeviceName;
        this.tvFeedCount = tvFeedCount;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDeviceFeederBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no container layout params and stays detached for the
        // caller to add.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDeviceFeederBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only so the inflater can give the root matching layout params;
        // attaching is left to the addView below, so it happens at most once.
        View root = inflater.inflate(R.layout.item_device_feeder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDeviceFeederBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its ID.
        int id;
        // Each failed lookup breaks out of this labelled block with id still holding the missing
        // ID. If llLoading is absent, three lookups succeed, id is R.id.llLoading at the break,
        // and the last four views are never searched.
        missingId: {
            id = R.id.ivDeviceIcon;
            ImageView ivDeviceIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivDeviceIcon == null) {
                break missingId;
            }

            id = R.id.ivLoading;
            ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
            if (ivLoading == null) {
                break missingId;
            }

            id = R.id.ivOnline;
            ImageView ivOnline = ViewBindings.findChildViewById(rootView, id);
            if (ivOnline == null) {
                break missingId;
            }

            id = R.id.llLoading;
            LinearLayout llLoading = ViewBindings.findChildViewById(rootView, id);
            if (llLoading == null) {
                break missingId;
            }

            id = R.id.llRight;
            LinearLayout llRight = ViewBindings.findChildViewById(rootView, id);
            if (llRight == null) {
                break missingId;
            }

            id = R.id.swFeed;
            Switch swFeed = ViewBindings.findChildViewById(rootView, id);
            if (swFeed == null) {
                break missingId;
            }

            id = R.id.tvDeviceName;
            TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceName == null) {
                break missingId;
            }

            id = R.id.tvFeedCount;
            TextView tvFeedCount = ViewBindings.findChildViewById(rootView, id);
            if (tvFeedCount == null) {
                break missingId;
            }

            // Reached only after all eight lookups succeed; the cast throws ClassCastException if
            // the root is not a LinearLayout.
            return new ItemDeviceFeederBinding((LinearLayout) rootView, ivDeviceIcon, ivLoading, ivOnline, llLoading,
                    llRight, swFeed, tvDeviceName, tvFeedCount);
        }
        // Converts the failing integer ID to its full resource name, such as package:id/llLoading,
        // so the message names the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
