/*
 * Holds one geofencing mode list item: a ConstraintLayout root and its ThingCommonCell. inflate
 * loads the item layout and passes it to bind, which looks up the cell and fails at once if it is
 * absent. A returned binding therefore always has its cell set.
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

public final class GeofencingModeItemBinding implements ViewBinding {

    @NonNull
    public final ThingCommonCell cellGeofencingMode;

    @NonNull
    private final ConstraintLayout rootView;

    private GeofencingModeItemBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ThingCommonCell thingCommonCell) {
        this.rootView = constraintLayout;
        this.cellGeofencingMode = thingCommonCell;
    }

    @NonNull
    public static GeofencingModeItemBinding bind(@NonNull View view) {
        // The lookup skips the root and searches its descendants; null here means the cell id is
        // not in the inflated layout.
        ThingCommonCell thingCommonCell = (ThingCommonCell) ViewBindings.findChildViewById(view, R.id.cell_geofencing_mode);
        if (thingCommonCell != null) {
            return new GeofencingModeItemBinding((ConstraintLayout) view, thingCommonCell);
        }
        // The message names cell_geofencing_mode by its full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.cell_geofencing_mode)));
    }

    @NonNull
    public static GeofencingModeItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With no parent and no attach, the root gets no layout params from a parent until it is
        // added to a container.
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static GeofencingModeItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View viewInflate = layoutInflater.inflate(R.layout.geofencing_mode_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }
}
