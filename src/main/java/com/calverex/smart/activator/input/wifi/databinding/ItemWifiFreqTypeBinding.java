/*
 * Binds the item_wifi_freq_type layout, a LinearLayout root holding an ImageView and a TextView,
 * to typed final fields. Both inflate overloads inflate the layout and pass the root to bind. bind
 * looks up the two children by id in a fixed order and builds the binding only when both are
 * found; otherwise it throws. The fields are final, so a binding keeps the same views for its
 * whole life.
 */
package com.calverex.smart.activator.input.wifi.databinding;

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

import com.calverex.smart.activator.input.wifi.R;

public final class ItemWifiFreqTypeBinding implements ViewBinding {

    @NonNull
    public final ImageView ivRefreshWifi;

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private, so instances come only from bind, which has already null-checked both child views
     * before calling it.
     */
    private ItemWifiFreqTypeBinding(@NonNull LinearLayout linearLayout, @NonNull ImageView imageView, @NonNull TextView textView) {
        this.rootView = linearLayout;
        this.ivRefreshWifi = imageView;
        this.tvTitle = textView;
    }

    @NonNull
    public static ItemWifiFreqTypeBinding bind(@NonNull View view) {
        // id of the view currently being looked up, reported if it is missing
        int i = R.id.iv_refresh_wifi;
        // The result of ViewBindings.a is cast to ImageView and null-checked; a null result skips
        // to the throw below with i still naming iv_refresh_wifi.
        ImageView imageView = (ImageView) ViewBindings.a(i, view);
        if (imageView != null) {
            i = R.id.tv_title;
            TextView textView = (TextView) ViewBindings.a(i, view);
            if (textView != null) {
                return new ItemWifiFreqTypeBinding((LinearLayout) view, imageView, textView);
            }
        }
        // Reached only when a lookup gave null; for example, if tv_title is absent, i was already
        // set to R.id.tv_title, so the message ends with that id's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ItemWifiFreqTypeBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Passes a null parent and false, so the root is not attached and no parent supplies its
        // layout params.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ItemWifiFreqTypeBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent is passed with attach=false so it only supplies layout params. With
        // attachToParent true the view is added below, so viewGroup must be non-null then.
        View inflate = layoutInflater.inflate(R.layout.item_wifi_freq_type, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
