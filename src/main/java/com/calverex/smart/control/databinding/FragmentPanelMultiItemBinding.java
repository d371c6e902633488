/*
 * Binds the views of the fragment_panel_multi_item layout, whose root is a LinearLayout, to typed
 * fields so callers do not have to look each one up. A caller either inflates the layout through
 * one of the inflate overloads or passes an already inflated root to bind. Both paths end in bind,
 * which finds seven child views by ID and hands them to the private constructor. Every field is
 * final, so a binding keeps the view references that were found when it was made.
 */
package com.calverex.smart.control.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.control.R;
import com.calverex.smart.uispecs.component.SwitchButton;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;

public final class FragmentPanelMultiItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SwitchButton buttonLinkSwitch;

    @NonNull
    public final SwipeMenuRecyclerView conditionList;

    @NonNull
    public final ImageView ivAddLinkDevice;

    @NonNull
    public final TextView tvConditionTip;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvSmartPanelMultiLinkName;

    @NonNull
    public final TextView tvTextView;

    /**
     * Private so that instances come only from bind, which has already confirmed that every
     * argument was found.
     */
    private FragmentPanelMultiItemBinding(@NonNull LinearLayout rootView,
            @NonNull SwitchButton buttonLinkSwitch, @NonNull SwipeMenuRecyclerView conditionList,
            @NonNull ImageView ivAddLinkDevice, @NonNull TextView tvConditionTip,
            @NonNull TextView tvName, @NonNull TextView tvSmartPanelMultiLinkName,
            @NonNull TextView tvTextView) {
        this.rootView = rootView;
        this.buttonLinkSwitch = buttonLinkSwitch;
        this.conditionList = conditionList;
        this.ivAddLinkDevice = ivAddLinkDevice;
        this.tvConditionTip = tvConditionTip;
        this.tvName = tvName;
        this.tvSmartPanelMultiLinkName = tvSmartPanelMultiLinkName;
        this.tvTextView = tvTextView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPanelMultiItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater builds no layout parameters from the root element's layout
        // attributes until the caller adds the view to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPanelMultiItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build matching layout parameters.
        // Attaching stays false here and is done by addView below, so bind receives the new root
        // view in both cases rather than the parent.
        View root = inflater.inflate(R.layout.fragment_panel_multi_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPanelMultiItemBinding bind(@NonNull View rootView) {
        // Looks up each child view in turn; the first missing one is reported by its resource name.
        int id;
        missingId: {
            // Each id is assigned before its lookup, so after a break it still holds the ID that
            // was not found. For example, if condition_list is absent, the checks stop there and
            // the message names condition_list.
            id = R.id.button_link_switch;
            SwitchButton buttonLinkSwitch = ViewBindings.findChildViewById(rootView, id);
            if (buttonLinkSwitch == null) {
                break missingId;
            }

            id = R.id.condition_list;
            SwipeMenuRecyclerView conditionList = ViewBindings.findChildViewById(rootView, id);
            if (conditionList == null) {
                break missingId;
            }

            id = R.id.iv_add_link_device;
            ImageView ivAddLinkDevice = ViewBindings.findChildViewById(rootView, id);
            if (ivAddLinkDevice == null) {
                break missingId;
            }

            id = R.id.tv_condition_tip;
            TextView tvConditionTip = ViewBindings.findChildViewById(rootView, id);
            if (tvConditionTip == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_smart_panel_multi_link_name;
            TextView tvSmartPanelMultiLinkName = ViewBindings.findChildViewById(rootView, id);
            if (tvSmartPanelMultiLinkName == null) {
                break missingId;
            }

            id = R.id.tv_textView;
            TextView tvTextView = ViewBindings.findChildViewById(rootView, id);
            if (tvTextView == null) {
                break missingId;
            }

            // Reached only when all seven lookups succeeded. The cast requires the root to be a
            // LinearLayout and throws ClassCastException otherwise.
            return new FragmentPanelMultiItemBinding((LinearLayout) rootView, buttonLinkSwitch,
                    conditionList, ivAddLinkDevice, tvConditionTip, tvName,
                    tvSmartPanelMultiLinkName, tvTextView);
        }
        // Reached only through a break. getResourceName turns the numeric ID into its
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here makes a mismatched layout fail at bind time instead of later, when a field
        // would be used.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
