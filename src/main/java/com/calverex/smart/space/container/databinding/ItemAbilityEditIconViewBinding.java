/*
 * Gives typed access to the item_ability_edit_icon_view layout: a ConstraintLayout root with a
 * selection ImageView and a nested ViewAbilityEditIconBinding for the view_switcher child. bind
 * checks iv_selected, then view_switcher, throws with the name of the first missing id, and wraps
 * the switcher child in its own binding. The inflate overloads route through bind.
 */
package com.calverex.smart.space.container.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.space.container.R;

public final class ItemAbilityEditIconViewBinding implements ViewBinding {
    @NonNull
    public final ImageView ivSelected;
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * A nested binding rather than a view; the switcher's inner views are reached through it.
     */
    @NonNull
    public final ViewAbilityEditIconBinding viewSwitcher;

    private ItemAbilityEditIconViewBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ImageView imageView, @NonNull ViewAbilityEditIconBinding viewAbilityEditIconBinding) {
        this.rootView = constraintLayout;
        this.ivSelected = imageView;
        this.viewSwitcher = viewAbilityEditIconBinding;
    }

    @NonNull
    public static ItemAbilityEditIconViewBinding bind(@NonNull View view) {
        int id = R.id.iv_selected;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = R.id.view_switcher;
            // view_switcher is taken as a plain View because it is handed to
            // ViewAbilityEditIconBinding.bind rather than stored directly.
            View switcherView = ViewBindings.findChildViewById(view, id);
            if (switcherView != null) {
                // The nested bind runs only after both lookups succeed, and the outer binding is
                // built only once that call returns. Any exception it throws propagates unchanged.
                return new ItemAbilityEditIconViewBinding((ConstraintLayout) view, imageView, ViewAbilityEditIconBinding.bind(switcherView));
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ItemAbilityEditIconViewBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemAbilityEditIconViewBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflates detached and attaches afterwards only on request; attachToParent true with a
        // null viewGroup throws.
        View viewInflate = layoutInflater.inflate(R.layout.item_ability_edit_icon_view, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }
}
