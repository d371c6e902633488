/*
 * Binds the views of the activity_zigbee_controller_group layout to typed fields. It uses the same
 * four child ids and types as ActivityGroupWifiDeviceListBinding but inflates a different layout.
 * inflate produces the root and bind validates and wraps it; a missing child aborts with an
 * exception naming it.
 */
package com.calverex.smart.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.group.R;

public final class ActivityZigbeeControllerGroupBinding implements ViewBinding {
    /**
     * Typed as View, so no cast is applied and whatever view carries this id is accepted.
     */
    @NonNull
    public final View actionBarLayout;
    @NonNull
    public final ListView lvGroupDeviceList;
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final SwipeRefreshLayout srlGroupEditContainer;
    @NonNull
    public final TextView tvGroupCreateTx;

    private ActivityZigbeeControllerGroupBinding(@NonNull RelativeLayout rootView, @NonNull View actionBarLayout, @NonNull ListView lvGroupDeviceList, @NonNull SwipeRefreshLayout srlGroupEditContainer, @NonNull TextView tvGroupCreateTx) {
        this.rootView = rootView;
        this.actionBarLayout = actionBarLayout;
        this.lvGroupDeviceList = lvGroupDeviceList;
        this.srlGroupEditContainer = srlGroupEditContainer;
        this.tvGroupCreateTx = tvGroupCreateTx;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityZigbeeControllerGroupBinding bind(@NonNull View view) {
        // Four nested checks run in a fixed order. id is updated before each one, so a failure
        // leaves it naming the child that was not found.
        int id = R.id.action_bar_layout;
        View actionBarLayout = ViewBindings.findChildViewById(view, id);
        if (actionBarLayout != null) {
            id = R.id.lv_group_device_list;
            ListView lvGroupDeviceList = (ListView) ViewBindings.findChildViewById(view, id);
            if (lvGroupDeviceList != null) {
                id = R.id.srl_group_edit_container;
                SwipeRefreshLayout srlGroupEditContainer = (SwipeRefreshLayout) ViewBindings.findChildViewById(view, id);
                if (srlGroupEditContainer != null) {
                    id = R.id.tv_group_create_tx;
                    TextView tvGroupCreateTx = (TextView) ViewBindings.findChildViewById(view, id);
                    if (tvGroupCreateTx != null) {
                        // The view passed to bind must be a RelativeLayout for this cast to
                        // succeed; otherwise ClassCastException is thrown.
                        return new ActivityZigbeeControllerGroupBinding((RelativeLayout) view, actionBarLayout, lvGroupDeviceList, srlGroupEditContainer, tvGroupCreateTx);
                    }
                }
            }
        }
        // Only reached when a lookup returned null; getResourceName converts the saved id to its
        // resource name for the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static ActivityZigbeeControllerGroupBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Delegates with no parent and no attach.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityZigbeeControllerGroupBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToParent is not passed to the inflater; the addView below attaches instead and
        // requires a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.activity_zigbee_controller_group, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
