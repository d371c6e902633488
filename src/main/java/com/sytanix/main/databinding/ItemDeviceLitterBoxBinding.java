/*
 * Holds an inflated item_device_litter_box view tree together with nine of its child views as
 * final typed fields. The inflate overloads build the tree from that layout and pass its root to
 * bind, and bind may also be given an already inflated view. Construction happens only after every
 * child is found by ID in declaration order, so no field of a built instance is null.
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

public final class ItemDeviceLitterBoxBinding implements ViewBinding {
    /**
     * The view handed to bind, cast to LinearLayout; getRoot returns this same reference.
     */
    @NonNull
    private final LinearLayout rootView;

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
    public final TextView tvLeftDays;

    @NonNull
    public final TextView tvWCCount;

    /**
     * Only bind calls this, after checking each argument, so no argument is checked here.
     */
    private ItemDeviceLitterBoxBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivDeviceIcon,
            @NonNull ImageView ivLoading, @NonNull ImageView ivOnline, @NonNull LinearLayout llLoading,
            @NonNull LinearLayout llRight, @NonNull Switch swFeed, @NonNull TextView tvDeviceName,
            @NonNull TextView tvLeftDays, @NonNull TextView tvWCCount) {
        this.rootView = rootView;
        this.ivDeviceIcon = ivDeviceIcon;
        this.ivLoading = ivLoading;
        this.ivOnline = ivOnline;
        this.llLoading = llLoading;
        this.llRight = llRight;
        this.swFeed = swFeed;
        this.tvDeviceName = tvDeviceName;
        this.tvLeftDays = tvLeftDays;
        this.tvWCCount = tvWCCount;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDeviceLitterBoxBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with a null parent and no attach: the root is returned unparented.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDeviceLitterBoxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToParent is not forwarded to the inflater. The parent only informs the root's
        // layout params, and the addView below does the single attach when asked.
        View root = inflater.inflate(R.layout.item_device_litter_box, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDeviceLitterBoxBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its ID.
        int id;
        // A null lookup breaks straight to the code after this block with id naming the failed
        // view. For instance, a layout lacking tvLeftDays passes seven lookups, breaks with id =
        // R.id.tvLeftDays, and never searches for tvWCCount.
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

            id = R.id.tvLeftDays;
            TextView tvLeftDays = ViewBindings.findChildViewById(rootView, id);
            if (tvLeftDays == null) {
                break missingId;
            }

            id = R.id.tvWCCount;
            TextView tvWCCount = ViewBindings.findChildViewById(rootView, id);
            if (tvWCCount == null) {
                break missingId;
            }

            // Only reached with all nine views non-null; a root that is not a LinearLayout fails
            // here with ClassCastException.
            return new ItemDeviceLitterBoxBinding((LinearLayout) rootView, ivDeviceIcon, ivLoading, ivOnline, llLoading,
                    llRight, swFeed, tvDeviceName, tvLeftDays, tvWCCount);
        }
        // getResourceName gives the package-qualified name of the missing ID, and the exception
        // message carries that name instead of the number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
