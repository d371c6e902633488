/*
 * Binds the panel_activity_dev_link layout, whose root is a RelativeLayout, to five typed
 * children. These are an action bar view, an empty-state RelativeLayout with its icon, a
 * swipe-menu list and an add button text. The inflate overloads inflate the layout and delegate to
 * bind, which resolves the children in a fixed order and passes them to the private constructor.
 * The first child not found aborts with an exception that names its ID, so a binding exists only
 * when every child was found.
 */
package com.calverex.smart.control.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.control.R;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;

public final class PanelActivityDevLinkBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final View actionBarLayout;

    @NonNull
    public final ImageView ivLinkEmptyIcon;

    @NonNull
    public final RelativeLayout rlLinkEmpty;

    @NonNull
    public final SwipeMenuRecyclerView rvLinkList;

    @NonNull
    public final TextView tvBtnAddLink;

    /**
     * Private so the only way to obtain an instance is bind, after every lookup has succeeded.
     */
    private PanelActivityDevLinkBinding(@NonNull RelativeLayout rootView,
            @NonNull View actionBarLayout, @NonNull ImageView ivLinkEmptyIcon,
            @NonNull RelativeLayout rlLinkEmpty, @NonNull SwipeMenuRecyclerView rvLinkList,
            @NonNull TextView tvBtnAddLink) {
        this.rootView = rootView;
        this.actionBarLayout = actionBarLayout;
        this.ivLinkEmptyIcon = ivLinkEmptyIcon;
        this.rlLinkEmpty = rlLinkEmpty;
        this.rvLinkList = rvLinkList;
        this.tvBtnAddLink = tvBtnAddLink;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PanelActivityDevLinkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PanelActivityDevLinkBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given only for layout parameters; attaching is done by addView below, so
        // the root view itself reaches bind instead of the parent that inflate would return on
        // attaching.
        View root = inflater.inflate(R.layout.panel_activity_dev_link, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PanelActivityDevLinkBinding bind(@NonNull View rootView) {
        // Looks up each child view in turn; the first missing one is reported by its resource name.
        int id;
        missingId: {
            // Lookups run in this order and stop at the first miss. If every view except
            // tv_btn_add_link is present, the first four succeed and the exception names
            // tv_btn_add_link.
            id = R.id.action_bar_layout;
            View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (actionBarLayout == null) {
                break missingId;
            }

            id = R.id.iv_link_empty_icon;
            ImageView ivLinkEmptyIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivLinkEmptyIcon == null) {
                break missingId;
            }

            id = R.id.rl_link_empty;
            RelativeLayout rlLinkEmpty = ViewBindings.findChildViewById(rootView, id);
            if (rlLinkEmpty == null) {
                break missingId;
            }

            id = R.id.rv_link_list;
            SwipeMenuRecyclerView rvLinkList = ViewBindings.findChildViewById(rootView, id);
            if (rvLinkList == null) {
                break missingId;
            }

            id = R.id.tv_btn_add_link;
            TextView tvBtnAddLink = ViewBindings.findChildViewById(rootView, id);
            if (tvBtnAddLink == null) {
                break missingId;
            }

            // Reached only after all five views were found. The cast throws ClassCastException if
            // the root is not a RelativeLayout.
            return new PanelActivityDevLinkBinding((RelativeLayout) rootView, actionBarLayout,
                    ivLinkEmptyIcon, rlLinkEmpty, rvLinkList, tvBtnAddLink);
        }
        // Reached only through a break, with id still holding the ID of the view that was not
        // found.
        String missingId = rootView.getResources().getResourceName(id);
        // Failing here surfaces a mismatched layout as soon as the binding is created.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
