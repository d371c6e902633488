/*
 * Binds the dashboard_recommend_item layout, whose LinearLayout root must contain one
 * SceneRecommendTabViewWrapper with the recommend_item ID; bind checks for it, and both inflate
 * overloads create the layout and pass it to bind.
 */
package com.calverex.smart.scene.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.recommend.R;
import com.calverex.smart.uicomponents.scenerecommendtab.wrapper.SceneRecommendTabViewWrapper;

public final class DashboardRecommendItemBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final SceneRecommendTabViewWrapper recommendItem;

    private DashboardRecommendItemBinding(LinearLayout linearLayout, SceneRecommendTabViewWrapper sceneRecommendTabViewWrapper) {
        this.rootView = linearLayout;
        this.recommendItem = sceneRecommendTabViewWrapper;
    }

    @NonNull
    public static DashboardRecommendItemBinding bind(@NonNull View view) {
        // i is set while looking up the single child so the exception below can report the
        // resource name of the missing ID.
        int i;
        SceneRecommendTabViewWrapper sceneRecommendTabViewWrapper = (SceneRecommendTabViewWrapper) ViewBindings.findChildViewById(view, (i = R.id.recommend_item));
        if (sceneRecommendTabViewWrapper != null) {
            // Casting the root throws ClassCastException if the inflated root is not a
            // LinearLayout.
            return new DashboardRecommendItemBinding((LinearLayout) view, sceneRecommendTabViewWrapper);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static DashboardRecommendItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static DashboardRecommendItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean bl) {
        // Inflated with attachToRoot false even when a parent is given; the parent supplies layout
        // parameters, and the view is added to it only when bl is true, which then needs a
        // non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.dashboard_recommend_item, viewGroup, false);
        if (bl) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
