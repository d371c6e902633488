/*
 * Binds the config_success_dialog layout, a LinearLayout root holding a CustomStatusView and a
 * TextView, to typed fields. Both inflate methods create the view tree and pass its root to bind.
 * bind finds customView and tv by ID and builds the binding only if both are present; otherwise it
 * throws a NullPointerException naming the first missing ID.
 */
package com.calverex.smart.activator.ui.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.ui.kit.R;
import com.calverex.smart.uispecs.component.loading.CustomStatusView;

/**
 * All three references are final and fixed at construction, so the binding always refers to the
 * tree it was made from.
 */
public final class ConfigSuccessDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CustomStatusView customView;

    @NonNull
    public final TextView tv;

    private ConfigSuccessDialogBinding(@NonNull LinearLayout rootView,
            @NonNull CustomStatusView customView, @NonNull TextView tv) {
        this.rootView = rootView;
        this.customView = customView;
        this.tv = tv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConfigSuccessDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation never attaches on its own; when attachToParent is true, the root is added with
     * addView, so parent must be non-null in that case.
     */
    @NonNull
    public static ConfigSuccessDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.config_success_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a LinearLayout, because it is cast to that type before the binding is
     * built.
     */
    @NonNull
    public static ConfigSuccessDialogBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // customView is looked up before tv, so with both absent, the error names customView.
        missingId: {
            id = R.id.customView;
            CustomStatusView customView = ViewBindings.findChildViewById(rootView, id);
            if (customView == null) {
                break missingId;
            }

            id = R.id.tv;
            TextView tv = ViewBindings.findChildViewById(rootView, id);
            if (tv == null) {
                break missingId;
            }

            // Built only after both lookups have returned non-null views, which is why the fields
            // can be declared @NonNull.
            return new ConfigSuccessDialogBinding((LinearLayout) rootView, customView, tv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
