/*
 * Binds the layout_panel_smart_device_switch layout, whose root is a ConstraintLayout, to three
 * typed fields: an action bar view, an empty-state container and a RecyclerView. Both inflate
 * overloads end in bind, which looks the three children up by ID and passes them to the private
 * constructor. The first child that is missing stops construction with an exception that names its
 * ID.
 */
package com.calverex.smart.control.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.control.R;

public final class LayoutPanelSmartDeviceSwitchBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View actionBarLayout;

    @NonNull
    public final LinearLayoutCompat emptyView;

    @NonNull
    public final RecyclerView rvList;

    private LayoutPanelSmartDeviceSwitchBinding(@NonNull ConstraintLayout rootView,
            @NonNull View actionBarLayout, @NonNull LinearLayoutCompat emptyView,
            @NonNull RecyclerView rvList) {
        this.rootView = rootView;
        this.actionBarLayout = actionBarLayout;
        this.emptyView = emptyView;
        this.rvList = rvList;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutPanelSmartDeviceSwitchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutPanelSmartDeviceSwitchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach set to false lets the inflater size the root for that
        // parent, while addView attaches it separately. Because of this, bind always gets the
        // inflated root rather than the parent.
        View root = inflater.inflate(R.layout.layout_panel_smart_device_switch, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutPanelSmartDeviceSwitchBinding bind(@NonNull View rootView) {
        // Looks up each child view in turn; the first missing one is reported by its resource name.
        int id;
        missingId: {
            // Setting id before each lookup lets the code after the block name exactly the view
            // that was not found, for example empty_view if only that one is absent.
            id = R.id.action_bar_layout;
            View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (actionBarLayout == null) {
                break missingId;
            }

            id = R.id.empty_view;
            LinearLayoutCompat emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.rvList;
            RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
            if (rvList == null) {
                break missingId;
            }

            // Reached only after all three views were found. The cast throws ClassCastException if
            // the root of the layout is not a ConstraintLayout.
            return new LayoutPanelSmartDeviceSwitchBinding((ConstraintLayout) rootView,
                    actionBarLayout, emptyView, rvList);
        }
        // Reached only through a break; the resource name of the failing ID is put into the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
