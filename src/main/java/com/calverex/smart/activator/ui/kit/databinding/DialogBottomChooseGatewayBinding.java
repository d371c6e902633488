/*
 * Binds the dialog_bottom_choose_gateway layout, a LinearLayout root holding two TextViews and a
 * RecyclerView, to typed fields. Either inflate method builds the view tree and forwards it to
 * bind. bind resolves cancelTv, recyclerview and tvSkip in that order and creates an instance only
 * when all three are found. Otherwise it throws a NullPointerException naming the first missing
 * ID.
 */
package com.calverex.smart.activator.ui.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.ui.kit.R;

/**
 * Every field is final and set once, so the binding keeps pointing at the same views for its whole
 * life.
 */
public final class DialogBottomChooseGatewayBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView cancelTv;

    /**
     * Only the RecyclerView widget is bound here; it is returned without an adapter or layout
     * manager being set on it.
     */
    @NonNull
    public final RecyclerView recyclerview;

    @NonNull
    public final TextView tvSkip;

    private DialogBottomChooseGatewayBinding(@NonNull LinearLayout rootView,
            @NonNull TextView cancelTv, @NonNull RecyclerView recyclerview,
            @NonNull TextView tvSkip) {
        this.rootView = rootView;
        this.cancelTv = cancelTv;
        this.recyclerview = recyclerview;
        this.tvSkip = tvSkip;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogBottomChooseGatewayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is always told not to attach; when attachToParent is true, the root is added
     * with addView, so parent must then be non-null.
     */
    @NonNull
    public static DialogBottomChooseGatewayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_bottom_choose_gateway, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Requires all three IDs inside rootView's subtree and a LinearLayout root, or it throws a
     * NullPointerException or a ClassCastException.
     */
    @NonNull
    public static DialogBottomChooseGatewayBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each lookup first records its ID in id, so the error names the first absent view: with
        // recyclerview and tvSkip both missing, recyclerview is reported.
        missingId: {
            id = R.id.cancelTv;
            TextView cancelTv = ViewBindings.findChildViewById(rootView, id);
            if (cancelTv == null) {
                break missingId;
            }

            id = R.id.recyclerview;
            RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
            if (recyclerview == null) {
                break missingId;
            }

            id = R.id.tvSkip;
            TextView tvSkip = ViewBindings.findChildViewById(rootView, id);
            if (tvSkip == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after all three views have been found, so a
            // missing ID is reported before a wrong root type is.
            return new DialogBottomChooseGatewayBinding((LinearLayout) rootView, cancelTv,
                    recyclerview, tvSkip);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
