/*
 * Connects the activity_dev_multi_link2 layout to typed fields for seven child views and the
 * ConstraintLayout root. inflate builds the view tree and hands it to bind, which finds each child
 * by id in a fixed order. bind fails fast with a NullPointerException that names the first id it
 * cannot find. Callers reach the views through the public final fields and get the top view from
 * getRoot.
 */
package com.calverex.smart.control.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.calverex.smart.control.R;
import com.calverex.smart.uispecs.component.NoScrollViewPager;

public final class ActivityDevMultiLink2Binding implements ViewBinding {

    @NonNull
    public final View actionBarLayout;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final View line;

    /**
     * Typed as NoScrollViewPager, so the view under panel_current_switch_item must be that class
     * or bind throws ClassCastException.
     */
    @NonNull
    public final NoScrollViewPager panelCurrentSwitchItem;

    @NonNull
    public final TextView tvInfo;

    @NonNull
    public final TextView tvPanelMultiSwitchTv;

    @NonNull
    public final ViewPager2 vpPanelChooseSwitch;

    /**
     * Kept private and exposed only through getRoot, which returns the same object that bind
     * received.
     */
    @NonNull
    private final ConstraintLayout rootView;

    private ActivityDevMultiLink2Binding(@NonNull ConstraintLayout rootView, @NonNull View actionBarLayout, @NonNull ImageView imageView, @NonNull View line, @NonNull NoScrollViewPager panelCurrentSwitchItem, @NonNull TextView tvInfo, @NonNull TextView tvPanelMultiSwitchTv, @NonNull ViewPager2 vpPanelChooseSwitch) {
        this.rootView = rootView;
        this.actionBarLayout = actionBarLayout;
        this.imageView = imageView;
        this.line = line;
        this.panelCurrentSwitchItem = panelCurrentSwitchItem;
        this.tvInfo = tvInfo;
        this.tvPanelMultiSwitchTv = tvPanelMultiSwitchTv;
        this.vpPanelChooseSwitch = vpPanelChooseSwitch;
    }

    @NonNull
    public static ActivityDevMultiLink2Binding bind(@NonNull View view) {
        // id is updated before each lookup, so when the chain stops the exception reports the
        // missing view. For example, if tv_info is absent, id holds R.id.tv_info and the message
        // names that resource. The nested checks stop at the first missing view, so later ones are
        // never looked up.
        int id = R.id.action_bar_layout;
        View actionBarLayout = ViewBindings.findChildViewById(view, id);
        if (actionBarLayout != null) {
            id = R.id.imageView;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
            if (imageView != null) {
                id = R.id.line;
                View line = ViewBindings.findChildViewById(view, id);
                if (line != null) {
                    id = R.id.panel_current_switch_item;
                    NoScrollViewPager panelCurrentSwitchItem = (NoScrollViewPager) ViewBindings.findChildViewById(view, id);
                    if (panelCurrentSwitchItem != null) {
                        id = R.id.tv_info;
                        TextView tvInfo = (TextView) ViewBindings.findChildViewById(view, id);
                        if (tvInfo != null) {
                            id = R.id.tv_panel_multi_switch_tv;
                            TextView tvPanelMultiSwitchTv = (TextView) ViewBindings.findChildViewById(view, id);
                            if (tvPanelMultiSwitchTv != null) {
                                id = R.id.vp_panel_choose_switch;
                                ViewPager2 vpPanelChooseSwitch = (ViewPager2) ViewBindings.findChildViewById(view, id);
                                if (vpPanelChooseSwitch != null) {
                                    // The root itself is cast to ConstraintLayout, so a root of
                                    // another type throws ClassCastException rather than the
                                    // missing-view error.
                                    return new ActivityDevMultiLink2Binding((ConstraintLayout) view, actionBarLayout, imageView, line, panelCurrentSwitchItem, tvInfo, tvPanelMultiSwitchTv, vpPanelChooseSwitch);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ActivityDevMultiLink2Binding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflating with attachToParent false lets viewGroup supply layout parameters without
        // adding the view yet. When attachToParent is true the root is added afterwards, which
        // needs a non-null viewGroup or addView throws NullPointerException.
        View root = layoutInflater.inflate(R.layout.activity_dev_multi_link2, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityDevMultiLink2Binding inflate(@NonNull LayoutInflater layoutInflater) {
        // With no parent the inflater has nothing to build layout parameters from, so the root's
        // own layout_ attributes are not applied while it stays detached.
        return inflate(layoutInflater, null, false);
    }
}
