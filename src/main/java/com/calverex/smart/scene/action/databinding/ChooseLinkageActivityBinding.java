/*
 * Holds typed references to the views of the choose_linkage_activity layout: an ImageView, a
 * RelativeLayout, a RecyclerView, a toolbar and a TextView under a FrameLayout root. Both inflate
 * overloads inflate the layout and pass the result to bind. bind looks up each child by id and
 * builds the instance through the private constructor. Callers then reach the views through the
 * public final fields and the root through getRoot or getRootView.
 */
package com.calverex.smart.scene.action.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.action.R;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class ChooseLinkageActivityBinding implements ViewBinding {

    @NonNull
    public final ImageView ivEmpty;

    @NonNull
    public final RelativeLayout rlEmpty;

    @NonNull
    public final RecyclerView rvChooseLinkage;

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ThingCommonToolbar toolbar;

    @NonNull
    public final TextView tvEmpty;

    private ChooseLinkageActivityBinding(@NonNull FrameLayout frameLayout, @NonNull ImageView imageView, @NonNull RelativeLayout relativeLayout, @NonNull RecyclerView recyclerView, @NonNull ThingCommonToolbar thingCommonToolbar, @NonNull TextView textView) {
        this.rootView = frameLayout;
        this.ivEmpty = imageView;
        this.rlEmpty = relativeLayout;
        this.rvChooseLinkage = recyclerView;
        this.toolbar = thingCommonToolbar;
        this.tvEmpty = textView;
    }

    /**
     * Children are looked up in a fixed order, and the first one missing stops the chain. i then
     * still holds that child's id, so the exception names the absent resource. The root itself is
     * cast to FrameLayout, so binding a view of another type fails with a ClassCastException
     * instead.
     */
    @NonNull
    public static ChooseLinkageActivityBinding bind(@NonNull View view) {
        int i = R.id.iv_empty;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
        if (imageView != null) {
            i = R.id.rl_empty;
            RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, i);
            if (relativeLayout != null) {
                i = R.id.rv_choose_linkage;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, i);
                if (recyclerView != null) {
                    i = R.id.toolbar;
                    ThingCommonToolbar thingCommonToolbar = (ThingCommonToolbar) ViewBindings.findChildViewById(view, i);
                    if (thingCommonToolbar != null) {
                        i = R.id.tv_empty;
                        TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                        if (textView != null) {
                            return new ChooseLinkageActivityBinding((FrameLayout) view, imageView, relativeLayout, recyclerView, thingCommonToolbar, textView);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ChooseLinkageActivityBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        return getRootView();
    }

    @NonNull
    public static ChooseLinkageActivityBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflating with attachToRoot false makes the call return the layout's own root rather
        // than the parent, which is what bind expects. The parent still supplies layout params,
        // and attaching is then done by hand. attachToParent true needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.choose_linkage_activity, viewGroup, false);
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
