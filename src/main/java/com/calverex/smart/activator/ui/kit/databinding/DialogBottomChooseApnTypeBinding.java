/*
 * Binds the dialog_bottom_choose_apn_type layout, a LinearLayout root with three TextViews, to
 * typed fields. The inflate methods create the view tree and forward its root to bind. bind looks
 * up cancel_tv, eSim_tv and sim_tv in that order and builds the binding only when all three exist.
 * A missing ID ends the binding with a NullPointerException that names the first ID not found.
 */
package com.calverex.smart.activator.ui.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.ui.kit.R;

/**
 * Immutable after construction: all view references are final and set once from bind.
 */
public final class DialogBottomChooseApnTypeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView cancelTv;

    @NonNull
    public final TextView eSimTv;

    @NonNull
    public final TextView simTv;

    private DialogBottomChooseApnTypeBinding(@NonNull LinearLayout rootView,
            @NonNull TextView cancelTv, @NonNull TextView eSimTv, @NonNull TextView simTv) {
        this.rootView = rootView;
        this.cancelTv = cancelTv;
        this.eSimTv = eSimTv;
        this.simTv = simTv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogBottomChooseApnTypeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent, when given, only supplies layout params during inflation; when attachToParent is
     * true, the root is then added with addView, which requires parent to be non-null.
     */
    @NonNull
    public static DialogBottomChooseApnTypeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_bottom_choose_apn_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups search rootView's subtree by ID, and the final cast requires rootView to be a
     * LinearLayout, or a ClassCastException is thrown.
     */
    @NonNull
    public static DialogBottomChooseApnTypeBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id is set before each lookup, so leaving the block on the first null keeps that ID for
        // the message: if eSim_tv is missing, it is reported even when sim_tv is missing too.
        missingId: {
            id = R.id.cancel_tv;
            TextView cancelTv = ViewBindings.findChildViewById(rootView, id);
            if (cancelTv == null) {
                break missingId;
            }

            id = R.id.eSim_tv;
            TextView eSimTv = ViewBindings.findChildViewById(rootView, id);
            if (eSimTv == null) {
                break missingId;
            }

            id = R.id.sim_tv;
            TextView simTv = ViewBindings.findChildViewById(rootView, id);
            if (simTv == null) {
                break missingId;
            }

            // The constructor runs only here, once every lookup has returned non-null.
            return new DialogBottomChooseApnTypeBinding((LinearLayout) rootView, cancelTv, eSimTv,
                    simTv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
