/*
 * Gives typed access to the recommend_auto_card layout, whose root is a CardView with four
 * required descendants. bind resolves horizontal_container, iv_right_icon, root_content and
 * tv_title in that order and throws on the first one absent; the inflate overloads create the
 * layout and then call bind.
 */
package com.calverex.smart.scene.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.recommend.R;
import com.calverex.smart.uibizcomponents.sceneAutoCard.HorizontalViewGroup;
import com.calverex.smart.widget.ThingImageView;
import com.calverex.smart.widget.ThingTextView;

public final class RecommendAutoCardBinding implements ViewBinding {

    /**
     * The CardView root, distinct from rootContent, which is a ConstraintLayout found inside it by
     * ID.
     */
    private final CardView rootView;

    public final HorizontalViewGroup horizontalContainer;

    public final ThingImageView ivRightIcon;

    public final ConstraintLayout rootContent;

    public final ThingTextView tvTitle;

    private RecommendAutoCardBinding(CardView cardView, HorizontalViewGroup horizontalViewGroup, ThingImageView thingImageView, ConstraintLayout constraintLayout, ThingTextView thingTextView) {
        this.rootView = cardView;
        this.horizontalContainer = horizontalViewGroup;
        this.ivRightIcon = thingImageView;
        this.rootContent = constraintLayout;
        this.tvTitle = thingTextView;
    }

    @NonNull
    public static RecommendAutoCardBinding bind(@NonNull View view) {
        // Each lookup stores its ID in i before searching, so the exception message names the
        // exact view that was not found.
        int i;
        HorizontalViewGroup horizontalViewGroup = (HorizontalViewGroup) ViewBindings.findChildViewById(view, (i = R.id.horizontal_container));
        if (horizontalViewGroup != null) {
            ThingImageView thingImageView = (ThingImageView) ViewBindings.findChildViewById(view, (i = R.id.iv_right_icon));
            if (thingImageView != null) {
                ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, (i = R.id.root_content));
                if (constraintLayout != null) {
                    // For example, if the first three views resolve but tv_title does not, i is
                    // R.id.tv_title when the throw below runs.
                    ThingTextView thingTextView = (ThingTextView) ViewBindings.findChildViewById(view, (i = R.id.tv_title));
                    if (thingTextView != null) {
                        // Casting the root to CardView throws ClassCastException if the layout's
                        // root is of another type.
                        return new RecommendAutoCardBinding((CardView) view, horizontalViewGroup, thingImageView, constraintLayout, thingTextView);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static RecommendAutoCardBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // No parent is given, so the card is left detached and its root layout parameters are not
        // applied by the inflater.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static RecommendAutoCardBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean bl) {
        // attachToRoot is always false here; when bl is true the card is appended to viewGroup
        // with addView, so viewGroup cannot be null then.
        View inflate = layoutInflater.inflate(R.layout.recommend_auto_card, viewGroup, false);
        if (bl) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public CardView getRoot() {
        return this.rootView;
    }
}
