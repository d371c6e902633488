/*
 * Binds the dialog_select layout: a LinearLayout root with two TextViews and one RecyclerView. The
 * inflate overloads inflate the layout and hand the root to bind. bind looks up the three children
 * by id and creates the binding through the private constructor only if all three are found;
 * otherwise it throws naming the first missing id.
 */
package com.sytanix.baseui.databinding;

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

import com.sytanix.baseui.R;

public final class DialogSelectBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btDialogConfirm;

    @NonNull
    public final RecyclerView rvOptions;

    @NonNull
    public final TextView tvDialogTitle;

    /**
     * Called only by bind after the null checks, and it stores the references unchanged.
     */
    private DialogSelectBinding(@NonNull LinearLayout rootView, @NonNull TextView btDialogConfirm,
            @NonNull RecyclerView rvOptions, @NonNull TextView tvDialogTitle) {
        this.rootView = rootView;
        this.btDialogConfirm = btDialogConfirm;
        this.rvOptions = rvOptions;
        this.tvDialogTitle = tvDialogTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Uses no parent, so the root stays unattached and gets no container layout params.
     */
    @NonNull
    public static DialogSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so the inflater returns the layout root for bind. Attaching
        // afterwards via addView needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSelectBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // Order is btDialogConfirm, rvOptions, tvDialogTitle. The first view that is not found
        // breaks out, and later lookups are skipped.
        missingId: {
            id = R.id.btDialogConfirm;
            TextView btDialogConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btDialogConfirm == null) {
                break missingId;
            }

            id = R.id.rvOptions;
            RecyclerView rvOptions = ViewBindings.findChildViewById(rootView, id);
            if (rvOptions == null) {
                break missingId;
            }

            id = R.id.tvDialogTitle;
            TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvDialogTitle == null) {
                break missingId;
            }

            // All three views were found; the root is cast to LinearLayout only here.
            return new DialogSelectBinding((LinearLayout) rootView, btDialogConfirm, rvOptions, tvDialogTitle);
        }
        // Reached only after a break. The message gives the failed id's package:id/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
