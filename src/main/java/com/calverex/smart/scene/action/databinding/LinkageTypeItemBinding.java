/*
 * Gives typed access to the linkage_type_item layout, a ConstraintLayout whose single required
 * child is a ThingCommonCell. The inflate overloads inflate the layout and hand it to bind. bind
 * resolves the cell by id and builds the instance through the private constructor.
 */
package com.calverex.smart.scene.action.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.action.R;
import com.calverex.smart.widget.common.cell.ThingCommonCell;

public final class LinkageTypeItemBinding implements ViewBinding {

    @NonNull
    public final ThingCommonCell cellLinkageType;

    @NonNull
    private final ConstraintLayout rootView;

    private LinkageTypeItemBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ThingCommonCell thingCommonCell) {
        this.rootView = constraintLayout;
        this.cellLinkageType = thingCommonCell;
    }

    @NonNull
    public static LinkageTypeItemBinding bind(@NonNull View view) {
        // With one lookup, i never changes, so a missing cell yields a NullPointerException naming
        // cell_linkage_type. A root other than a ConstraintLayout fails on the cast instead.
        int i = R.id.cell_linkage_type;
        ThingCommonCell thingCommonCell = (ThingCommonCell) ViewBindings.findChildViewById(view, i);
        if (thingCommonCell != null) {
            return new LinkageTypeItemBinding((ConstraintLayout) view, thingCommonCell);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static LinkageTypeItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        return getRootView();
    }

    @NonNull
    public static LinkageTypeItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false so that bind receives the inflated root. The view is added to the
        // parent by hand only when attachToParent is true, which then needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.linkage_type_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public ConstraintLayout getRootView() {
        return this.rootView;
    }
}
