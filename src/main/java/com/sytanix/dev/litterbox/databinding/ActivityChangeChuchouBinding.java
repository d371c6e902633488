/*
 * Binds the activity_change_chuchou layout. inflate creates the tree, and bind pulls out the
 * required Button btnNext, the LinearLayout llBottom and the TextView tvTip, then wraps them with
 * the RelativeLayout root. The resulting object only hands out these references and keeps no other
 * state.
 */
package com.sytanix.dev.litterbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytanix.dev.litterbox.R;

public final class ActivityChangeChuchouBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button btnNext;

    @NonNull
    public final LinearLayout llBottom;

    @NonNull
    public final TextView tvTip;

    private ActivityChangeChuchouBinding(@NonNull RelativeLayout rootView, @NonNull Button btnNext, @NonNull LinearLayout llBottom, @NonNull TextView tvTip) {
        this.rootView = rootView;
        this.btnNext = btnNext;
        this.llBottom = llBottom;
        this.tvTip = tvTip;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityChangeChuchouBinding inflate(@NonNull LayoutInflater inflater) {
        // The single-argument form passes a null parent, so the root is inflated without a
        // container's layout params and is not attached to anything.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityChangeChuchouBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        final View root = inflater.inflate(R.layout.activity_change_chuchou, parent, false);
        // Attaching happens only after inflation succeeds, and it requires parent to be non-null.
        // With false, the caller must add getRoot() itself.
        if(attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityChangeChuchouBinding bind(@NonNull View rootView) {
        int viewId;
        viewId = R.id.btnNext;
        Button btnNext = (Button) ViewBindings.findChildViewById(rootView, viewId);
        // The lookups run in the order btnNext, llBottom, tvTip, and the first absent one throws,
        // so the message names only that id.
        if (btnNext == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }

        viewId = R.id.llBottom;
        LinearLayout llBottom = (LinearLayout) ViewBindings.findChildViewById(rootView, viewId);
        if (llBottom == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }

        viewId = R.id.tvTip;
        TextView tvTip = (TextView) ViewBindings.findChildViewById(rootView, viewId);
        if (tvTip == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }

        // bind assumes rootView is a RelativeLayout. Any other view type throws ClassCastException
        // here, after all the lookups have passed.
        return new ActivityChangeChuchouBinding((RelativeLayout) rootView, btnNext, llBottom, tvTip);
    }
}
