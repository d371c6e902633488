/*
 * Binds an item_device_purifier view tree, rooted at a RelativeLayout, to nine typed child-view
 * fields, one of them a HalfCircleProgressView. The inflate overloads inflate that layout and pass
 * the root to bind. bind checks each child ID in a fixed order and constructs the binding only
 * when all nine are present. Unlike the LinearLayout-rooted item bindings, getRoot here returns a
 * RelativeLayout.
 */
package com.sytanix.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytanix.main.R;
import com.sytanix.main.ui.view.HalfCircleProgressView;

public final class ItemDevicePurifierBinding implements ViewBinding {
    /**
     * Typed as RelativeLayout because bind casts the root to it; getRoot returns it as is.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Stored as a HalfCircleProgressView, so if a view of another class carries this ID, bind
     * fails with ClassCastException.
     */
    @NonNull
    public final HalfCircleProgressView hvProgress;

    @NonNull
    public final ImageView ivDeviceIcon;

    @NonNull
    public final ImageView ivOnline;

    @NonNull
    public final ImageView ivPointer;

    @NonNull
    public final LinearLayout llRight;

    @NonNull
    public final RelativeLayout rlCenter;

    @NonNull
    public final RelativeLayout rlTop;

    @NonNull
    public final Switch swFeed;

    @NonNull
    public final TextView tvDeviceName;

    /**
     * Private; bind supplies every argument only after its own null check.
     */
    private ItemDevicePurifierBinding(@NonNull RelativeLayout rootView,
            @NonNull HalfCircleProgressView hvProgress, @NonNull ImageView ivDeviceIcon,
            @NonNull ImageView ivOnline, @NonNull ImageView ivPointer, @NonNull LinearLayout llRight,
            @NonNull RelativeLayout rlCenter, @NonNull RelativeLayout rlTop, @NonNull Switch swFeed,
            @NonNull TextView tvDeviceName) {
        this.rootView = rootView;
        this.hvProgress = hvProgress;
        this.ivDeviceIcon = ivDeviceIcon;
        this.ivOnline = ivOnline;
        this.ivPointer = ivPointer;
        this.llRight = llRight;
        this.rlCenter = rlCenter;
        this.rlTop = rlTop;
        this.swFeed = swFeed;
        this.tvDeviceName = tvDeviceName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDevicePurifierBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for no parent and no attach; the caller must add the root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDevicePurifierBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false keeps the inflater from attaching, while the parent still shapes the
        // root's layout params; the addView below attaches at most once.
        View root = inflater.inflate(R.layout.item_device_purifier, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDevicePurifierBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its ID.
        int id;
        // On the first null lookup, break leaves this labelled block with id still set to that
        // view's ID. For example, if rlCenter is absent, hvProgress through llRight are found, id
        // is R.id.rlCenter, and rlTop onward is never looked up.
        missingId: {
            id = R.id.hvProgress;
            HalfCircleProgressView hvProgress = ViewBindings.findChildViewById(rootView, id);
            if (hvProgress == null) {
                break missingId;
            }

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

            id = R.id.ivPointer;
            ImageView ivPointer = ViewBindings.findChildViewById(rootView, id);
            if (ivPointer == null) {
                break missingId;
            }

            id = R.id.llRight;
            LinearLayout llRight = ViewBindings.findChildViewById(rootView, id);
            if (llRight == null) {
                break missingId;
            }

            id = R.id.rlCenter;
            RelativeLayout rlCenter = ViewBindings.findChildViewById(rootView, id);
            if (rlCenter == null) {
                break missingId;
            }

            id = R.id.rlTop;
            RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
            if (rlTop == null) {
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

            // All nine views exist here; the cast throws ClassCastException if the bound root is
            // not a RelativeLayout.
            return new ItemDevicePurifierBinding((RelativeLayout) rootView, hvProgress, ivDeviceIcon, ivOnline,
                    ivPointer, llRight, rlCenter, rlTop, swFeed, tvDeviceName);
        }
        // Resolves the stored ID to its resource name so the exception reports which view the
        // layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
