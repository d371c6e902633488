/*
 * Binds the notification settings layout: a LinearLayout root with the cbToggle checkbox, the
 * rlNotifyToggle RelativeLayout, the rvNotifySets RecyclerView, the tvDeiceTip text and a plain
 * View named vCover. bind resolves the five children by id in that order before building the
 * binding. If any child is absent, bind throws and returns no binding.
 */
package com.sytanix.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytanix.main.R;

public final class ActivityNotifySetBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CheckBox cbToggle;

    @NonNull
    public final RelativeLayout rlNotifyToggle;

    @NonNull
    public final RecyclerView rvNotifySets;

    @NonNull
    public final TextView tvDeiceTip;

    /**
     * Declared as plain View, so bind accepts any widget type under the vCover id.
     */
    @NonNull
    public final View vCover;

    /**
     * Parameter order must match bind's call; each argument arrives non-null from a successful
     * lookup.
     */
    private ActivityNotifySetBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbToggle,
            @NonNull RelativeLayout rlNotifyToggle, @NonNull RecyclerView rvNotifySets,
            @NonNull TextView tvDeiceTip, @NonNull View vCover) {
        this.rootView = rootView;
        this.cbToggle = cbToggle;
        this.rlNotifyToggle = rlNotifyToggle;
        this.rvNotifySets = rvNotifySets;
        this.tvDeiceTip = tvDeiceTip;
        this.vCover = vCover;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNotifySetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNotifySetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the layout root, not the parent, is what bind receives;
        // attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_notify_set, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNotifySetBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one is reported by its resource name.
        int id;
        missingId: {
            // findChildViewById searches the subtrees of rootView's children, not rootView itself.
            // A view nested at any depth is found, but an id placed on the root would not be.
            id = R.id.cbToggle;
            CheckBox cbToggle = ViewBindings.findChildViewById(rootView, id);
            if (cbToggle == null) {
                break missingId;
            }

            id = R.id.rlNotifyToggle;
            RelativeLayout rlNotifyToggle = ViewBindings.findChildViewById(rootView, id);
            if (rlNotifyToggle == null) {
                break missingId;
            }

            id = R.id.rvNotifySets;
            RecyclerView rvNotifySets = ViewBindings.findChildViewById(rootView, id);
            if (rvNotifySets == null) {
                break missingId;
            }

            id = R.id.tvDeiceTip;
            TextView tvDeiceTip = ViewBindings.findChildViewById(rootView, id);
            if (tvDeiceTip == null) {
                break missingId;
            }

            id = R.id.vCover;
            // The generic lookup infers View here, so vCover matches any widget. The other lookups
            // infer their declared types, so a layout entry of the wrong widget type throws
            // ClassCastException on assignment.
            View vCover = ViewBindings.findChildViewById(rootView, id);
            if (vCover == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root; any other root type throws
            // ClassCastException.
            return new ActivityNotifySetBinding((LinearLayout) rootView, cbToggle, rlNotifyToggle,
                    rvNotifySets, tvDeiceTip, vCover);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
