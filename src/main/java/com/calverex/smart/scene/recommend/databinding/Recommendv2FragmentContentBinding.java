/*
 * Wraps the recommendv2_fragment_content layout, whose root is a SceneHomeDiscoverListRootLayout
 * holding a RecyclerView and a TextView. bind looks both children up by ID and throws if either is
 * absent, so the public fields are non-null on every returned binding. inflate creates the layout
 * detached and passes its root to bind.
 */
package com.calverex.smart.scene.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.recommend.R;
import com.calverex.smart.scene.recommend.optimize.SceneHomeDiscoverListRootLayout;

public final class Recommendv2FragmentContentBinding implements ViewBinding {
    @NonNull
    private final SceneHomeDiscoverListRootLayout rootView;

    @NonNull
    public final RecyclerView rvRecommendDiscover;

    @NonNull
    public final TextView tvEmpty;

    private Recommendv2FragmentContentBinding(@NonNull SceneHomeDiscoverListRootLayout rootView, @NonNull RecyclerView rvRecommendDiscover, @NonNull TextView tvEmpty) {
        this.rootView = rootView;
        this.rvRecommendDiscover = rvRecommendDiscover;
        this.tvEmpty = tvEmpty;
    }

    @NonNull
    public static Recommendv2FragmentContentBinding bind(@NonNull View rootView) {
        // Lookups run in a fixed order, rv_recommend_discover then tv_empty, and id holds the one
        // last tried. If the RecyclerView is missing, the message names rv_recommend_discover and
        // tv_empty is never searched.
        int id = R.id.rv_recommend_discover;
        RecyclerView rvRecommendDiscover = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (rvRecommendDiscover != null) {
            id = R.id.tv_empty;
            TextView tvEmpty = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvEmpty != null) {
                // A root of any other class fails this cast with ClassCastException.
                return new Recommendv2FragmentContentBinding((SceneHomeDiscoverListRootLayout) rootView, rvRecommendDiscover, tvEmpty);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static Recommendv2FragmentContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static Recommendv2FragmentContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root, not parent, so bind
        // gets the view it expects. Attaching to parent is done separately when requested.
        View root = inflater.inflate(R.layout.recommendv2_fragment_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public SceneHomeDiscoverListRootLayout getRoot() {
        return rootView;
    }
}
