/*
 * Binds the personal_notification_tip_view layout, exposing its go and title TextViews together
 * with the LinearLayout root. inflate builds the tree and hands it to bind. bind looks up each
 * child by id in a fixed order and throws with the resource name of the first one it cannot find.
 */
package com.calverex.smart.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.message.R;

public final class PersonalNotificationTipViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView goView;

    @NonNull
    public final TextView titleView;

    private PersonalNotificationTipViewBinding(@NonNull LinearLayout rootView,
            @NonNull TextView goView, @NonNull TextView titleView) {
        this.rootView = rootView;
        this.goView = goView;
        this.titleView = titleView;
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
    public static PersonalNotificationTipViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PersonalNotificationTipViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the layout root itself, which bind needs.
        // Attaching happens afterwards through addView, and only when attachToParent is true.
        View root = inflater.inflate(R.layout.personal_notification_tip_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PersonalNotificationTipViewBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id kept for the error message.
        int id;
        missingId: {
            id = R.id.go_view;
            // A view that carries go_view but is not a TextView fails this cast with
            // ClassCastException rather than reaching the missing-view path.
            TextView goView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (goView == null) {
                break missingId;
            }

            id = R.id.title_view;
            TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            return new PersonalNotificationTipViewBinding((LinearLayout) rootView, goView, titleView);
        }
        // getResourceName gives the package:type/entry form, so a missing title view produces a
        // message ending in id/title_view. id still holds the last id tried, because every break
        // comes right after that id is assigned.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
