/*
 * Binds the views of the activity_group_manager layout to typed fields so callers get them without
 * repeated lookups. A binding comes from inflate, which inflates the layout and hands the root to
 * bind, or from bind directly on a root inflated elsewhere. bind looks up each required child by
 * id and either builds the binding with all of them or throws, naming the first id it could not
 * find. The fields are final and set once, so a binding keeps the views found at bind time.
 */
package com.calverex.smart.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.group.R;

public final class ActivityGroupManagerBinding implements ViewBinding {
    /**
     * Root of the inflated layout, kept private and exposed through getRoot as the ViewBinding
     * interface requires.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final RecyclerView rvAddedView;
    @NonNull
    public final RecyclerView rvNotAddView;
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;
    @NonNull
    public final RelativeLayout titlebar;
    @NonNull
    public final TextView tvCancel;
    @NonNull
    public final TextView tvGroupTitle;
    @NonNull
    public final TextView tvNotAddTip;
    @NonNull
    public final TextView tvSave;
    @NonNull
    public final TextView tvTipDesc;

    /**
     * Private so instances come only from bind, after bind has checked that every argument is
     * non-null.
     */
    private ActivityGroupManagerBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rvAddedView, @NonNull RecyclerView rvNotAddView, @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull RelativeLayout titlebar, @NonNull TextView tvCancel, @NonNull TextView tvGroupTitle, @NonNull TextView tvNotAddTip, @NonNull TextView tvSave, @NonNull TextView tvTipDesc) {
        this.rootView = rootView;
        this.rvAddedView = rvAddedView;
        this.rvNotAddView = rvNotAddView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.titlebar = titlebar;
        this.tvCancel = tvCancel;
        this.tvGroupTitle = tvGroupTitle;
        this.tvNotAddTip = tvNotAddTip;
        this.tvSave = tvSave;
        this.tvTipDesc = tvTipDesc;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityGroupManagerBinding bind(@NonNull View view) {
        // id is reassigned before each lookup, so when a lookup fails it still holds the missing
        // id, which the error below reports.
        int id = R.id.rvAddedView;
        RecyclerView rvAddedView = (RecyclerView) ViewBindings.findChildViewById(view, id);
        if (rvAddedView != null) {
            id = R.id.rvNotAddView;
            RecyclerView rvNotAddView = (RecyclerView) ViewBindings.findChildViewById(view, id);
            if (rvNotAddView != null) {
                id = R.id.swipeRefreshLayout;
                SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(view, id);
                if (swipeRefreshLayout != null) {
                    id = R.id.titlebar;
                    RelativeLayout titlebar = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                    if (titlebar != null) {
                        id = R.id.tvCancel;
                        TextView tvCancel = (TextView) ViewBindings.findChildViewById(view, id);
                        if (tvCancel != null) {
                            id = R.id.tvGroupTitle;
                            TextView tvGroupTitle = (TextView) ViewBindings.findChildViewById(view, id);
                            if (tvGroupTitle != null) {
                                id = R.id.tvNotAddTip;
                                TextView tvNotAddTip = (TextView) ViewBindings.findChildViewById(view, id);
                                if (tvNotAddTip != null) {
                                    id = R.id.tvSave;
                                    TextView tvSave = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (tvSave != null) {
                                        id = R.id.tvTipDesc;
                                        TextView tvTipDesc = (TextView) ViewBindings.findChildViewById(view, id);
                                        if (tvTipDesc != null) {
                                            // The root itself is cast to ConstraintLayout, so a
                                            // root of another type throws ClassCastException here
                                            // rather than the missing-view error.
                                            return new ActivityGroupManagerBinding((ConstraintLayout) view, rvAddedView, rvNotAddView, swipeRefreshLayout, titlebar, tvCancel, tvGroupTitle, tvNotAddTip, tvSave, tvTipDesc);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; for example, a missing tvSave stops the
        // checks with id set to the tvSave id, whose resource name goes into the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static ActivityGroupManagerBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityGroupManagerBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent is passed so the root's layout params come from it, but attaching never
        // happens during inflation. It happens only through the explicit addView below.
        View inflate = layoutInflater.inflate(R.layout.activity_group_manager, viewGroup, false);
        if (attachToParent) {
            // viewGroup must be non-null when attachToParent is true, or this call throws
            // NullPointerException.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
