/*
 * Gives typed access to the item_week_data_pager layout. inflate builds the view tree and passes
 * it to bind, which finds the required RecyclerView rvData and stores it together with the root.
 * The fields are final, so a binding always refers to the tree it was bound to.
 */
package com.sytanix.dev.feeder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytanix.dev.feeder.R;

public final class ItemWeekDataPagerBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RecyclerView rvData;

    private ItemWeekDataPagerBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView rvData) {
        this.rootView = rootView;
        this.rvData = rvData;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemWeekDataPagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemWeekDataPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets LayoutInflater build the root's layout
        // params from the parent without adding the root to it. addView then does the attaching,
        // which needs a non-null parent.
        final View root = inflater.inflate(R.layout.item_week_data_pager, parent, false);
        if(attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemWeekDataPagerBinding bind(@NonNull View rootView) {
        final int viewId;
        viewId = R.id.rvData;
        RecyclerView rvData = (RecyclerView) ViewBindings.findChildViewById(rootView, viewId);
        // A missing id stops binding here with a NullPointerException. The message names the id's
        // resource, for example ending in ":id/rvData".
        if (rvData == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }
        return new ItemWeekDataPagerBinding((RelativeLayout) rootView, rvData);
    }
}
