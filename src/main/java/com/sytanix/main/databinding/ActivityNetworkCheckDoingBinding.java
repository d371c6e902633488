/*
 * Binds the in-progress network check layout, whose root is a LinearLayout rather than a
 * RelativeLayout, to a progress bar and three text views. inflate hands the inflated root to bind.
 * bind looks up progressPar, tvBottom, tvProgress and tvTop in that order and stops at the first
 * one missing, throwing before any binding is built.
 */
package com.sytanix.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytanix.main.R;

public final class ActivityNetworkCheckDoingBinding implements ViewBinding {
    /**
     * Typed as LinearLayout, so getRoot returns a LinearLayout and bind casts the root to that
     * type.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ProgressBar progressPar;

    @NonNull
    public final TextView tvBottom;

    @NonNull
    public final TextView tvProgress;

    @NonNull
    public final TextView tvTop;

    /**
     * tvBottom, tvProgress and tvTop are all TextView, so the compiler cannot catch a swap among
     * them; keep this order identical to bind's call.
     */
    private ActivityNetworkCheckDoingBinding(@NonNull LinearLayout rootView,
            @NonNull ProgressBar progressPar, @NonNull TextView tvBottom,
            @NonNull TextView tvProgress, @NonNull TextView tvTop) {
        this.rootView = rootView;
        this.progressPar = progressPar;
        this.tvBottom = tvBottom;
        this.tvProgress = tvProgress;
        this.tvTop = tvTop;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNetworkCheckDoingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNetworkCheckDoingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout params here; it is attached below, and only
        // if attachToParent is true.
        View root = inflater.inflate(R.layout.activity_network_check_doing, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNetworkCheckDoingBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one is reported by its resource name.
        int id;
        // Example: with both tvBottom and tvProgress absent, the break fires at tvBottom first, so
        // only tvBottom is named in the exception.
        missingId: {
            id = R.id.progressPar;
            ProgressBar progressPar = ViewBindings.findChildViewById(rootView, id);
            if (progressPar == null) {
                break missingId;
            }

            id = R.id.tvBottom;
            TextView tvBottom = ViewBindings.findChildViewById(rootView, id);
            if (tvBottom == null) {
                break missingId;
            }

            id = R.id.tvProgress;
            TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
            if (tvProgress == null) {
                break missingId;
            }

            id = R.id.tvTop;
            TextView tvTop = ViewBindings.findChildViewById(rootView, id);
            if (tvTop == null) {
                break missingId;
            }

            // A root of any type other than LinearLayout throws ClassCastException here, after all
            // four children were found.
            return new ActivityNetworkCheckDoingBinding((LinearLayout) rootView, progressPar,
                    tvBottom, tvProgress, tvTop);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
