/*
 * View binding for the def_header layout. It inflates the layout, then bind looks up the subtitle
 * and title TextViews under the root and keeps them in final fields. If either view is absent,
 * bind throws a NullPointerException naming that id's resource. The root view must be a
 * RelativeLayout.
 */
package com.calverex.smart.archer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.archer.R;

public final class DefHeaderBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView defSubTitle;

    @NonNull
    public final TextView defTitle;

    private DefHeaderBinding(@NonNull RelativeLayout rootView, @NonNull TextView defSubTitle,
            @NonNull TextView defTitle) {
        this.rootView = rootView;
        this.defSubTitle = defSubTitle;
        this.defTitle = defTitle;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DefHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DefHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with false lets the inflater build layout params from the parent without
        // attaching; attaching is done explicitly below.
        View view = inflater.inflate(R.layout.def_header, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static DefHeaderBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so a break leaves it holding the first id not found.
        // Lookups run in order: subtitle, then title.
        missingId: {
            id = R.id.def_subTitle;
            TextView defSubTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (defSubTitle == null) {
                break missingId;
            }
            id = R.id.def_title;
            TextView defTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (defTitle == null) {
                break missingId;
            }
            // Casts the root, which throws ClassCastException if it is not a RelativeLayout.
            return new DefHeaderBinding((RelativeLayout) rootView, defSubTitle, defTitle);
        }
        // getResourceName gives the full package:type/name form of the id for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
