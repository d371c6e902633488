/*
 * Binds one room row layout to typed fields. inflate builds the layout's view tree, then bind
 * finds five child views by id and stores them, with the root, in final fields. The lookups run in
 * a fixed order and stop at the first id that cannot be found; bind then throws an exception
 * naming that id's resource. The view passed to bind is cast to RelativeLayout, so the layout's
 * top view must be one, and getRoot returns it through getRootLayout.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.family.main.view.R;

public final class RoomtagManagmentRoomItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView imvremove;

    @NonNull
    public final ImageView ivTouch;

    @NonNull
    public final RelativeLayout rlTouch;

    @NonNull
    public final TextView tvDevNum;

    @NonNull
    public final TextView tvRoom;

    /**
     * Private, so instances come only from bind, which checks every child for null before calling
     * it.
     */
    private RoomtagManagmentRoomItemBinding(@NonNull RelativeLayout relativeLayout, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull RelativeLayout relativeLayout2, @NonNull TextView textView, @NonNull TextView textView2) {
        this.rootView = relativeLayout;
        this.imvremove = imageView;
        this.ivTouch = imageView2;
        this.rlTouch = relativeLayout2;
        this.tvDevNum = textView;
        this.tvRoom = textView2;
    }

    @NonNull
    public static RoomtagManagmentRoomItemBinding bind(@NonNull View view) {
        // Holds the id of the view being looked up, so a missing one can be reported
        int id = R.id.imvremove;
        // Each cast assumes the layout declares this id with the matching view type; a view of
        // another type throws ClassCastException here instead of the missing-view error.
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = R.id.iv_touch;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, id);
            if (imageView2 != null) {
                id = R.id.rlTouch;
                RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                if (relativeLayout != null) {
                    id = R.id.tvDevNum;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                    if (textView != null) {
                        id = R.id.tvRoom;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                        if (textView2 != null) {
                            // The root itself is cast, so a view that is not a RelativeLayout
                            // fails here even when all five children exist.
                            return new RoomtagManagmentRoomItemBinding((RelativeLayout) view, imageView, imageView2, relativeLayout, textView, textView2);
                        }
                    }
                }
            }
        }
        // Reached from any failed check, with id still set to the id just tried. For example, if
        // tvDevNum is missing, the message names R.id.tvDevNum and tvRoom is never looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static RoomtagManagmentRoomItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With no parent, the inflated layout's own layout params are not resolved against a
        // container, and it stays detached.
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public View getRoot() {
        return getRootLayout();
    }

    @NonNull
    public static RoomtagManagmentRoomItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflated with attachToRoot false so that the call returns the layout's own root rather
        // than the parent. The parent is still used to build layout params, and attaching is done
        // by hand with addView only when asked.
        View viewInflate = layoutInflater.inflate(R.layout.roomtag_managment_room_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @NonNull
    public RelativeLayout getRootLayout() {
        return this.rootView;
    }
}
