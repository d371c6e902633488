/*
 * Exposes the views of the fragment_ability_edit layout: a NestedScrollView holding a
 * ClearEditText, a RecyclerView of icons and two tip TextViews. bind resolves the four children in
 * sequence and stops at the first missing one with a NullPointerException naming it. Both inflate
 * overloads create the hierarchy and delegate to bind, so no binding exists with a null field.
 */
package com.calverex.smart.space.container.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.space.container.R;
import com.calverex.smart.space.container.view.ClearEditText;

public final class FragmentAbilityEditBinding implements ViewBinding {
    @NonNull
    public final ClearEditText edtName;
    @NonNull
    public final RecyclerView rvIcons;
    @NonNull
    private final NestedScrollView rootView;
    @NonNull
    public final TextView tvTipName;
    @NonNull
    public final TextView tvTipStyle;

    private FragmentAbilityEditBinding(@NonNull NestedScrollView nestedScrollView, @NonNull ClearEditText clearEditText, @NonNull RecyclerView recyclerView, @NonNull TextView textView, @NonNull TextView textView2) {
        this.rootView = nestedScrollView;
        this.edtName = clearEditText;
        this.rvIcons = recyclerView;
        this.tvTipName = textView;
        this.tvTipStyle = textView2;
    }

    @NonNull
    public static FragmentAbilityEditBinding bind(@NonNull View view) {
        // The order of the checks decides which id is reported. If both rv_icons and tv_tip_style
        // are absent, only rv_icons is named, because the chain stops there.
        int id = R.id.edt_name;
        ClearEditText clearEditText = (ClearEditText) ViewBindings.findChildViewById(view, id);
        if (clearEditText != null) {
            id = R.id.rv_icons;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
            if (recyclerView != null) {
                id = R.id.tv_tip_name;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                if (textView != null) {
                    id = R.id.tv_tip_style;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                    if (textView2 != null) {
                        // Casting the root assumes the layout's top view is a NestedScrollView;
                        // any other type throws ClassCastException rather than the missing-id
                        // exception.
                        return new FragmentAbilityEditBinding((NestedScrollView) view, clearEditText, recyclerView, textView, textView2);
                    }
                }
            }
        }
        // id still holds the id of the lookup that returned null, so the message names exactly
        // that view.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static FragmentAbilityEditBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public NestedScrollView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentAbilityEditBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent is passed for layout params but never attached here; attaching is done below
        // only when requested, and a null viewGroup would then throw.
        View viewInflate = layoutInflater.inflate(R.layout.fragment_ability_edit, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }
}
