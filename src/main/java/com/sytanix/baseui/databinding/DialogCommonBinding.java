/*
 * Binds the dialog_common layout: a LinearLayout root with four TextViews and two plain Views.
 * Both inflate overloads inflate the layout and delegate to bind. bind resolves all six children
 * by id, in field order, before the private constructor stores them. A missing child raises a
 * NullPointerException naming its id, and no binding is created.
 */
package com.sytanix.baseui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytanix.baseui.R;

public final class DialogCommonBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btDialogCancel;

    @NonNull
    public final TextView btDialogConfirm;

    @NonNull
    public final TextView tvDialogContent;

    @NonNull
    public final TextView tvDialogTitle;

    /**
     * Typed as plain View, so a view of any class with this id satisfies the lookup. It is still
     * required like the TextViews, and its absence fails bind.
     */
    @NonNull
    public final View vSpace1;

    @NonNull
    public final View vSpace2;

    /**
     * Only bind calls this, after checking every view for null. It stores the references without
     * further checks.
     */
    private DialogCommonBinding(@NonNull LinearLayout rootView, @NonNull TextView btDialogCancel,
            @NonNull TextView btDialogConfirm, @NonNull TextView tvDialogContent, @NonNull TextView tvDialogTitle,
            @NonNull View vSpace1, @NonNull View vSpace2) {
        this.rootView = rootView;
        this.btDialogCancel = btDialogCancel;
        this.btDialogConfirm = btDialogConfirm;
        this.tvDialogContent = tvDialogContent;
        this.tvDialogTitle = tvDialogTitle;
        this.vSpace1 = vSpace1;
        this.vSpace2 = vSpace2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false): the root is left unattached and gets no layout
     * params from a parent.
     */
    @NonNull
    public static DialogCommonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCommonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so that the returned view is the layout root that bind casts. The
        // parent, if given, only supplies layout params at this point.
        View root = inflater.inflate(R.layout.dialog_common, parent, false);
        // addView is called on parent directly, so it must be non-null when attachToParent is
        // true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCommonBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // Lookup order is btDialogCancel, btDialogConfirm, tvDialogContent, tvDialogTitle,
        // vSpace1, vSpace2. A break at any step skips the return and leaves id set to that step's
        // id.
        missingId: {
            id = R.id.btDialogCancel;
            TextView btDialogCancel = ViewBindings.findChildViewById(rootView, id);
            if (btDialogCancel == null) {
                break missingId;
            }

            id = R.id.btDialogConfirm;
            TextView btDialogConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btDialogConfirm == null) {
                break missingId;
            }

            id = R.id.tvDialogContent;
            TextView tvDialogContent = ViewBindings.findChildViewById(rootView, id);
            if (tvDialogContent == null) {
                break missingId;
            }

            id = R.id.tvDialogTitle;
            TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvDialogTitle == null) {
                break missingId;
            }

            id = R.id.vSpace1;
            View vSpace1 = ViewBindings.findChildViewById(rootView, id);
            if (vSpace1 == null) {
                break missingId;
            }

            id = R.id.vSpace2;
            View vSpace2 = ViewBindings.findChildViewById(rootView, id);
            if (vSpace2 == null) {
                break missingId;
            }

            // All six views were found; only on this path is the root cast to LinearLayout.
            return new DialogCommonBinding((LinearLayout) rootView, btDialogCancel, btDialogConfirm, tvDialogContent,
                    tvDialogTitle, vSpace1, vSpace2);
        }
        // The message carries the resource name of the first missing id, in package:id/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
