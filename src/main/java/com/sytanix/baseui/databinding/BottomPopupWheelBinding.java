/*
 * Binds the bottom_popup_wheel layout: a LinearLayout root with a CheckBox, a RecyclerView, five
 * TextViews and one WheelView. inflate creates the tree and passes it to bind. bind finds each of
 * the eight children by id, in field order, and calls the private constructor only when all of
 * them are present. Every view field is final and set once, so the object never changes after
 * construction.
 */
package com.sytanix.baseui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.contrarywind.view.WheelView;
import com.sytanix.baseui.R;

public final class BottomPopupWheelBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot. It is the same view given to bind, cast to
     * LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CheckBox cbToggle;

    @NonNull
    public final RecyclerView rvOptions;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvCenter;

    @NonNull
    public final TextView tvConfirm;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvUnit;

    @NonNull
    public final WheelView wheelView;

    /**
     * Called only from bind, after each view has passed its null check. It copies the references
     * and does nothing else.
     */
    private BottomPopupWheelBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbToggle,
            @NonNull RecyclerView rvOptions, @NonNull TextView tvCancel, @NonNull TextView tvCenter,
            @NonNull TextView tvConfirm, @NonNull TextView tvTitle, @NonNull TextView tvUnit,
            @NonNull WheelView wheelView) {
        this.rootView = rootView;
        this.cbToggle = cbToggle;
        this.rvOptions = rvOptions;
        this.tvCancel = tvCancel;
        this.tvCenter = tvCenter;
        this.tvConfirm = tvConfirm;
        this.tvTitle = tvTitle;
        this.tvUnit = tvUnit;
        this.wheelView = wheelView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut for an unattached tree that takes no layout params from a parent.
     */
    @NonNull
    public static BottomPopupWheelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomPopupWheelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout root rather than the parent, so
        // bind always receives a view of this layout.
        View root = inflater.inflate(R.layout.bottom_popup_wheel, parent, false);
        // Requires a non-null parent in this case, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BottomPopupWheelBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // A break from any failed lookup skips the return at the end of the block and lands on the
        // throw, with id naming the view that was not found.
        missingId: {
            id = R.id.cbToggle;
            // findChildViewById is generic, so the result is cast to the declared local type. A
            // view with this id of an incompatible class fails here with a ClassCastException
            // instead of yielding null.
            CheckBox cbToggle = ViewBindings.findChildViewById(rootView, id);
            if (cbToggle == null) {
                break missingId;
            }

            id = R.id.rvOptions;
            RecyclerView rvOptions = ViewBindings.findChildViewById(rootView, id);
            if (rvOptions == null) {
                break missingId;
            }

            id = R.id.tvCancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tvCenter;
            TextView tvCenter = ViewBindings.findChildViewById(rootView, id);
            if (tvCenter == null) {
                break missingId;
            }

            id = R.id.tvConfirm;
            TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tvUnit;
            TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
            if (tvUnit == null) {
                break missingId;
            }

            id = R.id.wheelView;
            WheelView wheelView = ViewBindings.findChildViewById(rootView, id);
            if (wheelView == null) {
                break missingId;
            }

            // All eight views were found; only here is the root cast to LinearLayout.
            return new BottomPopupWheelBinding((LinearLayout) rootView, cbToggle, rvOptions, tvCancel, tvCenter,
                    tvConfirm, tvTitle, tvUnit, wheelView);
        }
        // Only the first missing view in lookup order appears in the message, in package:id/entry
        // form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
