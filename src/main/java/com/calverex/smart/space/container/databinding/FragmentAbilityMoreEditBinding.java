/*
 * Gives typed access to the fragment_ability_more_edit layout: a ConstraintLayout root with a
 * FrameLayout container, a RecyclerView, an included toolbar and an edit TextView. bind walks the
 * children in order and builds a nested ViewSpaceEditToolbarBinding from the toolbar view before
 * it looks up tv_edit. It throws naming the first missing id. Both inflate overloads end in bind,
 * so the fields are set together or not at all.
 */
package com.calverex.smart.space.container.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.space.container.R;

public final class FragmentAbilityMoreEditBinding implements ViewBinding {
    @NonNull
    public final FrameLayout flContainer;
    @NonNull
    public final RecyclerView rvEditMore;
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * Not a view but a binding of its own, built from the child with id toolbar; that child's
     * views are reached through it.
     */
    @NonNull
    public final ViewSpaceEditToolbarBinding toolbar;
    @NonNull
    public final TextView tvEdit;

    private FragmentAbilityMoreEditBinding(@NonNull ConstraintLayout constraintLayout, @NonNull FrameLayout frameLayout, @NonNull RecyclerView recyclerView, @NonNull ViewSpaceEditToolbarBinding viewSpaceEditToolbarBinding, @NonNull TextView textView) {
        this.rootView = constraintLayout;
        this.flContainer = frameLayout;
        this.rvEditMore = recyclerView;
        this.toolbar = viewSpaceEditToolbarBinding;
        this.tvEdit = textView;
    }

    @NonNull
    public static FragmentAbilityMoreEditBinding bind(@NonNull View view) {
        int id = R.id.fl_container;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (frameLayout != null) {
            id = R.id.rv_edit_more;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
            if (recyclerView != null) {
                id = R.id.toolbar;
                // The toolbar child is found as a plain View and converted by
                // ViewSpaceEditToolbarBinding.bind before tv_edit is looked up. So any exception
                // from that call surfaces ahead of the tv_edit check.
                View toolbarView = ViewBindings.findChildViewById(view, id);
                if (toolbarView != null) {
                    ViewSpaceEditToolbarBinding viewSpaceEditToolbarBindingBind = ViewSpaceEditToolbarBinding.bind(toolbarView);
                    id = R.id.tv_edit;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                    if (textView != null) {
                        // The root is cast to ConstraintLayout only after every child is resolved.
                        // A root of another type throws ClassCastException here.
                        return new FragmentAbilityMoreEditBinding((ConstraintLayout) view, frameLayout, recyclerView, viewSpaceEditToolbarBindingBind, textView);
                    }
                }
            }
        }
        // id holds whichever of fl_container, rv_edit_more, toolbar or tv_edit was being looked up
        // when a null came back.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static FragmentAbilityMoreEditBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentAbilityMoreEditBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflates detached, then adds the view to viewGroup only when attachToParent is true;
        // viewGroup must then be non-null.
        View viewInflate = layoutInflater.inflate(R.layout.fragment_ability_more_edit, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }
}
