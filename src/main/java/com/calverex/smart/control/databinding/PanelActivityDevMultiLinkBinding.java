/*
 * Binds the panel_activity_dev_multi_link layout, whose root is a LinearLayout, to five typed
 * children. These are an action bar view, two view pagers of different custom types, a
 * RelativeLayout around the first pager and a TextView. Both inflate overloads end in bind, which
 * looks each child up by ID in a fixed order and gives them to the private constructor. The first
 * child not found stops the binding with an exception naming its ID.
 */
package com.calverex.smart.control.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.control.R;
import com.calverex.smart.control.view.ClipViewPager;
import com.calverex.smart.uispecs.component.NoScrollViewPager;

public final class PanelActivityDevMultiLinkBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final View actionBarLayout;

    @NonNull
    public final ClipViewPager panelChooseSwitch;

    @NonNull
    public final NoScrollViewPager panelCurrentSwitchItem;

    @NonNull
    public final RelativeLayout rlPanelChooseSwitchRl;

    @NonNull
    public final TextView tvPanelMultiSwitchTv;

    /**
     * Private so that instances exist only after bind found all five children.
     */
    private PanelActivityDevMultiLinkBinding(@NonNull LinearLayout rootView,
            @NonNull View actionBarLayout, @NonNull ClipViewPager panelChooseSwitch,
            @NonNull NoScrollViewPager panelCurrentSwitchItem,
            @NonNull RelativeLayout rlPanelChooseSwitchRl, @NonNull TextView tvPanelMultiSwitchTv) {
        this.rootView = rootView;
        this.actionBarLayout = actionBarLayout;
        this.panelChooseSwitch = panelChooseSwitch;
        this.panelCurrentSwitchItem = panelCurrentSwitchItem;
        this.rlPanelChooseSwitchRl = rlPanelChooseSwitchRl;
        this.tvPanelMultiSwitchTv = tvPanelMultiSwitchTv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PanelActivityDevMultiLinkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PanelActivityDevMultiLinkBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters; attaching is done by addView, so bind sees
        // the inflated root whether or not it is attached.
        View root = inflater.inflate(R.layout.panel_activity_dev_multi_link, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PanelActivityDevMultiLinkBinding bind(@NonNull View rootView) {
        // Looks up each child view in turn; the first missing one is reported by its resource name.
        int id;
        missingId: {
            // Each ID is stored in id before its lookup, so when a break happens the message can
            // name the failing view; for example a missing panel_current_switch_item is reported
            // and the last two lookups are skipped.
            id = R.id.action_bar_layout;
            View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (actionBarLayout == null) {
                break missingId;
            }

            id = R.id.panel_choose_switch;
            ClipViewPager panelChooseSwitch = ViewBindings.findChildViewById(rootView, id);
            if (panelChooseSwitch == null) {
                break missingId;
            }

            id = R.id.panel_current_switch_item;
            // The lookup's generic return type is inferred from this declaration, so a view with
            // this ID but of another class fails the implicit cast instead of returning null.
            NoScrollViewPager panelCurrentSwitchItem = ViewBindings.findChildViewById(rootView, id);
            if (panelCurrentSwitchItem == null) {
                break missingId;
            }

            id = R.id.rl_panel_choose_switch_rl;
            RelativeLayout rlPanelChooseSwitchRl = ViewBindings.findChildViewById(rootView, id);
            if (rlPanelChooseSwitchRl == null) {
                break missingId;
            }

            id = R.id.tv_panel_multi_switch_tv;
            TextView tvPanelMultiSwitchTv = ViewBindings.findChildViewById(rootView, id);
            if (tvPanelMultiSwitchTv == null) {
                break missingId;
            }

            // Reached only once all five lookups succeeded; the cast throws ClassCastException if
            // the root is not a LinearLayout.
            return new PanelActivityDevMultiLinkBinding((LinearLayout) rootView, actionBarLayout,
                    panelChooseSwitch, panelCurrentSwitchItem, rlPanelChooseSwitchRl,
                    tvPanelMultiSwitchTv);
        }
        // Reached only through a break; the failing ID is turned into its resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
