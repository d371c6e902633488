/*
 * Inflates the main layout and binds its two FrameLayout containers and its CommonTabLayout under
 * a RelativeLayout root. Both inflate overloads go through bind. bind looks up fl_container,
 * fragmentContent and tab_layout in that order and builds the binding only if all three are
 * present.
 */
package com.sytanix.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytanix.baseui.view.tablayout.CommonTabLayout;
import com.sytanix.main.R;

public final class ActivityMainMyBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final FrameLayout flContainer;

    @NonNull
    public final FrameLayout fragmentContent;

    @NonNull
    public final CommonTabLayout tabLayout;

    /**
     * flContainer and fragmentContent are both FrameLayout, so their order here must match bind's
     * call. If the two are swapped, each field points at the other's view and the compiler reports
     * nothing.
     */
    private ActivityMainMyBinding(@NonNull RelativeLayout rootView,
            @NonNull FrameLayout flContainer, @NonNull FrameLayout fragmentContent,
            @NonNull CommonTabLayout tabLayout) {
        this.rootView = rootView;
        this.flContainer = flContainer;
        this.fragmentContent = fragmentContent;
        this.tabLayout = tabLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainMyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainMyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so inflate returns the layout root, not the parent. Attaching
        // happens through addView below only when asked, and then parent must be non-null.
        View root = inflater.inflate(R.layout.activity_main_my, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainMyBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one is reported by its resource name.
        int id;
        missingId: {
            // The resource ids here differ from the field names (fl_container for flContainer,
            // tab_layout for tabLayout); a missing view is reported under its resource id.
            id = R.id.fl_container;
            FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
            if (flContainer == null) {
                break missingId;
            }

            id = R.id.fragmentContent;
            FrameLayout fragmentContent = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContent == null) {
                break missingId;
            }

            id = R.id.tab_layout;
            CommonTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            return new ActivityMainMyBinding((RelativeLayout) rootView, flContainer, fragmentContent,
                    tabLayout);
        }
        // id still holds the last id tried, which is the one whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
