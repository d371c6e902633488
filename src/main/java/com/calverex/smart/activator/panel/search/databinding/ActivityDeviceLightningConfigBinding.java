/*
 * Binds the lightning config layout to typed fields. inflate builds the layout without attaching
 * it, adds it to a parent only on request, and then hands it to bind. bind looks up each required
 * child by ID in a fixed order and throws on the first one not found. The root must be a
 * RelativeLayout, and it also serves as the rlTopContainer field.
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

public final class ActivityDeviceLightningConfigBinding implements ViewBinding {
    @NonNull
    public final Button btnComplete;
    @NonNull
    public final View llActionBarLayout;
    @NonNull
    public final RippleView mRippleView;
    /**
     * Exposed only through getRoot().
     */
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final RelativeLayout rlContainer;
    @NonNull
    public final RelativeLayout rlRectContainer;
    /**
     * Same object as the root: bind never looks up R.id.rlTopContainer and passes the root view in
     * this slot.
     */
    @NonNull
    public final RelativeLayout rlTopContainer;
    @NonNull
    public final TextView tvConfigFreeTip;
    @NonNull
    public final TextView tvConfigSeeHelp;

    private ActivityDeviceLightningConfigBinding(@NonNull RelativeLayout rootView, @NonNull Button btnComplete, @NonNull View llActionBarLayout, @NonNull RippleView mRippleView, @NonNull RelativeLayout rlContainer, @NonNull RelativeLayout rlRectContainer, @NonNull RelativeLayout rlTopContainer, @NonNull TextView tvConfigFreeTip, @NonNull TextView tvConfigSeeHelp) {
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

    @NonNull
    public static ActivityDeviceLightningConfigBinding bind(@NonNull View rootView) {
        // id holds the ID being looked up, and each failing branch copies its own idN back. For
        // example, if mRippleView is absent, id becomes id3 and the error names R.id.mRippleView.
        int id = R.id.btnComplete;
        Button btnComplete = (Button) ViewBindings.findChildViewById(rootView, id);
        if (btnComplete != null) {
            int id2 = R.id.ll_action_bar_layout;
            View llActionBarLayout = ViewBindings.findChildViewById(rootView, id2);
            if (llActionBarLayout != null) {
                int id3 = R.id.mRippleView;
                RippleView mRippleView = (RippleView) ViewBindings.findChildViewById(rootView, id3);
                if (mRippleView != null) {
                    int id4 = R.id.rlContainer;
                    RelativeLayout rlContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id4);
                    if (rlContainer != null) {
                        int id5 = R.id.rlRectContainer;
                        RelativeLayout rlRectContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id5);
                        if (rlRectContainer != null) {
                            // The root is cast only after the first five lookups succeed; a root
                            // that is not a RelativeLayout then throws ClassCastException rather
                            // than the missing-view error.
                            RelativeLayout relativeLayout = (RelativeLayout) rootView;
                            int id6 = R.id.tvConfigFreeTip;
                            TextView tvConfigFreeTip = (TextView) ViewBindings.findChildViewById(rootView, id6);
                            if (tvConfigFreeTip != null) {
                                int id7 = R.id.tvConfigSeeHelp;
                                TextView tvConfigSeeHelp = (TextView) ViewBindings.findChildViewById(rootView, id7);
                                if (tvConfigSeeHelp != null) {
                                    return new ActivityDeviceLightningConfigBinding(relativeLayout, btnComplete, llActionBarLayout, mRippleView, rlContainer, rlRectContainer, relativeLayout, tvConfigFreeTip, tvConfigSeeHelp);
                                }
                                id = id7;
                            } else {
                                id = id6;
                            }
                        } else {
                            id = id5;
                        }
                    } else {
                        id = id4;
                    }
                } else {
                    id = id3;
                }
            } else {
                id = id2;
            }
        }
        // Reached only from a failed lookup. getResourceName gives the full package:type/entry
        // name, so the message identifies the exact view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActivityDeviceLightningConfigBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, no parent layout params apply and the root stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDeviceLightningConfigBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false so the parent only supplies layout params. Adding is
        // done explicitly below, and attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_device_lightning_config, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
