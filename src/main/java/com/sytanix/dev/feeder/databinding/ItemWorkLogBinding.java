/*
 * Binds the item_work_log layout to its five required child views under a LinearLayout root: one
 * image, one nested LinearLayout and three text views. Both inflate overloads end in bind, which
 * looks up each id and fails on the first one that is missing. Only then does bind call the
 * private constructor, so every public field is set once and is never null.
 */
package com.sytanix.dev.feeder.databinding;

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

import com.sytanix.dev.feeder.R;

public final class ItemWorkLogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivLog;

    @NonNull
    public final LinearLayout llIndicator;

    @NonNull
    public final TextView tvDay;

    @NonNull
    public final TextView tvLog;

    @NonNull
    public final TextView tvTime;

    private ItemWorkLogBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLog, @NonNull LinearLayout llIndicator, @NonNull TextView tvDay, @NonNull TextView tvLog, @NonNull TextView tvTime) {
        this.rootView = rootView;
        this.ivLog = ivLog;
        this.llIndicator = llIndicator;
        this.tvDay = tvDay;
        this.tvLog = tvLog;
        this.tvTime = tvTime;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemWorkLogBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container, so its own layout_
        // attributes take no effect until something adds it with params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemWorkLogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false and adding the root afterwards still gives it the
        // parent's layout params. If attachToParent is true and parent is null, the call fails at
        // addView.
        final View root = inflater.inflate(R.layout.item_work_log, parent, false);
        if(attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemWorkLogBinding bind(@NonNull View rootView) {
        // viewId is reused for each lookup, so the error message always names the id that just
        // failed. The checks run in this fixed order, so only the first missing id is reported.
        int viewId;
        viewId = R.id.ivLog;
        ImageView ivLog = (ImageView) ViewBindings.findChildViewById(rootView, viewId);
        if (ivLog == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }

        viewId = R.id.llIndicator;
        LinearLayout llIndicator = (LinearLayout) ViewBindings.findChildViewById(rootView, viewId);
        if (llIndicator == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }

        viewId = R.id.tvDay;
        TextView tvDay = (TextView) ViewBindings.findChildViewById(rootView, viewId);
        if (tvDay == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }

        viewId = R.id.tvLog;
        TextView tvLog = (TextView) ViewBindings.findChildViewById(rootView, viewId);
        if (tvLog == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }

        viewId = R.id.tvTime;
        TextView tvTime = (TextView) ViewBindings.findChildViewById(rootView, viewId);
        if (tvTime == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }

        // The root is cast to LinearLayout. If the layout's top element is another type, binding
        // fails here with ClassCastException even though all the children were found.
        return new ItemWorkLogBinding((LinearLayout) rootView, ivLog, llIndicator, tvDay, tvLog, tvTime);
    }
}
