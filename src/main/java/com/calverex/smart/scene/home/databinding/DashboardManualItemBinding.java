/*
 * View binding for the dashboard_manual_item layout. Its root is a LinearLayout with one required
 * ScenesTabItemViewWrapper, manual_item. inflate creates the view tree and passes it to bind,
 * which wraps the root and the wrapper or throws if the wrapper is missing.
 */
package com.calverex.smart.scene.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.home.R;
import com.calverex.smart.uibizcomponents.scenestab.wrapper.ScenesTabItemViewWrapper;

public final class DashboardManualItemBinding implements ViewBinding {

    @NonNull
    public final ScenesTabItemViewWrapper manualItem;

    @NonNull
    private final LinearLayout rootView;

    private DashboardManualItemBinding(@NonNull LinearLayout linearLayout, @NonNull ScenesTabItemViewWrapper scenesTabItemViewWrapper) {
        this.rootView = linearLayout;
        this.manualItem = scenesTabItemViewWrapper;
    }

    @NonNull
    public static DashboardManualItemBinding bind(@NonNull View view) {
        // The lookup covers only descendants of view, so the root itself cannot supply this id.
        ScenesTabItemViewWrapper scenesTabItemViewWrapper = (ScenesTabItemViewWrapper) ViewBindings.findChildViewById(view, R.id.manual_item);
        if (scenesTabItemViewWrapper != null) {
            // Casting the root throws ClassCastException if the item layout root is not a
            // LinearLayout.
            return new DashboardManualItemBinding((LinearLayout) view, scenesTabItemViewWrapper);
        }
        // The missing id is reported by its resource name, so a layout edit that drops the wrapper
        // fails here when binding.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.manual_item)));
    }

    @NonNull
    public static DashboardManualItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates without a parent, so root layout params from the XML are not resolved.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static DashboardManualItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // attachToRoot is false so inflate returns the new view itself, and the parent only
        // supplies layout params.
        View viewInflate = layoutInflater.inflate(R.layout.dashboard_manual_item, viewGroup, false);
        if (z) {
            // Attaching needs a non-null parent; with z true and no parent, addView throws
            // NullPointerException.
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
