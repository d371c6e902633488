/*
 * Binds the config_scan_popup_item layout, a LinearLayout root holding an ImageView and a
 * TextView, to typed fields. inflate creates the view tree and hands it to bind. bind finds both
 * children by ID and returns a binding only when both exist; otherwise it throws a
 * NullPointerException naming the missing ID.
 */
package com.calverex.smart.activator.ui.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.ui.kit.R;

public final class ConfigScanPopupItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivDeviceIcon;

    @NonNull
    public final TextView tvDeviceName;

    /**
     * Private so that bind, which checks both views first, is the only way to get an instance.
     */
    private ConfigScanPopupItemBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivDeviceIcon, @NonNull TextView tvDeviceName) {
        this.rootView = rootView;
        this.ivDeviceIcon = ivDeviceIcon;
        this.tvDeviceName = tvDeviceName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConfigScanPopupItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attachment is never left to the inflater; parent only shapes the layout params unless
     * attachToParent is true, in which case parent must be non-null for the addView call.
     */
    @NonNull
    public static ConfigScanPopupItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.config_scan_popup_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a LinearLayout and contain both IDs; a missing ID gives a
     * NullPointerException, and a wrong root type gives a ClassCastException at the return.
     */
    @NonNull
    public static ConfigScanPopupItemBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // iv_device_icon is checked before tv_device_name, so if both are absent, only
        // iv_device_icon appears in the error.
        missingId: {
            id = R.id.iv_device_icon;
            ImageView ivDeviceIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivDeviceIcon == null) {
                break missingId;
            }

            id = R.id.tv_device_name;
            TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceName == null) {
                break missingId;
            }

            return new ConfigScanPopupItemBinding((LinearLayout) rootView, ivDeviceIcon,
                    tvDeviceName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
