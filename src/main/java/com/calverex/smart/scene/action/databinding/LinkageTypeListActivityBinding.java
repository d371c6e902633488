/*
 * Binds the linkage_type_list_activity layout, a FrameLayout holding a RecyclerView and a toolbar,
 * to a typed object. Callers either inflate through one of the inflate overloads or bind an
 * existing view. Both paths end in bind, which looks up the two children and throws if either is
 * absent, and the views are then read from the public final fields.
 */
package com.calverex.smart.scene.action.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.action.R;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class LinkageTypeListActivityBinding implements ViewBinding {

    @NonNull
    public final RecyclerView rvLinkageType;

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ThingCommonToolbar toolbar;

    private LinkageTypeListActivityBinding(@NonNull FrameLayout frameLayout, @NonNull RecyclerView recyclerView, @NonNull ThingCommonToolbar thingCommonToolbar) {
        this.rootView = frameLayout;
        this.rvLinkageType = recyclerView;
        this.toolbar = thingCommonToolbar;
    }

    @NonNull
    public static LinkageTypeListActivityBinding bind(@NonNull View view) {
        // The list is looked up before the toolbar, so when both are missing the message names
        // rv_linkage_type. The root is cast to FrameLayout without a check.
        int i = R.id.rv_linkage_type;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, i);
        if (recyclerView != null) {
            i = R.id.toolbar;
            ThingCommonToolbar thingCommonToolbar = (ThingCommonToolbar) ViewBindings.findChildViewById(view, i);
            if (thingCommonToolbar != null) {
                return new LinkageTypeListActivityBinding((FrameLayout) view, recyclerView, thingCommonToolbar);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static LinkageTypeListActivityBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // The no-parent form leaves the root without parent-derived layout params.
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        return getRootView();
    }

    @NonNull
    public static LinkageTypeListActivityBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflating detached makes the layout root the returned view, so bind sees the FrameLayout
        // rather than viewGroup. attachToParent true needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.linkage_type_list_activity, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public FrameLayout getRootView() {
        return this.rootView;
    }
}
