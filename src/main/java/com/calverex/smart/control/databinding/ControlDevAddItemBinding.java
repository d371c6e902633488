/*
 * Binds the control_dev_add_item layout. inflate builds the tree, and bind fetches the image and
 * text children by id and keeps the ConstraintLayout root for getRoot. A missing child stops
 * binding with a NullPointerException that names the absent resource.
 */
package com.calverex.smart.control.databinding;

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

import com.calverex.smart.control.R;

public final class ControlDevAddItemBinding implements ViewBinding {

    @NonNull
    public final ImageView ivAdd;

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvText;

    private ControlDevAddItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAdd, @NonNull TextView tvText) {
        this.rootView = rootView;
        this.ivAdd = ivAdd;
        this.tvText = tvText;
    }

    @NonNull
    public static ControlDevAddItemBinding bind(@NonNull View view) {
        // The iv_add lookup runs first. If it fails, id still holds R.id.iv_add and tvText is
        // never searched.
        int id = R.id.iv_add;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = R.id.tvText;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
            if (textView != null) {
                return new ControlDevAddItemBinding((ConstraintLayout) view, imageView, textView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ControlDevAddItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The root is inflated detached and added to viewGroup afterwards only when attachToParent
        // is true, which then requires viewGroup to be non-null.
        View root = layoutInflater.inflate(R.layout.control_dev_add_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ControlDevAddItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Passing a null parent and false returns a detached root with no parent-derived layout
        // parameters.
        return inflate(layoutInflater, null, false);
    }
}
