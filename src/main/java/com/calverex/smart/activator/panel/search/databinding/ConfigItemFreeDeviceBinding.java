/*
 * Binds the config_item_free_device layout: a RelativeLayout root holding a Lottie animation view,
 * an image and two text views. Inflation through either overload leads to bind, which looks up the
 * four children in field order. It then either builds the binding or throws a NullPointerException
 * naming the first id it failed to find. The fields are final and public, so callers read the
 * views directly and a binding never points at a different tree.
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

import com.airbnb.lottie.LottieAnimationView;
import com.calverex.smart.activator.panel.search.R;

public final class ConfigItemFreeDeviceBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * bind only finds this view; it does not start or configure any animation.
     */
    @NonNull
    public final LottieAnimationView configLottieAnimator;

    @NonNull
    public final ImageView configScanImg;

    @NonNull
    public final TextView tvConfigCount;

    @NonNull
    public final TextView tvConfigScanName;

    private ConfigItemFreeDeviceBinding(@NonNull RelativeLayout rootView,
            @NonNull LottieAnimationView configLottieAnimator, @NonNull ImageView configScanImg,
            @NonNull TextView tvConfigCount, @NonNull TextView tvConfigScanName) {
        this.rootView = rootView;
        this.configLottieAnimator = configLottieAnimator;
        this.configScanImg = configScanImg;
        this.tvConfigCount = tvConfigCount;
        this.tvConfigScanName = tvConfigScanName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConfigItemFreeDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as calling the three-argument form with a null parent and no attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConfigItemFreeDeviceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Layout params come from parent when one is given. Attaching is a separate step so that
        // bind always receives the inflated root itself and not the parent.
        View root = inflater.inflate(R.layout.config_item_free_device, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConfigItemFreeDeviceBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id, which names it in the error.
        int id;
        missingId: {
            id = R.id.config_lottieAnimator;
            // This view is looked up first, so if several views are missing the error names this
            // one.
            LottieAnimationView configLottieAnimator = ViewBindings.findChildViewById(rootView, id);
            if (configLottieAnimator == null) {
                break missingId;
            }

            id = R.id.config_scan_img;
            ImageView configScanImg = ViewBindings.findChildViewById(rootView, id);
            if (configScanImg == null) {
                break missingId;
            }

            id = R.id.tv_config_count;
            TextView tvConfigCount = ViewBindings.findChildViewById(rootView, id);
            if (tvConfigCount == null) {
                break missingId;
            }

            id = R.id.tv_config_scan_name;
            TextView tvConfigScanName = ViewBindings.findChildViewById(rootView, id);
            if (tvConfigScanName == null) {
                break missingId;
            }

            return new ConfigItemFreeDeviceBinding((RelativeLayout) rootView, configLottieAnimator,
                    configScanImg, tvConfigCount, tvConfigScanName);
        }
        // getResourceName turns the int id into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
