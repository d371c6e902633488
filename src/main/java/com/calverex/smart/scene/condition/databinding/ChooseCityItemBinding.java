/*
 * Holds the choose-city list item view: a ConstraintLayout root and the single ThingCommonCell
 * inside it. Both inflate overloads load the item layout and pass it to bind, where the required
 * child is resolved. Every instance that reaches a caller therefore has a non-null cellChooseCity.
 */
package com.calverex.smart.scene.condition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.condition.R;
import com.calverex.smart.widget.common.cell.ThingCommonCell;

public final class ChooseCityItemBinding implements ViewBinding {

    @NonNull
    public final ThingCommonCell cellChooseCity;

    @NonNull
    private final ConstraintLayout rootView;

    private ChooseCityItemBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ThingCommonCell thingCommonCell) {
        this.rootView = constraintLayout;
        this.cellChooseCity = thingCommonCell;
    }

    @NonNull
    public static ChooseCityItemBinding bind(@NonNull View view) {
        // Searches the root's descendants for the cell id; a null result means the layout has no
        // such view.
        ThingCommonCell thingCommonCell = (ThingCommonCell) ViewBindings.findChildViewById(view, R.id.cell_choose_city);
        if (thingCommonCell != null) {
            return new ChooseCityItemBinding((ConstraintLayout) view, thingCommonCell);
        }
        // Reached only when the cell is absent; the message carries the full resource name of
        // cell_choose_city so the missing view can be found.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.cell_choose_city)));
    }

    @NonNull
    public static ChooseCityItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ChooseCityItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflates against the parent so its layout params apply, but always with attach set to
        // false; the attach happens below only when asked.
        View viewInflate = layoutInflater.inflate(R.layout.choose_city_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }
}
