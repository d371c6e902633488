/*
 * Binds the config_choosewifi_inputpassword_copy layout to typed fields: a LinearLayout root plus
 * thirteen child views found by ID. Callers either inflate the layout through one of the two
 * inflate methods or pass an already inflated view to bind, and both paths end in bind. bind looks
 * up every ID in a fixed order and calls the private constructor only after all lookups succeed,
 * so each public field of a returned instance is non-null. A missing ID stops the whole binding
 * with a NullPointerException that names that resource.
 */
package com.calverex.smart.activator.ui.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.ui.kit.R;

/**
 * Every reference is final and set once in the private constructor, so an instance stays tied to
 * the view tree it was built from; binding a different tree needs a new instance.
 */
public final class ConfigChoosewifiInputpasswordCopyBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, which returns it typed as the layout's
     * LinearLayout root.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText etPassword;

    @NonNull
    public final EditText etSSID;

    @NonNull
    public final ImageView ivLock;

    @NonNull
    public final ImageView ivSwitch;

    @NonNull
    public final ImageView ivWifi;

    @NonNull
    public final TextView permissionTip;

    @NonNull
    public final RelativeLayout rlContainerWifiSsid;

    @NonNull
    public final RelativeLayout rlContainerWifiSsidPass;

    @NonNull
    public final TextView tvChange;

    @NonNull
    public final TextView tvPwdError;

    @NonNull
    public final TextView tvPwdErrorTip;

    /**
     * view1 and viewError are typed only as View, so widget-specific methods on them need a cast.
     */
    @NonNull
    public final View view1;

    @NonNull
    public final View viewError;

    private ConfigChoosewifiInputpasswordCopyBinding(@NonNull LinearLayout rootView,
            @NonNull EditText etPassword, @NonNull EditText etSSID, @NonNull ImageView ivLock,
            @NonNull ImageView ivSwitch, @NonNull ImageView ivWifi,
            @NonNull TextView permissionTip, @NonNull RelativeLayout rlContainerWifiSsid,
            @NonNull RelativeLayout rlContainerWifiSsidPass, @NonNull TextView tvChange,
            @NonNull TextView tvPwdError, @NonNull TextView tvPwdErrorTip, @NonNull View view1,
            @NonNull View viewError) {
        this.rootView = rootView;
        this.etPassword = etPassword;
        this.etSSID = etSSID;
        this.ivLock = ivLock;
        this.ivSwitch = ivSwitch;
        this.ivWifi = ivWifi;
        this.permissionTip = permissionTip;
        this.rlContainerWifiSsid = rlContainerWifiSsid;
        this.rlContainerWifiSsidPass = rlContainerWifiSsidPass;
        this.tvChange = tvChange;
        this.tvPwdError = tvPwdError;
        this.tvPwdErrorTip = tvPwdErrorTip;
        this.view1 = view1;
        this.viewError = viewError;
    }

    /**
     * Returns the same view that was passed to bind, cast to LinearLayout there.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment, so the root gets no layout params from a
     * container, and the caller must add getRoot() to a hierarchy itself.
     */
    @NonNull
    public static ConfigChoosewifiInputpasswordCopyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is always told not to attach, so parent is used only to build the root's layout
     * params; attaching, if asked for, is done separately with addView. When attachToParent is
     * true, parent must be non-null because addView is called on it.
     */
    @NonNull
    public static ConfigChoosewifiInputpasswordCopyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.config_choosewifi_inputpassword_copy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any view whose subtree holds all thirteen IDs, but the cast before construction
     * requires rootView itself to be a LinearLayout, or a ClassCastException is thrown.
     */
    @NonNull
    public static ConfigChoosewifiInputpasswordCopyBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id is overwritten before each lookup, so when a lookup fails and the block is left, id
        // still holds the ID that was not found. Lookups run top to bottom, so only the first
        // missing ID is reported: if both iv_lock and tvChange are absent, the message names
        // iv_lock.
        missingId: {
            id = R.id.etPassword;
            EditText etPassword = ViewBindings.findChildViewById(rootView, id);
            if (etPassword == null) {
                break missingId;
            }

            id = R.id.etSSID;
            EditText etSSID = ViewBindings.findChildViewById(rootView, id);
            if (etSSID == null) {
                break missingId;
            }

            id = R.id.iv_lock;
            ImageView ivLock = ViewBindings.findChildViewById(rootView, id);
            if (ivLock == null) {
                break missingId;
            }

            id = R.id.ivSwitch;
            ImageView ivSwitch = ViewBindings.findChildViewById(rootView, id);
            if (ivSwitch == null) {
                break missingId;
            }

            id = R.id.ivWifi;
            ImageView ivWifi = ViewBindings.findChildViewById(rootView, id);
            if (ivWifi == null) {
                break missingId;
            }

            id = R.id.permissionTip;
            TextView permissionTip = ViewBindings.findChildViewById(rootView, id);
            if (permissionTip == null) {
                break missingId;
            }

            id = R.id.rl_container_wifi_ssid;
            RelativeLayout rlContainerWifiSsid = ViewBindings.findChildViewById(rootView, id);
            if (rlContainerWifiSsid == null) {
                break missingId;
            }

            id = R.id.rl_container_wifi_ssid_pass;
            RelativeLayout rlContainerWifiSsidPass = ViewBindings.findChildViewById(rootView, id);
            if (rlContainerWifiSsidPass == null) {
                break missingId;
            }

            id = R.id.tvChange;
            TextView tvChange = ViewBindings.findChildViewById(rootView, id);
            if (tvChange == null) {
                break missingId;
            }

            id = R.id.tvPwdError;
            TextView tvPwdError = ViewBindings.findChildViewById(rootView, id);
            if (tvPwdError == null) {
                break missingId;
            }

            id = R.id.tvPwdErrorTip;
            TextView tvPwdErrorTip = ViewBindings.findChildViewById(rootView, id);
            if (tvPwdErrorTip == null) {
                break missingId;
            }

            id = R.id.view1;
            View view1 = ViewBindings.findChildViewById(rootView, id);
            if (view1 == null) {
                break missingId;
            }

            id = R.id.viewError;
            View viewError = ViewBindings.findChildViewById(rootView, id);
            if (viewError == null) {
                break missingId;
            }

            return new ConfigChoosewifiInputpasswordCopyBinding((LinearLayout) rootView, etPassword,
                    etSSID, ivLock, ivSwitch, ivWifi, permissionTip, rlContainerWifiSsid,
                    rlContainerWifiSsidPass, tvChange, tvPwdError, tvPwdErrorTip, view1, viewError);
        }
        // getResourceName turns the numeric ID into its full resource name for the message; if
        // these resources do not know the ID, it throws Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
