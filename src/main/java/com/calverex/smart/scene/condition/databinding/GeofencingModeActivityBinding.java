/*
 * Holds the geofencing mode screen's views: a ConstraintLayout root, the mode RecyclerView, the
 * toolbar and an explanation TextView. bind resolves the three children one after another and
 * builds the binding only when all of them are present. Otherwise it throws, naming the first one
 * it could not find. The inflate overloads load the screen layout and finish in bind.
 */
package com.calverex.smart.scene.condition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.condition.R;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class GeofencingModeActivityBinding implements ViewBinding {

    @NonNull
    public final RecyclerView rvGeofencingMode;

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ThingCommonToolbar toolbar;

    @NonNull
    public final TextView tvGeofenceExplain;

    private GeofencingModeActivityBinding(@NonNull ConstraintLayout constraintLayout, @NonNull RecyclerView recyclerView, @NonNull ThingCommonToolbar thingCommonToolbar, @NonNull TextView textView) {
        this.rootView = constraintLayout;
        this.rvGeofencingMode = recyclerView;
        this.toolbar = thingCommonToolbar;
        this.tvGeofenceExplain = textView;
    }

    @NonNull
    public static GeofencingModeActivityBinding bind(@NonNull View view) {
        // viewId always holds the id being searched, so the exception below names the view that
        // was actually missing.
        int viewId = R.id.rv_geofencing_mode;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, viewId);
        if (recyclerView != null) {
            // Reassigned before each lookup. If the RecyclerView is found but the toolbar is not,
            // viewId stays at toolbar and the message names toolbar; later ids are never tried.
            viewId = R.id.toolbar;
            ThingCommonToolbar thingCommonToolbar = (ThingCommonToolbar) ViewBindings.findChildViewById(view, viewId);
            if (thingCommonToolbar != null) {
                viewId = R.id.tv_geofence_explain;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, viewId);
                if (textView != null) {
                    return new GeofencingModeActivityBinding((ConstraintLayout) view, recyclerView, thingCommonToolbar, textView);
                }
            }
        }
        // Shared failure path for all three lookups; getResourceName turns the id into its full
        // name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
    }

    @NonNull
    public static GeofencingModeActivityBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static GeofencingModeActivityBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View viewInflate = layoutInflater.inflate(R.layout.geofencing_mode_activity, viewGroup, false);
        // attachToParent true needs a non-null viewGroup, since addView is called on it directly.
        if (attachToParent) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }
}
