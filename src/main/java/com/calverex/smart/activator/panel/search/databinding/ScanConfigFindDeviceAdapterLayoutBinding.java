/*
 * Binds the scan_config_find_device_adapter_layout layout, whose root is a CardView holding an add
 * icon, a device list container, a title row and a type label. Either inflate overload hands the
 * inflated root to bind, which finds the four children by id in field order. On success it builds
 * the binding through the private constructor; the first missing id ends in a NullPointerException
 * naming it.
 */
package com.calverex.smart.activator.panel.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.panel.search.R;

public final class ScanConfigFindDeviceAdapterLayoutBinding implements ViewBinding {
    /**
     * This is the CardView root that getRoot returns; bind's cast requires the layout's top
     * element to be a CardView.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final ImageView ivDevAdd;

    /**
     * It is found by id below the root, so it is a child of the card, not the card itself.
     */
    @NonNull
    public final LinearLayout llScanedDeviceList;

    @NonNull
    public final RelativeLayout rlScanedDeviceInfoTitle;

    @NonNull
    public final TextView tvDevType;

    private ScanConfigFindDeviceAdapterLayoutBinding(@NonNull CardView rootView,
            @NonNull ImageView ivDevAdd, @NonNull LinearLayout llScanedDeviceList,
            @NonNull RelativeLayout rlScanedDeviceInfoTitle, @NonNull TextView tvDevType) {
        this.rootView = rootView;
        this.ivDevAdd = ivDevAdd;
        this.llScanedDeviceList = llScanedDeviceList;
        this.rlScanedDeviceInfoTitle = rlScanedDeviceInfoTitle;
        this.tvDevType = tvDevType;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ScanConfigFindDeviceAdapterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attach, the caller must add getRoot to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScanConfigFindDeviceAdapterLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching through the inflater would make it return the parent, so the root is added
        // separately and bind always gets the card itself.
        View root = inflater.inflate(R.layout.scan_config_find_device_adapter_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScanConfigFindDeviceAdapterLayoutBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id, which names it in the error.
        int id;
        missingId: {
            id = R.id.iv_dev_add;
            ImageView ivDevAdd = ViewBindings.findChildViewById(rootView, id);
            if (ivDevAdd == null) {
                break missingId;
            }

            id = R.id.ll_scaned_device_list;
            LinearLayout llScanedDeviceList = ViewBindings.findChildViewById(rootView, id);
            if (llScanedDeviceList == null) {
                break missingId;
            }

            id = R.id.rl_scaned_device_info_title;
            RelativeLayout rlScanedDeviceInfoTitle = ViewBindings.findChildViewById(rootView, id);
            if (rlScanedDeviceInfoTitle == null) {
                break missingId;
            }

            id = R.id.tv_dev_type;
            TextView tvDevType = ViewBindings.findChildViewById(rootView, id);
            if (tvDevType == null) {
                break missingId;
            }

            // All four lookups succeeded here; the cast throws ClassCastException if the root is
            // not a CardView.
            return new ScanConfigFindDeviceAdapterLayoutBinding((CardView) rootView, ivDevAdd,
                    llScanedDeviceList, rlScanedDeviceInfoTitle, tvDevType);
        }
        // This line is reached through a break, with id set to the lookup that failed. For
        // example, a missing rl_scaned_device_info_title names the title id and leaves tv_dev_type
        // unsearched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
