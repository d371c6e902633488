/*
 * Binds the config_activity_device_config_help layout: a back ImageView, a RecyclerView and a
 * title TextView under a LinearLayout root. inflate creates the view detached, attaches it only on
 * request, and then calls bind. bind resolves the three children in order and throws naming the
 * first one missing. The root is stored twice: privately for getRoot() and as the public rootView
 * field.
 */
package com.calverex.smart.activator.panel.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.panel.search.R;

public final class ConfigActivityDeviceConfigHelpBinding implements ViewBinding {
    @NonNull
    public final ImageView ivBack;
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Same LinearLayout as rootLayout, because bind passes the cast root for both, so either field
     * reaches the one view.
     */
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final RecyclerView rv;
    @NonNull
    public final TextView toolbarTitle;

    private ConfigActivityDeviceConfigHelpBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView ivBack, @NonNull LinearLayout rootView, @NonNull RecyclerView rv, @NonNull TextView toolbarTitle) {
        this.rootLayout = rootLayout;
        this.ivBack = ivBack;
        this.rootView = rootView;
        this.rv = rv;
        this.toolbarTitle = toolbarTitle;
    }

    @NonNull
    public static ConfigActivityDeviceConfigHelpBinding bind(@NonNull View rootView) {
        // id tracks the lookup under way. A missing rv sets id to id2, and a missing toolbar_title
        // sets it to id3, so the message names that view.
        int id = R.id.iv_back;
        ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (ivBack != null) {
            // The cast runs after ivBack is found but before rv is looked up, so a root that is
            // not a LinearLayout throws ClassCastException at this point.
            LinearLayout linearLayout = (LinearLayout) rootView;
            int id2 = R.id.rv;
            RecyclerView rv = (RecyclerView) ViewBindings.findChildViewById(rootView, id2);
            if (rv != null) {
                int id3 = R.id.toolbar_title;
                TextView toolbarTitle = (TextView) ViewBindings.findChildViewById(rootView, id3);
                if (toolbarTitle != null) {
                    return new ConfigActivityDeviceConfigHelpBinding(linearLayout, ivBack, linearLayout, rv, toolbarTitle);
                }
                id = id3;
            } else {
                id = id2;
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ConfigActivityDeviceConfigHelpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConfigActivityDeviceConfigHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the parent only provides layout params; attachToParent
        // true needs a non-null parent.
        View root = inflater.inflate(R.layout.config_activity_device_config_help, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        // Returns the private copy of the root, which is the same view as the public rootView.
        return this.rootLayout;
    }
}
