/*
 * Gives typed, non-null access to the views of the bottom_popup_4wheel layout: a LinearLayout root
 * holding one RecyclerView, seven TextViews and four WheelViews. Both inflate overloads end in
 * bind, which looks up every required child by id and passes them to the private constructor, so
 * an instance exists only when all twelve views were found. A caller either inflates a new tree or
 * binds one that was inflated elsewhere. Beyond the final view references set at construction, the
 * binding keeps no state.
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

import com.contrarywind.view.WheelView;
import com.sytanix.baseui.R;

public final class BottomPopup4wheelBinding implements ViewBinding {
    /**
     * Root of the tree, returned by getRoot. bind casts the view it is given to LinearLayout, so a
     * root of any other type fails there with a ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView rvOptions;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvConfirm;

    @NonNull
    public final TextView tvEndHour;

    @NonNull
    public final TextView tvEndMinute;

    @NonNull
    public final TextView tvStartHour;

    @NonNull
    public final TextView tvStartMinute;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final WheelView wheelView1;

    @NonNull
    public final WheelView wheelView2;

    @NonNull
    public final WheelView wheelView3;

    @NonNull
    public final WheelView wheelView4;

    /**
     * Private so that instances come only from bind, which has already checked that every argument
     * is non-null. The constructor only stores the references and validates nothing itself.
     */
    private BottomPopup4wheelBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvOptions,
            @NonNull TextView tvCancel, @NonNull TextView tvConfirm, @NonNull TextView tvEndHour,
            @NonNull TextView tvEndMinute, @NonNull TextView tvStartHour, @NonNull TextView tvStartMinute,
            @NonNull TextView tvTitle, @NonNull WheelView wheelView1, @NonNull WheelView wheelView2,
            @NonNull WheelView wheelView3, @NonNull WheelView wheelView4) {
        this.rootView = rootView;
        this.rvOptions = rvOptions;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
        this.tvEndHour = tvEndHour;
        this.tvEndMinute = tvEndMinute;
        this.tvStartHour = tvStartHour;
        this.tvStartMinute = tvStartMinute;
        this.tvTitle = tvTitle;
        this.wheelView1 = wheelView1;
        this.wheelView2 = wheelView2;
        this.wheelView3 = wheelView3;
        this.wheelView4 = wheelView4;
    }

    /**
     * Returns the same object passed to bind, typed as LinearLayout rather than the plain View
     * that the ViewBinding interface declares.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false): with no parent, the root gets no layout params from
     * a container and stays unattached.
     */
    @NonNull
    public static BottomPopup4wheelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomPopup4wheelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing attachToRoot false makes the inflater return the layout's own root, which bind
        // needs; with attachToRoot true it would return the parent. The parent is still passed so
        // the inflater can build the root's layout params from it.
        View root = inflater.inflate(R.layout.bottom_popup_4wheel, parent, false);
        // When attachToParent is true the parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any tree of this layout, including one inflated elsewhere. Views are looked up in
     * field order, and the first id with no match ends the search, so only one missing view is
     * ever reported.
     */
    @NonNull
    public static BottomPopup4wheelBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // The labeled block ends in a return, so the code after it runs only after a break, and at
        // that point id still holds the id of the lookup that failed.
        missingId: {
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

            id = R.id.tvConfirm;
            TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }

            id = R.id.tvEndHour;
            TextView tvEndHour = ViewBindings.findChildViewById(rootView, id);
            if (tvEndHour == null) {
                break missingId;
            }

            id = R.id.tvEndMinute;
            TextView tvEndMinute = ViewBindings.findChildViewById(rootView, id);
            if (tvEndMinute == null) {
                break missingId;
            }

            id = R.id.tvStartHour;
            TextView tvStartHour = ViewBindings.findChildViewById(rootView, id);
            if (tvStartHour == null) {
                break missingId;
            }

            id = R.id.tvStartMinute;
            TextView tvStartMinute = ViewBindings.findChildViewById(rootView, id);
            if (tvStartMinute == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.wheelView1;
            WheelView wheelView1 = ViewBindings.findChildViewById(rootView, id);
            if (wheelView1 == null) {
                break missingId;
            }

            id = R.id.wheelView2;
            WheelView wheelView2 = ViewBindings.findChildViewById(rootView, id);
            if (wheelView2 == null) {
                break missingId;
            }

            id = R.id.wheelView3;
            WheelView wheelView3 = ViewBindings.findChildViewById(rootView, id);
            if (wheelView3 == null) {
                break missingId;
            }

            id = R.id.wheelView4;
            WheelView wheelView4 = ViewBindings.findChildViewById(rootView, id);
            if (wheelView4 == null) {
                break missingId;
            }

            // Reached only when all twelve lookups succeeded. The root is cast to LinearLayout
            // only on this path.
            return new BottomPopup4wheelBinding((LinearLayout) rootView, rvOptions, tvCancel, tvConfirm, tvEndHour,
                    tvEndMinute, tvStartHour, tvStartMinute, tvTitle, wheelView1, wheelView2, wheelView3, wheelView4);
        }
        // getResourceName turns the int id into a name of the form package:id/entry. For example,
        // a missing tvTitle is reported as "Missing required view with ID: " followed by a name
        // ending in id/tvTitle.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
