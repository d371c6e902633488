/*
 * Binds the QC config help layout, a RelativeLayout root holding an action bar view and two text
 * views. The root is stored twice, privately for getRoot and in the public rootView field, and
 * both hold the same object. bind finds the three children by id and reuses the root for the
 * public field, then throws an exception naming the first id that is absent.
 */
package com.calverex.smart.activator.device.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.device.guide.R;

public final class ActivatorActivityQcConfigHelpBinding implements ViewBinding {

    /**
     * getRoot returns this; in every binding made by bind, it is the same object as the public
     * rootView field.
     */
    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    public final View llActionBarLayout;

    /**
     * Holds the layout root itself, not a child found by id.
     */
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final TextView tvHelpContent;

    @NonNull
    public final TextView tvHelpTitle;

    /**
     * The parameter rootView goes to rootLayout and rootView2 goes to the public rootView field;
     * bind passes the same object for both.
     */
    private ActivatorActivityQcConfigHelpBinding(@NonNull RelativeLayout rootView,
            @NonNull View llActionBarLayout, @NonNull RelativeLayout rootView2,
            @NonNull TextView tvHelpContent, @NonNull TextView tvHelpTitle) {
        this.rootLayout = rootView;
        this.llActionBarLayout = llActionBarLayout;
        this.rootView = rootView2;
        this.tvHelpContent = tvHelpContent;
        this.tvHelpTitle = tvHelpTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivatorActivityQcConfigHelpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivatorActivityQcConfigHelpBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activator_activity_qc_config_help, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivatorActivityQcConfigHelpBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.ll_action_bar_layout;
            // Kept as a plain View, so the action bar entry may be any view type.
            View llActionBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (llActionBarLayout == null) {
                break missingId;
            }

            // The root is reused directly rather than looked up, so this step cannot fail as
            // missing; the cast fails if the root is not a RelativeLayout.
            RelativeLayout rootView2 = (RelativeLayout) rootView;

            id = R.id.tv_help_content;
            TextView tvHelpContent = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvHelpContent == null) {
                break missingId;
            }

            id = R.id.tv_help_title;
            TextView tvHelpTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvHelpTitle == null) {
                break missingId;
            }

            return new ActivatorActivityQcConfigHelpBinding((RelativeLayout) rootView, llActionBarLayout, rootView2,
                    tvHelpContent, tvHelpTitle);
        }
        // id still holds the id of the lookup that broke out, which is always one of the three
        // child ids, never the root.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
