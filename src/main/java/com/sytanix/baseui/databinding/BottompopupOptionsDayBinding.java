/*
 * Binds the bottompopup_options_day layout: a LinearLayout root with two RecyclerViews and three
 * TextViews. The inflate overloads inflate the layout and delegate to bind. bind looks up the five
 * children by id, stops at the first one missing, and otherwise builds an immutable holder through
 * the private constructor.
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

public final class BottompopupOptionsDayBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView rvOptions;

    @NonNull
    public final RecyclerView rvOptionsWeek;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvConfirm;

    @NonNull
    public final TextView tvPTitle;

    /**
     * Private and non-validating. Its arguments are guaranteed non-null only because bind checks
     * each one before calling it.
     */
    private BottompopupOptionsDayBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvOptions,
            @NonNull RecyclerView rvOptionsWeek, @NonNull TextView tvCancel, @NonNull TextView tvConfirm,
            @NonNull TextView tvPTitle) {
        this.rootView = rootView;
        this.rvOptions = rvOptions;
        this.rvOptionsWeek = rvOptionsWeek;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
        this.tvPTitle = tvPTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Equivalent to inflate(inflater, null, false), which gives an unattached root without
     * parent-derived layout params.
     */
    @NonNull
    public static BottompopupOptionsDayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottompopupOptionsDayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is used only for layout params here; attaching it now would make the inflater
        // return the parent instead of the layout root.
        View root = inflater.inflate(R.layout.bottompopup_options_day, parent, false);
        // parent must not be null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BottompopupOptionsDayBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // The block is left either by the return at its end or by a break; only a break reaches
        // the throw below.
        missingId: {
            id = R.id.rvOptions;
            RecyclerView rvOptions = ViewBindings.findChildViewById(rootView, id);
            if (rvOptions == null) {
                break missingId;
            }

            // rvOptionsWeek has its own id, separate from rvOptions, so each list binds to a
            // different view and both must be present.
            id = R.id.rvOptionsWeek;
            RecyclerView rvOptionsWeek = ViewBindings.findChildViewById(rootView, id);
            if (rvOptionsWeek == null) {
                break missingId;
            }

            id = R.id.tvCancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tvConfirm;
            TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }

            id = R.id.tvPTitle;
            TextView tvPTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvPTitle == null) {
                break missingId;
            }

            // Every lookup succeeded; the root is cast to LinearLayout on this path only.
            return new BottompopupOptionsDayBinding((LinearLayout) rootView, rvOptions, rvOptionsWeek, tvCancel,
                    tvConfirm, tvPTitle);
        }
        // Reports the failed id by resource name, for example one ending in id/rvOptionsWeek when
        // that list is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
