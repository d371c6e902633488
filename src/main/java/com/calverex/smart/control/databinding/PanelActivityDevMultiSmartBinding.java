/*
 * Binds the panel_activity_dev_multi_smart layout, whose root is a LinearLayout, to an action bar
 * view and to a content field. The inflate overloads inflate the layout and pass its root to bind.
 * bind looks up one child by ID and reuses the root itself as the content container.
 */
package com.calverex.smart.control.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.control.R;

public final class PanelActivityDevMultiSmartBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final View actionBarLayout;

    @NonNull
    public final LinearLayout llPanelContent;

    private PanelActivityDevMultiSmartBinding(@NonNull LinearLayout rootView,
            @NonNull View actionBarLayout, @NonNull LinearLayout llPanelContent) {
        this.rootView = rootView;
        this.actionBarLayout = actionBarLayout;
        this.llPanelContent = llPanelContent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PanelActivityDevMultiSmartBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PanelActivityDevMultiSmartBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout parameters; addView attaches separately so bind
        // always gets the new root.
        View root = inflater.inflate(R.layout.panel_activity_dev_multi_smart, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PanelActivityDevMultiSmartBinding bind(@NonNull View rootView) {
        // Looks up each child view in turn; the first missing one is reported by its resource name.
        int id;
        missingId: {
            // Only one ID is looked up, so the exception after the block can only name
            // action_bar_layout.
            id = R.id.action_bar_layout;
            View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (actionBarLayout == null) {
                break missingId;
            }

            // No lookup is made for this field; it is the root cast to LinearLayout, which throws
            // ClassCastException if the root has any other type.
            LinearLayout llPanelContent = (LinearLayout) rootView;

            return new PanelActivityDevMultiSmartBinding((LinearLayout) rootView, actionBarLayout, llPanelContent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Reached only when action_bar_layout was not found.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
