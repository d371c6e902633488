/*
 * Binds the personal_tab_message layout, giving a tab label TextView and a red-dot ImageView under
 * a LinearLayout root. Both inflate overloads route to bind. bind fetches the two children by id
 * and throws with the missing one's resource name if either is absent.
 */
package com.calverex.smart.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.message.R;

public final class PersonalTabMessageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivRedDot;

    @NonNull
    public final TextView tvTab;

    private PersonalTabMessageBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivRedDot,
            @NonNull TextView tvTab) {
        this.rootView = rootView;
        this.ivRedDot = ivRedDot;
        this.tvTab = tvTab;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return this.rootView;
    }

    @NonNull
    public static PersonalTabMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PersonalTabMessageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here keeps the layout root as the return value. When attachToParent is
        // true, the root is added to parent afterwards, which requires a non-null parent.
        View root = inflater.inflate(R.layout.personal_tab_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PersonalTabMessageBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id kept for the error message.
        int id;
        missingId: {
            id = R.id.iv_red_dot;
            // ivRedDot is checked before tvTab, so if both are missing the message names
            // iv_red_dot only.
            ImageView ivRedDot = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivRedDot == null) {
                break missingId;
            }

            id = R.id.tv_tab;
            TextView tvTab = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTab == null) {
                break missingId;
            }

            // Casting the root to LinearLayout is the last step, so a wrong root type is reported
            // only after both children were found.
            return new PersonalTabMessageBinding((LinearLayout) rootView, ivRedDot, tvTab);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
