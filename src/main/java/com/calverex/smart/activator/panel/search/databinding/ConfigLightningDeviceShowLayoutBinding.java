/*
 * Holds the choose icon, device icon and device name views of the
 * config_lightning_device_show_layout layout under a ConstraintLayout root. Both inflate overloads
 * pass the new tree to bind. bind checks the three children in the order iv_choose_icon,
 * iv_device_icon, tv_device_name and stops at the first one absent with a NullPointerException
 * naming it.
 */
package com.calverex.smart.activator.panel.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.panel.search.R;

public final class ConfigLightningDeviceShowLayoutBinding implements ViewBinding {
    /**
     * getRoot returns this ConstraintLayout, and bind fails with ClassCastException if the
     * layout's top element is any other type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivChooseIcon;

    @NonNull
    public final ImageView ivDeviceIcon;

    @NonNull
    public final TextView tvDeviceName;

    private ConfigLightningDeviceShowLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivChooseIcon, @NonNull ImageView ivDeviceIcon,
            @NonNull TextView tvDeviceName) {
        this.rootView = rootView;
        this.ivChooseIcon = ivChooseIcon;
        this.ivDeviceIcon = ivDeviceIcon;
        this.tvDeviceName = tvDeviceName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConfigLightningDeviceShowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates the tree detached and without layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConfigLightningDeviceShowLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent may be null only when attachToParent is false; otherwise addView below throws.
        View root = inflater.inflate(R.layout.config_lightning_device_show_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConfigLightningDeviceShowLayoutBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id, which names it in the error.
        int id;
        missingId: {
            id = R.id.iv_choose_icon;
            ImageView ivChooseIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivChooseIcon == null) {
                break missingId;
            }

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

            // This line is reached only when all three lookups returned a view, so the constructor
            // never receives a null child.
            return new ConfigLightningDeviceShowLayoutBinding((ConstraintLayout) rootView,
                    ivChooseIcon, ivDeviceIcon, tvDeviceName);
        }
        // For example, if iv_device_icon is absent, id is R.id.iv_device_icon here and
        // tv_device_name is never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
