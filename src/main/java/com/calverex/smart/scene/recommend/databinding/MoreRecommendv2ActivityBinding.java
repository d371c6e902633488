/*
 * Binds the more_recommendv2_activity layout, a ConstraintLayout root holding a RecyclerView and a
 * ThingCommonToolbar, both required. bind finds them in that order and throws naming the first
 * missing ID; both inflate overloads create the layout and then delegate to bind.
 */
package com.calverex.smart.scene.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.recommend.R;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class MoreRecommendv2ActivityBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    public final RecyclerView rvRecommendDiscover;

    public final ThingCommonToolbar toolbar;

    private MoreRecommendv2ActivityBinding(ConstraintLayout constraintLayout, RecyclerView recyclerView, ThingCommonToolbar thingCommonToolbar) {
        this.rootView = constraintLayout;
        this.rvRecommendDiscover = recyclerView;
        this.toolbar = thingCommonToolbar;
    }

    @NonNull
    public static MoreRecommendv2ActivityBinding bind(@NonNull View view) {
        // i records the ID being looked up, so if rv_recommend_discover is found but toolbar is
        // not, the message names the toolbar resource.
        int i;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, (i = R.id.rv_recommend_discover));
        if (recyclerView != null) {
            ThingCommonToolbar thingCommonToolbar = (ThingCommonToolbar) ViewBindings.findChildViewById(view, (i = R.id.toolbar));
            if (thingCommonToolbar != null) {
                // The root is cast to ConstraintLayout without a type check and becomes the value
                // getRoot returns.
                return new MoreRecommendv2ActivityBinding((ConstraintLayout) view, recyclerView, thingCommonToolbar);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static MoreRecommendv2ActivityBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent and no attachment, so the caller must place the returned root in
        // a hierarchy itself.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static MoreRecommendv2ActivityBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean bl) {
        // attachToRoot stays false; the manual addView below runs only when bl is true and then
        // needs viewGroup to be non-null.
        View inflate = layoutInflater.inflate(R.layout.more_recommendv2_activity, viewGroup, false);
        if (bl) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
