/*
 * Binds the panel_activity_choose_link layout, whose root is a RelativeLayout, to an action bar
 * view, a device RecyclerView and a divider view. The inflate overloads inflate the layout and
 * hand the root to bind, which resolves the three children in order and builds the instance. A
 * missing child ends the binding with an exception naming its ID.
 */
package com.calverex.smart.control.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.control.R;

public final class PanelActivityChooseLinkBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final View actionBarLayout;

    @NonNull
    public final RecyclerView rvDevList;

    @NonNull
    public final View spaceLine;

    private PanelActivityChooseLinkBinding(@NonNull RelativeLayout rootView,
            @NonNull View actionBarLayout, @NonNull RecyclerView rvDevList,
            @NonNull View spaceLine) {
        this.rootView = rootView;
        this.actionBarLayout = actionBarLayout;
        this.rvDevList = rvDevList;
        this.spaceLine = spaceLine;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PanelActivityChooseLinkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PanelActivityChooseLinkBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes the layout parameters; attaching is done by addView, so bind
        // receives the new view and not the parent.
        View root = inflater.inflate(R.layout.panel_activity_choose_link, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PanelActivityChooseLinkBinding bind(@NonNull View rootView) {
        // Looks up each child view in turn; the first missing one is reported by its resource name.
        int id;
        missingId: {
            // id is updated before every lookup so that a break leaves it naming the failed view;
            // if rv_dev_list is missing, the message names rv_dev_list and space_line is never
            // looked up.
            id = R.id.action_bar_layout;
            View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (actionBarLayout == null) {
                break missingId;
            }

            id = R.id.rv_dev_list;
            RecyclerView rvDevList = ViewBindings.findChildViewById(rootView, id);
            if (rvDevList == null) {
                break missingId;
            }

            id = R.id.space_line;
            View spaceLine = ViewBindings.findChildViewById(rootView, id);
            if (spaceLine == null) {
                break missingId;
            }

            // Reached only when all three lookups returned a view; the cast fails with
            // ClassCastException if the root is not a RelativeLayout.
            return new PanelActivityChooseLinkBinding((RelativeLayout) rootView, actionBarLayout,
                    rvDevList, spaceLine);
        }
        // Converts the ID that caused the break into its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
