/*
 * Holds typed references to the item_ability_more_edit_view layout: a FrameLayout root with a
 * ConstraintLayout, a ClearEditText and three TextViews, tv_icon_font, tv_unit and tv_view. bind
 * resolves the five children in a fixed order, stops at the first missing one and throws with its
 * resource name. Both inflate overloads create the hierarchy and call bind, so callers get all six
 * views or an exception.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.space.container.R;
import com.calverex.smart.space.container.view.ClearEditText;

public final class ItemAbilityMoreEditViewBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout clView;
    @NonNull
    public final ClearEditText edtView;
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final TextView tvIconFont;
    @NonNull
    public final TextView tvUnit;
    @NonNull
    public final TextView tvView;

    private ItemAbilityMoreEditViewBinding(@NonNull FrameLayout frameLayout, @NonNull ConstraintLayout constraintLayout, @NonNull ClearEditText clearEditText, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3) {
        this.rootView = frameLayout;
        this.clView = constraintLayout;
        this.edtView = clearEditText;
        this.tvIconFont = textView;
        this.tvUnit = textView2;
        this.tvView = textView3;
    }

    @NonNull
    public static ItemAbilityMoreEditViewBinding bind(@NonNull View view) {
        // Lookup order is cl_view, edt_view, tv_icon_font, tv_unit, tv_view, and id holds the one
        // being tried. If tv_unit is missing, the message names tv_unit and tv_view is never
        // searched.
        int id = R.id.cl_view;
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
        if (constraintLayout != null) {
            id = R.id.edt_view;
            ClearEditText clearEditText = (ClearEditText) ViewBindings.findChildViewById(view, id);
            if (clearEditText != null) {
                id = R.id.tv_icon_font;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                if (textView != null) {
                    id = R.id.tv_unit;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                    if (textView2 != null) {
                        id = R.id.tv_view;
                        TextView textView3 = (TextView) ViewBindings.findChildViewById(view, id);
                        if (textView3 != null) {
                            // The root cast assumes a FrameLayout top view. Unlike a missing
                            // child, a wrong root type fails with ClassCastException.
                            return new ItemAbilityMoreEditViewBinding((FrameLayout) view, constraintLayout, clearEditText, textView, textView2, textView3);
                        }
                    }
                }
            }
        }
        // getResourceName converts the last tried id into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ItemAbilityMoreEditViewBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemAbilityMoreEditViewBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Passes the parent for layout params but attaches only afterwards, when attachToParent is
        // true; viewGroup must then be non-null.
        View viewInflate = layoutInflater.inflate(R.layout.item_ability_more_edit_view, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }
}
