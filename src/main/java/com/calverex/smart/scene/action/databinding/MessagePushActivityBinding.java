/*
 * Turns the message_push_activity layout, a FrameLayout with a RecyclerView and a toolbar, into a
 * typed holder. Both inflate overloads inflate the layout and delegate to bind. bind finds the
 * list first and the toolbar second, and builds the instance only when both exist. Its views are
 * exposed as public final fields, with the root behind getRoot.
 */
package com.calverex.smart.scene.action.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.action.R;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class MessagePushActivityBinding implements ViewBinding {

    @NonNull
    public final RecyclerView rvMessagePush;

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ThingCommonToolbar toolbar;

    private MessagePushActivityBinding(@NonNull FrameLayout frameLayout, @NonNull RecyclerView recyclerView, @NonNull ThingCommonToolbar thingCommonToolbar) {
        this.rootView = frameLayout;
        this.rvMessagePush = recyclerView;
        this.toolbar = thingCommonToolbar;
    }

    @NonNull
    public static MessagePushActivityBinding bind(@NonNull View view) {
        // If rv_message_push is missing, the toolbar is never looked up, so i still holds the
        // list's id and the message names it. A missing toolbar alone is reported as toolbar.
        int i = R.id.rv_message_push;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, i);
        if (recyclerView != null) {
            i = R.id.toolbar;
            ThingCommonToolbar thingCommonToolbar = (ThingCommonToolbar) ViewBindings.findChildViewById(view, i);
            if (thingCommonToolbar != null) {
                return new MessagePushActivityBinding((FrameLayout) view, recyclerView, thingCommonToolbar);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static MessagePushActivityBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        return getRootView();
    }

    @NonNull
    public static MessagePushActivityBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Passing false to the inflater returns the layout root rather than the parent. The manual
        // addView then attaches it only when asked, which requires viewGroup to be non-null.
        View inflate = layoutInflater.inflate(R.layout.message_push_activity, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public FrameLayout getRootView() {
        return this.rootView;
    }
}
