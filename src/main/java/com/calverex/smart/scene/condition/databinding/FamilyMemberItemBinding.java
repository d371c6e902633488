/*
 * Holds the family member list item view: a ConstraintLayout root wrapping one ThingCommonCell.
 * Whether it is created from a LayoutInflater or from an existing view, construction ends in bind.
 * As a result, cellFamilyMember is never null in a returned instance.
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

public final class FamilyMemberItemBinding implements ViewBinding {

    /**
     * The cell that shows one member; it is resolved once in bind and fixed for the lifetime of
     * the binding.
     */
    @NonNull
    public final ThingCommonCell cellFamilyMember;

    @NonNull
    private final ConstraintLayout rootView;

    private FamilyMemberItemBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ThingCommonCell thingCommonCell) {
        this.rootView = constraintLayout;
        this.cellFamilyMember = thingCommonCell;
    }

    @NonNull
    public static FamilyMemberItemBinding bind(@NonNull View view) {
        // Looks among the root's children and their descendants, so the root itself is not
        // matched. The cast to ConstraintLayout below fails if the layout root is some other type.
        ThingCommonCell thingCommonCell = (ThingCommonCell) ViewBindings.findChildViewById(view, R.id.cell_family_member);
        if (thingCommonCell != null) {
            return new FamilyMemberItemBinding((ConstraintLayout) view, thingCommonCell);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.cell_family_member)));
    }

    @NonNull
    public static FamilyMemberItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FamilyMemberItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Passing the parent lets the layout root take layout params suited to it, while attaching
        // waits for the check below.
        View viewInflate = layoutInflater.inflate(R.layout.family_member_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }
}
