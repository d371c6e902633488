/*
 * Wraps the activity_toolbar_container layout, whose root FrameLayout is itself the container
 * field, so bind does no child lookups. container and getRoot return the same object. bind rejects
 * only a null view, and both inflate overloads create the layout and pass it through bind.
 */
package com.calverex.smart.space.container.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.space.container.R;

public final class ActivityToolbarContainerBinding implements ViewBinding {
    @NonNull
    public final FrameLayout container;
    @NonNull
    private final FrameLayout rootView;

    private ActivityToolbarContainerBinding(@NonNull FrameLayout frameLayout, @NonNull FrameLayout frameLayout2) {
        this.rootView = frameLayout;
        this.container = frameLayout2;
    }

    @NonNull
    public static ActivityToolbarContainerBinding bind(@NonNull View view) {
        // Null is the only failure checked here. A root that is not a FrameLayout throws
        // ClassCastException from the cast instead.
        if (view != null) {
            return new ActivityToolbarContainerBinding((FrameLayout) view, (FrameLayout) view);
        }
        throw new NullPointerException("rootView");
    }

    @NonNull
    public static ActivityToolbarContainerBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityToolbarContainerBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflates detached and adds the view afterwards only when attachToParent is true, which
        // then requires a non-null viewGroup.
        View viewInflate = layoutInflater.inflate(R.layout.activity_toolbar_container, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }
}
