/*
 * Wraps the activity_customer_service layout, whose root is a ConstraintLayout holding a
 * FrameLayout with id web_container_fragment. The inflate overloads create the view tree, and bind
 * looks up the required child and throws if it is absent. The resulting instance keeps final
 * references to the root and the FrameLayout, so callers reach them without calling findViewById
 * again.
 */
package com.calverex.smart.personal.customer.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.personal.customer.service.R;

public final class ActivityCustomerServiceBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout webContainer;

    @NonNull
    public final FrameLayout webContainerFragment;

    private ActivityCustomerServiceBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout webContainer, @NonNull FrameLayout webContainerFragment) {
        this.rootView = rootView;
        this.webContainer = webContainer;
        this.webContainerFragment = webContainerFragment;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCustomerServiceBinding bind(@NonNull View view) {
        // The root view is itself the web_container layout, so webContainer and rootView refer to
        // the same object.
        ConstraintLayout webContainer = (ConstraintLayout) view;

        int id = R.id.web_container_fragment;

        FrameLayout webContainerFragment = (FrameLayout) ViewBindings.findChildViewById(view, id);
        // A layout lacking the child fails here at bind time, with a message that includes the
        // resource name of the id that was not found.
        if (webContainerFragment == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new ActivityCustomerServiceBinding((ConstraintLayout) view, webContainer, webContainerFragment);
    }

    @NonNull
    public static ActivityCustomerServiceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCustomerServiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false and then calling addView means the view handed to bind is always the
        // inflated layout root. With attachToParent set to true, LayoutInflater returns the parent
        // instead, and the cast in bind would then act on the wrong view.
        View view = inflater.inflate(R.layout.activity_customer_service, parent, false);
        if (attachToParent)
            parent.addView(view);

        return bind(view);
    }

}
