/*
 * Holds typed references to the views of the config_activity_sub_device_config_search layout,
 * built either from a fresh inflation or from a root inflated elsewhere. Both inflate overloads
 * end in bind, which looks up seven child views by id in a fixed order and reuses the root as the
 * top container. The first view not found stops the lookup and raises a NullPointerException
 * naming that id. The root must be a RelativeLayout, since bind casts it, and the private
 * constructor sets every field once, so a binding stays tied to one view tree.
 */
package com.calverex.smart.activator.panel.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.panel.search.R;
import com.calverex.smart.activator.ui.kit.viewutil.RippleView;

public final class ConfigActivitySubDeviceConfigSearchBinding implements ViewBinding {
    /**
     * This is the same RelativeLayout object as rlTopContainer, because bind passes the root for
     * both.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button btnComplete;

    @NonNull
    public final View llActionBarLayout;

    @NonNull
    public final RippleView mRippleView;

    @NonNull
    public final RelativeLayout rlContainer;

    @NonNull
    public final RelativeLayout rlRectContainer;

    /**
     * This view is not looked up by id: bind sets it to the root view, so it and getRoot return
     * the same object.
     */
    @NonNull
    public final RelativeLayout rlTopContainer;

    @NonNull
    public final TextView tvConfigFreeTip;

    @NonNull
    public final TextView tvConfigSeeHelp;

    /**
     * Only bind calls this constructor, and only after every lookup has succeeded, so each field
     * it sets holds a view found in the same tree.
     */
    private ConfigActivitySubDeviceConfigSearchBinding(@NonNull RelativeLayout rootView,
            @NonNull Button btnComplete, @NonNull View llActionBarLayout,
            @NonNull RippleView mRippleView, @NonNull RelativeLayout rlContainer,
            @NonNull RelativeLayout rlRectContainer, @NonNull RelativeLayout rlTopContainer,
            @NonNull TextView tvConfigFreeTip, @NonNull TextView tvConfigSeeHelp) {
        this.rootView = rootView;
        this.btnComplete = btnComplete;
        this.llActionBarLayout = llActionBarLayout;
        this.mRippleView = mRippleView;
        this.rlContainer = rlContainer;
        this.rlRectContainer = rlRectContainer;
        this.rlTopContainer = rlTopContainer;
        this.tvConfigFreeTip = tvConfigFreeTip;
        this.tvConfigSeeHelp = tvConfigSeeHelp;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConfigActivitySubDeviceConfigSearchBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is not attached and gets no layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConfigActivitySubDeviceConfigSearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater take layout params from it
        // without adding the view, and the add happens below only when asked. If attachToParent is
        // true and parent is null, addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.config_activity_sub_device_config_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConfigActivitySubDeviceConfigSearchBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id, which names it in the error.
        int id;
        missingId: {
            id = R.id.btnComplete;
            Button btnComplete = ViewBindings.findChildViewById(rootView, id);
            if (btnComplete == null) {
                break missingId;
            }

            id = R.id.ll_action_bar_layout;
            View llActionBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (llActionBarLayout == null) {
                break missingId;
            }

            id = R.id.mRippleView;
            RippleView mRippleView = ViewBindings.findChildViewById(rootView, id);
            if (mRippleView == null) {
                break missingId;
            }

            id = R.id.rlContainer;
            RelativeLayout rlContainer = ViewBindings.findChildViewById(rootView, id);
            if (rlContainer == null) {
                break missingId;
            }

            id = R.id.rlRectContainer;
            RelativeLayout rlRectContainer = ViewBindings.findChildViewById(rootView, id);
            if (rlRectContainer == null) {
                break missingId;
            }

            // The root view itself is the top container.
            RelativeLayout rlTopContainer = (RelativeLayout) rootView;

            id = R.id.tvConfigFreeTip;
            TextView tvConfigFreeTip = ViewBindings.findChildViewById(rootView, id);
            if (tvConfigFreeTip == null) {
                break missingId;
            }

            id = R.id.tvConfigSeeHelp;
            TextView tvConfigSeeHelp = ViewBindings.findChildViewById(rootView, id);
            if (tvConfigSeeHelp == null) {
                break missingId;
            }

            // Casting the root throws ClassCastException if the layout's top element is not a
            // RelativeLayout, and the cast runs only after all seven lookups succeed.
            return new ConfigActivitySubDeviceConfigSearchBinding((RelativeLayout) rootView,
                    btnComplete, llActionBarLayout, mRippleView, rlContainer, rlRectContainer,
                    rlTopContainer, tvConfigFreeTip, tvConfigSeeHelp);
        }
        // This line is reached only through a break, and id then holds the last id tried. For
        // example, if btnComplete is found but ll_action_bar_layout is not, the message names
        // ll_action_bar_layout and the later views are never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
