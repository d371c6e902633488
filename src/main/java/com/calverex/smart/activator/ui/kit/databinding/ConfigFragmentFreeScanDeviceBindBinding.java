/*
 * Binds the config_fragment_free_scan_device_bind layout, whose root is a CardView, to six typed
 * child views, one of them a CircleProgressView. Both inflate methods inflate the layout and pass
 * the resulting root to bind. bind resolves each ID in order and builds the binding only when all
 * six are found. If any ID is missing, it throws a NullPointerException that names the first
 * missing resource, and no instance is created.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.ui.kit.R;
import com.calverex.smart.uispecs.component.circleprogress.CircleProgressView;

/**
 * All fields are final and assigned once, so the binding never changes after bind returns it.
 */
public final class ConfigFragmentFreeScanDeviceBindBinding implements ViewBinding {
    /**
     * Typed as CardView because bind casts the root to that type; a root of any other class fails
     * in bind with a ClassCastException.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final CircleProgressView circleView;

    @NonNull
    public final ImageView ivConfigClose;

    @NonNull
    public final LinearLayout llConfigClose;

    @NonNull
    public final TextView tvBindSuccess;

    @NonNull
    public final TextView tvDevFind;

    @NonNull
    public final TextView tvDeviceInit;

    /**
     * Reached only from bind after every lookup has succeeded, so none of the arguments can be
     * null here.
     */
    private ConfigFragmentFreeScanDeviceBindBinding(@NonNull CardView rootView,
            @NonNull CircleProgressView circleView, @NonNull ImageView ivConfigClose,
            @NonNull LinearLayout llConfigClose, @NonNull TextView tvBindSuccess,
            @NonNull TextView tvDevFind, @NonNull TextView tvDeviceInit) {
        this.rootView = rootView;
        this.circleView = circleView;
        this.ivConfigClose = ivConfigClose;
        this.llConfigClose = llConfigClose;
        this.tvBindSuccess = tvBindSuccess;
        this.tvDevFind = tvDevFind;
        this.tvDeviceInit = tvDeviceInit;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflating with no parent and no attachment; the caller places getRoot() into a
     * hierarchy later.
     */
    @NonNull
    public static ConfigFragmentFreeScanDeviceBindBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is passed to the inflater only so it can build matching layout params, with
     * attachment fixed at false; when attachToParent is true, the root is added with addView,
     * which needs a non-null parent.
     */
    @NonNull
    public static ConfigFragmentFreeScanDeviceBindBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.config_fragment_free_scan_device_bind, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups go through ViewBindings.findChildViewById on rootView's subtree, so the same method
     * works on a freshly inflated root or on a view taken from an existing hierarchy.
     */
    @NonNull
    public static ConfigFragmentFreeScanDeviceBindBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each step stores the ID in id before looking it up; leaving the block early leaves that
        // ID in place for the error message. For example, if tv_dev_find and tv_device_init are
        // both absent, the lookup for tv_dev_find fails first and its name is reported.
        missingId: {
            id = R.id.circleView;
            CircleProgressView circleView = ViewBindings.findChildViewById(rootView, id);
            if (circleView == null) {
                break missingId;
            }

            id = R.id.iv_config_close;
            ImageView ivConfigClose = ViewBindings.findChildViewById(rootView, id);
            if (ivConfigClose == null) {
                break missingId;
            }

            id = R.id.ll_config_close;
            LinearLayout llConfigClose = ViewBindings.findChildViewById(rootView, id);
            if (llConfigClose == null) {
                break missingId;
            }

            id = R.id.tv_bind_success;
            TextView tvBindSuccess = ViewBindings.findChildViewById(rootView, id);
            if (tvBindSuccess == null) {
                break missingId;
            }

            id = R.id.tv_dev_find;
            TextView tvDevFind = ViewBindings.findChildViewById(rootView, id);
            if (tvDevFind == null) {
                break missingId;
            }

            id = R.id.tv_device_init;
            TextView tvDeviceInit = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceInit == null) {
                break missingId;
            }

            // The cast to CardView happens only here, after all six views are found, so a wrongly
            // typed root is detected only once the IDs are known to be present.
            return new ConfigFragmentFreeScanDeviceBindBinding((CardView) rootView, circleView,
                    ivConfigClose, llConfigClose, tvBindSuccess, tvDevFind, tvDeviceInit);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
