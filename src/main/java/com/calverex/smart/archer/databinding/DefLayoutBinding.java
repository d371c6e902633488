/*
 * View binding for the def_layout row. It inflates the layout, then bind looks up six child views
 * by id under the root and stores them with the root in final fields. The first absent view stops
 * binding with a NullPointerException naming its id resource. The root doubles as the flItem
 * container and must be a RelativeLayout.
 */
package com.calverex.smart.archer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.archer.R;

public final class DefLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView defArrow;

    @NonNull
    public final TextView defSubTitle;

    @NonNull
    public final TextView defTitle;

    @NonNull
    public final RelativeLayout flItem;

    @NonNull
    public final ImageView ivRedDot;

    @NonNull
    public final LinearLayout llTitle;

    @NonNull
    public final LinearLayout menuListLayout;

    /**
     * Only reached from bind, after every required child has been found.
     */
    private DefLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView defArrow,
            @NonNull TextView defSubTitle, @NonNull TextView defTitle, @NonNull RelativeLayout flItem,
            @NonNull ImageView ivRedDot, @NonNull LinearLayout llTitle, @NonNull LinearLayout menuListLayout) {
        this.rootView = rootView;
        this.defArrow = defArrow;
        this.defSubTitle = defSubTitle;
        this.defTitle = defTitle;
        this.flItem = flItem;
        this.ivRedDot = ivRedDot;
        this.llTitle = llTitle;
        this.menuListLayout = menuListLayout;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DefLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DefLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent supplies layout params here, but the view is attached only by the explicit
        // addView below.
        View view = inflater.inflate(R.layout.def_layout, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true.
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static DefLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup records its id first, so breaking out leaves id on the first missing view.
        // The order is arrow, subtitle, title, red dot, title row, menu list.
        missingId: {
            id = R.id.def_arrow;
            ImageView defArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (defArrow == null) {
                break missingId;
            }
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
            // flItem is the root itself rather than a child lookup, so it can never be the missing
            // view and id is left unchanged.
            RelativeLayout flItem = (RelativeLayout) rootView;
            id = R.id.iv_red_dot;
            ImageView ivRedDot = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivRedDot == null) {
                break missingId;
            }
            id = R.id.ll_title;
            LinearLayout llTitle = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llTitle == null) {
                break missingId;
            }
            id = R.id.menu_list_layout;
            LinearLayout menuListLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (menuListLayout == null) {
                break missingId;
            }
            // rootView is cast again here; a root that is not a RelativeLayout fails with
            // ClassCastException at the earlier cast.
            return new DefLayoutBinding((RelativeLayout) rootView, defArrow, defSubTitle, defTitle, flItem, ivRedDot, llTitle, menuListLayout);
        }
        // Resolves the recorded id to its package:type/name form for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
