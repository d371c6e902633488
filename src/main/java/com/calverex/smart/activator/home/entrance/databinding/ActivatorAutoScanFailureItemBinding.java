/*
 * Gives typed, final references to the views of the activator_auto_scan_failure_item layout. Both
 * inflate overloads inflate that layout and pass its root to bind. bind looks up each required
 * child in a fixed order and builds the instance through the private constructor, or throws naming
 * the first child it cannot find. The root RelativeLayout is stored twice, as rootView and as
 * rlSearchTimeout, so both refer to one object.
 */
package com.calverex.smart.activator.home.entrance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.home.entrance.R;

public final class ActivatorAutoScanFailureItemBinding implements ViewBinding {

    @NonNull
    public final TextView btnRetry;

    @NonNull
    public final TextView ivSearchTimeoutIcon;

    @NonNull
    public final RelativeLayout rlRetry;

    @NonNull
    public final RelativeLayout rlSearchTimeout;

    @NonNull
    public final RelativeLayout rltip;

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView tvHelpContent;

    @NonNull
    public final TextView tvTitle;

    /**
     * Called only from bind once every lookup has succeeded, so no field is ever null.
     */
    private ActivatorAutoScanFailureItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnRetry, @NonNull TextView ivSearchTimeoutIcon, @NonNull RelativeLayout rlRetry, @NonNull RelativeLayout rlSearchTimeout, @NonNull RelativeLayout rltip, @NonNull TextView tvHelpContent, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnRetry = btnRetry;
        this.ivSearchTimeoutIcon = ivSearchTimeoutIcon;
        this.rlRetry = rlRetry;
        this.rlSearchTimeout = rlSearchTimeout;
        this.rltip = rltip;
        this.tvHelpContent = tvHelpContent;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static ActivatorAutoScanFailureItemBinding bind(@NonNull View view) {
        // id is set before each lookup so that, when one returns null, it still holds the missing
        // ID; with btnRetry and ivSearchTimeoutIcon found but rlRetry absent, the message names
        // R.id.rlRetry.
        int id = R.id.btnRetry;
        // The cast throws ClassCastException if the view with this ID is of another type.
        TextView btnRetry = (TextView) ViewBindings.findChildViewById(view, id);
        if (btnRetry != null) {
            id = R.id.ivSearchTimeoutIcon;
            TextView ivSearchTimeoutIcon = (TextView) ViewBindings.findChildViewById(view, id);
            if (ivSearchTimeoutIcon != null) {
                id = R.id.rlRetry;
                RelativeLayout rlRetry = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                if (rlRetry != null) {
                    // The root layout doubles as rlSearchTimeout
                    RelativeLayout rlSearchTimeout = (RelativeLayout) view;
                    id = R.id.rltip;
                    RelativeLayout rltip = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                    if (rltip != null) {
                        id = R.id.tvHelpContent;
                        TextView tvHelpContent = (TextView) ViewBindings.findChildViewById(view, id);
                        if (tvHelpContent != null) {
                            id = R.id.tvTitle;
                            TextView tvTitle = (TextView) ViewBindings.findChildViewById(view, id);
                            if (tvTitle != null) {
                                return new ActivatorAutoScanFailureItemBinding(rlSearchTimeout, btnRetry, ivSearchTimeoutIcon, rlRetry, rlSearchTimeout, rltip, tvHelpContent, tvTitle);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the int ID kept in id into a readable resource name for the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ActivatorAutoScanFailureItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivatorAutoScanFailureItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false so the call returns the layout root rather than the parent; a
        // non-null viewGroup still supplies LayoutParams for it.
        View inflate = layoutInflater.inflate(R.layout.activator_auto_scan_failure_item, viewGroup, false);
        if (attachToParent) {
            // This path requires a non-null viewGroup, since addView is called on it.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
