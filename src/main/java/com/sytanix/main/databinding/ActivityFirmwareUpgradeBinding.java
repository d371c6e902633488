/*
 * Inflates the firmware upgrade layout and keeps typed references to ten of its child views, so
 * callers reach them as fields instead of doing their own lookups. Both inflate overloads hand the
 * new root to bind. bind finds every child by id, casts the root to RelativeLayout and then calls
 * the private constructor. A binding exists only when all ten children were found; otherwise bind
 * throws before any object is made. All fields are final, so a binding stays tied to the one view
 * tree it was built from.
 */
package com.sytanix.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytanix.main.R;

public final class ActivityFirmwareUpgradeBinding implements ViewBinding {
    /**
     * Kept private and returned by getRoot, which narrows ViewBinding's View return type to
     * RelativeLayout so callers need no cast.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button btnNext;

    @NonNull
    public final ImageView ivUpgrade;

    @NonNull
    public final LinearLayout llBottom;

    @NonNull
    public final LinearLayout llProgress;

    @NonNull
    public final LinearLayout llVersion;

    @NonNull
    public final ProgressBar progressPar;

    @NonNull
    public final RelativeLayout rlProgress;

    @NonNull
    public final TextView tvNewest;

    @NonNull
    public final TextView tvProgress;

    @NonNull
    public final TextView tvVersion;

    /**
     * Called only from bind, after every lookup succeeded, so each argument is non-null. The
     * parameters are positional and several share a type (four LinearLayout or RelativeLayout,
     * three TextView). Swapping two of them at the call in bind would still compile but would
     * point fields at the wrong views.
     */
    private ActivityFirmwareUpgradeBinding(@NonNull RelativeLayout rootView, @NonNull Button btnNext,
            @NonNull ImageView ivUpgrade, @NonNull LinearLayout llBottom, @NonNull LinearLayout llProgress,
            @NonNull LinearLayout llVersion, @NonNull ProgressBar progressPar,
            @NonNull RelativeLayout rlProgress, @NonNull TextView tvNewest, @NonNull TextView tvProgress,
            @NonNull TextView tvVersion) {
        this.rootView = rootView;
        this.btnNext = btnNext;
        this.ivUpgrade = ivUpgrade;
        this.llBottom = llBottom;
        this.llProgress = llProgress;
        this.llVersion = llVersion;
        this.progressPar = progressPar;
        this.rlProgress = rlProgress;
        this.tvNewest = tvNewest;
        this.tvProgress = tvProgress;
        this.tvVersion = tvVersion;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent: the root gets no layout params from a container and is not attached
     * anywhere.
     */
    @NonNull
    public static ActivityFirmwareUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFirmwareUpgradeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is fixed at false, so inflate returns the layout's own root rather than the
        // parent, while a given parent still supplies layout params. Attaching is done by addView
        // below, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_firmware_upgrade, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFirmwareUpgradeBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one is reported by its resource name.
        int id;
        // Example: if btnNext and ivUpgrade are found but llBottom is not, the break leaves id
        // equal to R.id.llBottom. The exception then names llBottom even if later views are
        // missing too.
        missingId: {
            id = R.id.btnNext;
            Button btnNext = ViewBindings.findChildViewById(rootView, id);
            if (btnNext == null) {
                break missingId;
            }

            id = R.id.ivUpgrade;
            ImageView ivUpgrade = ViewBindings.findChildViewById(rootView, id);
            if (ivUpgrade == null) {
                break missingId;
            }

            id = R.id.llBottom;
            LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
            if (llBottom == null) {
                break missingId;
            }

            id = R.id.llProgress;
            LinearLayout llProgress = ViewBindings.findChildViewById(rootView, id);
            if (llProgress == null) {
                break missingId;
            }

            id = R.id.llVersion;
            LinearLayout llVersion = ViewBindings.findChildViewById(rootView, id);
            if (llVersion == null) {
                break missingId;
            }

            id = R.id.progressPar;
            ProgressBar progressPar = ViewBindings.findChildViewById(rootView, id);
            if (progressPar == null) {
                break missingId;
            }

            id = R.id.rlProgress;
            RelativeLayout rlProgress = ViewBindings.findChildViewById(rootView, id);
            if (rlProgress == null) {
                break missingId;
            }

            id = R.id.tvNewest;
            TextView tvNewest = ViewBindings.findChildViewById(rootView, id);
            if (tvNewest == null) {
                break missingId;
            }

            id = R.id.tvProgress;
            TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
            if (tvProgress == null) {
                break missingId;
            }

            id = R.id.tvVersion;
            TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
            if (tvVersion == null) {
                break missingId;
            }

            // The cast assumes the layout's top element is a RelativeLayout; any other root type
            // throws ClassCastException here, even after every child was found.
            return new ActivityFirmwareUpgradeBinding((RelativeLayout) rootView, btnNext, ivUpgrade,
                    llBottom, llProgress, llVersion, progressPar, rlProgress, tvNewest,
                    tvProgress, tvVersion);
        }
        // Reached only through a break, so id holds the id of the first missing view in lookup
        // order. getResourceName turns it into the package:id/name string used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
