/*
 * Binds the dialog_nickname layout: a LinearLayout root containing a nested LinearLayout, an
 * EditText, two TextViews and a plain View. inflate produces the tree and passes it to bind. bind
 * looks up the six children by id, stops at the first missing one with a NullPointerException
 * naming it, and otherwise builds the holder through the private constructor.
 */
package com.sytanix.baseui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytanix.baseui.R;

public final class DialogNicknameBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btDialogCancel;

    @NonNull
    public final TextView btDialogConfirm;

    /**
     * Bound from the resource id ll_dia, so the id in the layout differs in spelling from this
     * camel-case field.
     */
    @NonNull
    public final LinearLayout llDia;

    /**
     * Declared as EditText despite its tv prefix. bind fails with a ClassCastException if the view
     * with this id is not an EditText.
     */
    @NonNull
    public final EditText tvDialogContent;

    @NonNull
    public final TextView tvDialogTitle;

    @NonNull
    public final View vLine;

    /**
     * Private; the non-null guarantee on each argument comes from the checks in bind, not from
     * this constructor.
     */
    private DialogNicknameBinding(@NonNull LinearLayout rootView, @NonNull TextView btDialogCancel,
            @NonNull TextView btDialogConfirm, @NonNull LinearLayout llDia, @NonNull EditText tvDialogContent,
            @NonNull TextView tvDialogTitle, @NonNull View vLine) {
        this.rootView = rootView;
        this.btDialogCancel = btDialogCancel;
        this.btDialogConfirm = btDialogConfirm;
        this.llDia = llDia;
        this.tvDialogContent = tvDialogContent;
        this.tvDialogTitle = tvDialogTitle;
        this.vLine = vLine;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Equivalent to inflate(inflater, null, false), which gives an unattached root without parent
     * layout params.
     */
    @NonNull
    public static DialogNicknameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogNicknameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout root rather than the parent, which
        // is the view bind requires. The parent contributes only layout params.
        View root = inflater.inflate(R.layout.dialog_nickname, parent, false);
        // A null parent cannot be combined with attachToParent true, since addView is called on
        // it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogNicknameBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // The block can finish only through its final return or a break. A break leaves id holding
        // the failed lookup's id for the message below.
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

            // The lookup uses R.id.ll_dia, and this is the id that appears in the error message if
            // the view is missing.
            id = R.id.ll_dia;
            LinearLayout llDia = ViewBindings.findChildViewById(rootView, id);
            if (llDia == null) {
                break missingId;
            }

            id = R.id.tvDialogContent;
            EditText tvDialogContent = ViewBindings.findChildViewById(rootView, id);
            if (tvDialogContent == null) {
                break missingId;
            }

            id = R.id.tvDialogTitle;
            TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvDialogTitle == null) {
                break missingId;
            }

            id = R.id.vLine;
            View vLine = ViewBindings.findChildViewById(rootView, id);
            if (vLine == null) {
                break missingId;
            }

            // Reached when all six views exist; the root is cast to LinearLayout only here.
            return new DialogNicknameBinding((LinearLayout) rootView, btDialogCancel, btDialogConfirm, llDia,
                    tvDialogContent, tvDialogTitle, vLine);
        }
        // For example, a layout without the nested container reports a name ending in id/ll_dia.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
