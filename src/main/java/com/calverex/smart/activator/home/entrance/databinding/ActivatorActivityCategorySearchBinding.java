/*
 * Binds the activator_activity_category_search layout. inflate turns the layout into views, and
 * bind looks up the one required child, search_container, keeping it with the ConstraintLayout
 * root. Callers reach the views through the public field and getRoot.
 */
package com.calverex.smart.activator.home.entrance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.home.entrance.R;

public final class ActivatorActivityCategorySearchBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout searchContainer;

    /**
     * Private, so instances come only from bind, which has already checked that both views exist.
     */
    private ActivatorActivityCategorySearchBinding(@NonNull ConstraintLayout constraintLayout, @NonNull FrameLayout frameLayout) {
        this.rootView = constraintLayout;
        this.searchContainer = frameLayout;
    }

    @NonNull
    public static ActivatorActivityCategorySearchBinding bind(@NonNull View view) {
        // A missing search_container fails at once with a NullPointerException naming the
        // resource, instead of leaving a null in a field marked NonNull.
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.search_container);
        if (frameLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.search_container)));
        }
        // The root is cast without a check, so the layout's top view must be a ConstraintLayout or
        // a ClassCastException follows.
        return new ActivatorActivityCategorySearchBinding((ConstraintLayout) view, frameLayout);
    }

    @NonNull
    public static ActivatorActivityCategorySearchBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With a null parent, layout parameters set on the layout's root are not applied, and the
        // view stays detached.
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivatorActivityCategorySearchBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflates with attachToRoot false, so the parent only supplies layout params. Attaching
        // happens below, and only when attachToParent is true, in which case viewGroup must be
        // non-null.
        View inflate = layoutInflater.inflate(R.layout.activator_activity_category_search, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
