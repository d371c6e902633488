/*
 * Holds the lock member screen's views: a FrameLayout root, the toolbar and a RecyclerView for
 * family members. bind looks up the RecyclerView first and then the toolbar, and builds the
 * binding only when both exist. The inflate overloads load the lock member layout before passing
 * it to bind.
 */
package com.calverex.smart.scene.condition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.condition.R;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class LockMemberActivityBinding implements ViewBinding {

    /**
     * The list of family members on this screen; it is non-null once bind succeeds.
     */
    @NonNull
    public final RecyclerView rvFamilyMember;

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ThingCommonToolbar toolbar;

    private LockMemberActivityBinding(@NonNull FrameLayout frameLayout, @NonNull RecyclerView recyclerView, @NonNull ThingCommonToolbar thingCommonToolbar) {
        this.rootView = frameLayout;
        this.rvFamilyMember = recyclerView;
        this.toolbar = thingCommonToolbar;
    }

    @NonNull
    public static LockMemberActivityBinding bind(@NonNull View view) {
        // viewId tracks the current lookup, so a failure reports the id searched last.
        int viewId = R.id.rv_family_member;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, viewId);
        if (recyclerView != null) {
            // Example: a layout with the list but no toolbar leaves viewId at toolbar, and the
            // exception names toolbar.
            viewId = R.id.toolbar;
            ThingCommonToolbar thingCommonToolbar = (ThingCommonToolbar) ViewBindings.findChildViewById(view, viewId);
            if (thingCommonToolbar != null) {
                return new LockMemberActivityBinding((FrameLayout) view, recyclerView, thingCommonToolbar);
            }
        }
        // Throws NullPointerException instead of returning null, so callers never receive a partly
        // bound screen.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
    }

    @NonNull
    public static LockMemberActivityBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LockMemberActivityBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent only shapes the layout params here; attaching, if asked, is done just below.
        View viewInflate = layoutInflater.inflate(R.layout.lock_member_activity, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }
}
