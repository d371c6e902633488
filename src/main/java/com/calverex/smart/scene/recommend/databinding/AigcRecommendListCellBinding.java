/*
 * Holds typed references to the views of the aigc_recommend_list_cell layout. bind resolves every
 * required child by ID under a root view and fails fast if one is absent, while the inflate
 * overloads create the layout and then hand it to bind. Callers read the public fields after one
 * of these factories returns; the constructor is private, so no instance exists with a missing
 * view.
 */
package com.calverex.smart.scene.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.recommend.R;
import com.calverex.smart.widget.ThingImageView;
import com.calverex.smart.widget.ThingSimpleDraweeView;
import com.calverex.smart.widget.ThingTextView;

public final class AigcRecommendListCellBinding implements ViewBinding {

    /**
     * Kept private and exposed through getRoot, which returns it typed as the ConstraintLayout the
     * root is cast to in bind.
     */
    private final ConstraintLayout rootView;

    public final ThingImageView addView;

    public final ThingTextView captionView;

    public final ThingTextView dashboardView;

    /**
     * Typed as a plain View, so bind stores whatever sits at divider_view without a cast.
     */
    public final View dividerView;

    public final Guideline endPaddingGl;

    public final ThingTextView heatView;

    public final ThingSimpleDraweeView iconView;

    public final ThingTextView titleView;

    private AigcRecommendListCellBinding(ConstraintLayout constraintLayout, ThingImageView thingImageView, ThingTextView thingTextView, ThingTextView thingTextView2, View view, Guideline guideline, ThingTextView thingTextView3, ThingSimpleDraweeView thingSimpleDraweeView, ThingTextView thingTextView4) {
        this.rootView = constraintLayout;
        this.addView = thingImageView;
        this.captionView = thingTextView;
        this.dashboardView = thingTextView2;
        this.dividerView = view;
        this.endPaddingGl = guideline;
        this.heatView = thingTextView3;
        this.iconView = thingSimpleDraweeView;
        this.titleView = thingTextView4;
    }

    @NonNull
    public static AigcRecommendListCellBinding bind(@NonNull View view) {
        // Each lookup assigns its ID to i first, so when the chain stops, i holds the ID of the
        // first view not found and the exception can name it.
        int i;
        View dividerView;
        ThingImageView thingImageView = (ThingImageView) ViewBindings.findChildViewById(view, (i = R.id.add_view));
        if (thingImageView != null) {
            ThingTextView thingTextView = (ThingTextView) ViewBindings.findChildViewById(view, (i = R.id.caption_view));
            if (thingTextView != null) {
                ThingTextView thingTextView2 = (ThingTextView) ViewBindings.findChildViewById(view, (i = R.id.dashboard_view));
                // For example, if add_view and caption_view are found but dashboard_view is not,
                // the chain exits here with i equal to R.id.dashboard_view, and the message ends
                // with that view's full resource name.
                if (thingTextView2 != null && (dividerView = ViewBindings.findChildViewById(view, (i = R.id.divider_view))) != null) {
                    Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, (i = R.id.end_padding_gl));
                    if (guideline != null) {
                        ThingTextView thingTextView3 = (ThingTextView) ViewBindings.findChildViewById(view, (i = R.id.heat_view));
                        if (thingTextView3 != null) {
                            ThingSimpleDraweeView thingSimpleDraweeView = (ThingSimpleDraweeView) ViewBindings.findChildViewById(view, (i = R.id.icon_view));
                            if (thingSimpleDraweeView != null) {
                                ThingTextView thingTextView4 = (ThingTextView) ViewBindings.findChildViewById(view, (i = R.id.title_view));
                                if (thingTextView4 != null) {
                                    // The root is cast rather than checked, so a root that is not
                                    // a ConstraintLayout throws ClassCastException instead of the
                                    // missing-view error.
                                    return new AigcRecommendListCellBinding((ConstraintLayout) view, thingImageView, thingTextView, thingTextView2, dividerView, guideline, thingTextView3, thingSimpleDraweeView, thingTextView4);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static AigcRecommendListCellBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static AigcRecommendListCellBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean bl) {
        // The parent is passed only for layout parameters; attachToRoot is always false and
        // attaching is done by hand below, so viewGroup must be non-null whenever bl is true.
        View inflate = layoutInflater.inflate(R.layout.aigc_recommend_list_cell, viewGroup, false);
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
