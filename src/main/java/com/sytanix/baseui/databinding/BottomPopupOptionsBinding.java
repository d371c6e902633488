/*
 * Gives typed access to the bottom_popup_options layout: a LinearLayout root holding one
 * RecyclerView and two TextViews. The two inflate overloads inflate the layout and hand the result
 * to bind. bind resolves each of the three views by id before the private constructor stores them,
 * so a constructed binding never holds a null view.
 */
package com.sytanix.baseui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytanix.baseui.R;

public final class BottomPopupOptionsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView rvOptions;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvPTitle;

    private BottomPopupOptionsBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvOptions,
            @NonNull TextView tvCancel, @NonNull TextView tvPTitle) {
        this.rootView = rootView;
        this.rvOptions = rvOptions;
        this.tvCancel = tvCancel;
        this.tvPTitle = tvPTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BottomPopupOptionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomPopupOptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so the layout's own root comes back for bind. The parent still
        // lends layout params to the root, and addView below attaches it only when asked.
        View root = inflater.inflate(R.layout.bottom_popup_options, parent, false);
        // parent must be non-null whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BottomPopupOptionsBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // Lookups run rvOptions, tvCancel, tvPTitle. If both rvOptions and tvPTitle are absent,
        // only rvOptions is reported, because the first failure breaks out of the block.
        missingId: {
            id = R.id.rvOptions;
            RecyclerView rvOptions = ViewBindings.findChildViewById(rootView, id);
            if (rvOptions == null) {
                break missingId;
            }

            id = R.id.tvCancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tvPTitle;
            TextView tvPTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvPTitle == null) {
                break missingId;
            }

            return new BottomPopupOptionsBinding((LinearLayout) rootView, rvOptions, tvCancel, tvPTitle);
        }
        // Reached only through a break. The message names the failed id in package:id/entry form
        // and is thrown as a NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
