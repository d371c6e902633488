/*
 * Holds typed references to the views of the activity_container layout: a LinearLayout root
 * holding an action bar view and a FrameLayout container. Both inflate overloads hand the new
 * hierarchy to bind. bind looks up each required child by id and throws a NullPointerException
 * naming the first one it cannot find, so a caller either gets every field set or gets no binding.
 */
package com.calverex.smart.space.container.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.space.container.R;

public final class ActivityContainerBinding implements ViewBinding {
    @NonNull
    public final View actionBarLayout;
    @NonNull
    public final FrameLayout container;
    @NonNull
    private final LinearLayout rootView;

    private ActivityContainerBinding(@NonNull LinearLayout linearLayout, @NonNull View view, @NonNull FrameLayout frameLayout) {
        this.rootView = linearLayout;
        this.actionBarLayout = view;
        this.container = frameLayout;
    }

    @NonNull
    public static ActivityContainerBinding bind(@NonNull View view) {
        // id is reassigned before each lookup so that, when a lookup returns null, the exception
        // below names the resource that was missing rather than an earlier one.
        int id = R.id.action_bar_layout;
        View actionBarView = ViewBindings.findChildViewById(view, id);
        if (actionBarView != null) {
            id = R.id.container;
            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
            if (frameLayout != null) {
                // The root is cast only after both children are found, and the cast assumes the
                // given view is a LinearLayout; any other type fails here with ClassCastException.
                return new ActivityContainerBinding((LinearLayout) view, actionBarView, frameLayout);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ActivityContainerBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Passes no parent and false, so the inflated root comes back detached.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityContainerBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflates without attaching even when attachToParent is true, then adds the view by hand;
        // the parent is still passed so it can supply layout params. With attachToParent true,
        // viewGroup must be non-null or addView throws.
        View viewInflate = layoutInflater.inflate(R.layout.activity_container, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }
}
