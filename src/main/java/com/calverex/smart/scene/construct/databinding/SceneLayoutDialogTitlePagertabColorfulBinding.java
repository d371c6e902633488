/*
 * Gives typed access to the scene_layout_dialog_title_pagertab_colorful layout, whose LinearLayout
 * root holds one ThingTabs child, so callers use the pagertab field instead of a view lookup. Both
 * inflate overloads end in bind, which finds the child once and builds the holder. After that the
 * fields stay fixed for the life of the holder.
 */
package com.calverex.smart.scene.construct.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.construct.R;
import com.calverex.smart.widget.ThingTabs;

public final class SceneLayoutDialogTitlePagertabColorfulBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ThingTabs pagertab;

    private SceneLayoutDialogTitlePagertabColorfulBinding(@NonNull LinearLayout rootView,
            @NonNull ThingTabs pagertab) {
        this.rootView = rootView;
        this.pagertab = pagertab;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SceneLayoutDialogTitlePagertabColorfulBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no container to resolve the root's layout_
        // attributes against, so the root gets no layout params until something adds it to a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SceneLayoutDialogTitlePagertabColorfulBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater build the root's layout params
        // from parent while leaving the adding to the next step. This call returns the inflated
        // root, not the parent. A true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.scene_layout_dialog_title_pagertab_colorful, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SceneLayoutDialogTitlePagertabColorfulBinding bind(@NonNull View rootView) {
        // A missing required view breaks out to the error below with its id.
        int id;
        missingId: {
            id = R.id.pagertab;
            ThingTabs pagertab = ViewBindings.findChildViewById(rootView, id);
            if (pagertab == null) {
                break missingId;
            }

            // The cast comes after the lookup. A root that is not a LinearLayout therefore throws
            // ClassCastException only once the tabs have been found.
            return new SceneLayoutDialogTitlePagertabColorfulBinding((LinearLayout) rootView, pagertab);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
