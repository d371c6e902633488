/*
 * Binds the activator_auto_scan_ble_failure_item layout, a LinearLayout holding four TextViews: a
 * retry button, an error icon, a subtitle and a title. inflate builds the views and hands them to
 * bind. bind looks up each one and only then constructs the binding, so every public field is
 * non-null.
 */
package com.calverex.smart.activator.home.entrance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.home.entrance.R;

public final class ActivatorAutoScanBleFailureItemBinding implements ViewBinding {

    @NonNull
    public final TextView btnRetry;

    @NonNull
    public final TextView ivBleSearchErrorIcon;

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvSubtitle;

    @NonNull
    public final TextView tvTitle;

    /**
     * Argument order matches bind: retry button, icon, subtitle, title; swapping two TextViews
     * would still compile but would fill the wrong fields.
     */
    private ActivatorAutoScanBleFailureItemBinding(@NonNull LinearLayout linearLayout, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4) {
        this.rootView = linearLayout;
        this.btnRetry = textView;
        this.ivBleSearchErrorIcon = textView2;
        this.tvSubtitle = textView3;
        this.tvTitle = textView4;
    }

    @NonNull
    public static ActivatorAutoScanBleFailureItemBinding bind(@NonNull View view) {
        // id always holds the lookup in progress, so when a search fails the exception below names
        // exactly that view, the first missing one in this order.
        int id = R.id.btnRetry;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
        if (textView != null) {
            id = R.id.ivBleSearchErrorIcon;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
            if (textView2 != null) {
                id = R.id.tvSubtitle;
                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, id);
                if (textView3 != null) {
                    id = R.id.tvTitle;
                    TextView textView4 = (TextView) ViewBindings.findChildViewById(view, id);
                    if (textView4 != null) {
                        // The root is cast to LinearLayout without a check; a layout with another
                        // root type throws ClassCastException here.
                        return new ActivatorAutoScanBleFailureItemBinding((LinearLayout) view, textView, textView2, textView3, textView4);
                    }
                }
            }
        }
        // Reached only when one of the four lookups returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ActivatorAutoScanBleFailureItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With no parent, the root's layout attributes are ignored and nothing is attached.
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivatorAutoScanBleFailureItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is always false here; when attachToParent is true the view is added to
        // viewGroup explicitly, which must then be non-null.
        View inflate = layoutInflater.inflate(R.layout.activator_auto_scan_ble_failure_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
