/*
 * Binds the scan_config_find_devs_list_layout layout: a RelativeLayout root with an animated
 * checkbox, an icon and a name label. The inflate overloads create the tree and call bind, which
 * finds the three children in order. It then returns the binding or throws a NullPointerException
 * naming the first id not found.
 */
package com.calverex.smart.activator.panel.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.panel.search.R;
import com.calverex.smart.uispecs.component.CheckBoxWithAnim;

public final class ScanConfigFindDevsListLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CheckBoxWithAnim cbScanFindDevSelectIcon;

    @NonNull
    public final ImageView ivScanFindDevIcon;

    @NonNull
    public final TextView tvScanFindDevName;

    private ScanConfigFindDevsListLayoutBinding(@NonNull RelativeLayout rootView,
            @NonNull CheckBoxWithAnim cbScanFindDevSelectIcon, @NonNull ImageView ivScanFindDevIcon,
            @NonNull TextView tvScanFindDevName) {
        this.rootView = rootView;
        this.cbScanFindDevSelectIcon = cbScanFindDevSelectIcon;
        this.ivScanFindDevIcon = ivScanFindDevIcon;
        this.tvScanFindDevName = tvScanFindDevName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ScanConfigFindDevsListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds a detached tree with no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScanConfigFindDevsListLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // If attachToParent is true and parent is null, addView throws; if it is false, attaching
        // is left to the caller.
        View root = inflater.inflate(R.layout.scan_config_find_devs_list_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScanConfigFindDevsListLayoutBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id, which names it in the error.
        int id;
        missingId: {
            id = R.id.cb_scan_find_dev_select_icon;
            // This is the first lookup, so a layout missing all three views reports
            // cb_scan_find_dev_select_icon.
            CheckBoxWithAnim cbScanFindDevSelectIcon = ViewBindings.findChildViewById(rootView, id);
            if (cbScanFindDevSelectIcon == null) {
                break missingId;
            }

            id = R.id.iv_scan_find_dev_icon;
            ImageView ivScanFindDevIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivScanFindDevIcon == null) {
                break missingId;
            }

            id = R.id.tv_scan_find_dev_name;
            TextView tvScanFindDevName = ViewBindings.findChildViewById(rootView, id);
            if (tvScanFindDevName == null) {
                break missingId;
            }

            // This line is reached only with all three views found; casting the root throws
            // ClassCastException when it is not a RelativeLayout.
            return new ScanConfigFindDevsListLayoutBinding((RelativeLayout) rootView,
                    cbScanFindDevSelectIcon, ivScanFindDevIcon, tvScanFindDevName);
        }
        // id still holds the lookup that failed, for example R.id.tv_scan_find_dev_name when only
        // the name label is absent, and getResourceName turns it into a readable name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
