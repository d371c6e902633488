/*
 * Binds the views of the activity_standard_sig_mesh layout, rooted in a LinearLayout, to twelve
 * typed child fields. Callers either call inflate, which inflates the layout and passes the root
 * to bind, or call bind on a root inflated elsewhere. bind checks the twelve ids one after another
 * in a fixed order and returns a binding only when all are present. The first absent id stops the
 * search and is named in a NullPointerException. Every field is final, so a binding is a fixed
 * snapshot of the views found at bind time.
 */
package com.calverex.smart.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.group.R;

public final class ActivityStandardSigMeshBinding implements ViewBinding {
    @NonNull
    public final ImageView ivArrow;
    /**
     * Root view kept private; callers reach it through getRoot, as ViewBinding requires.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final RecyclerView rvAddedView;
    @NonNull
    public final RecyclerView rvNotAddView;
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;
    @NonNull
    public final TextView tvCancel;
    @NonNull
    public final TextView tvEmpty;
    @NonNull
    public final TextView tvErrorInfo;
    @NonNull
    public final TextView tvGroupTitle;
    @NonNull
    public final TextView tvNotAddTip;
    @NonNull
    public final TextView tvSave;
    @NonNull
    public final TextView tvSelectTip;
    @NonNull
    public final TextView tvTipDesc;

    /**
     * The argument order must match the new call at the end of bind. Several parameters share the
     * TextView type, so a swap would still compile but wire the wrong views.
     */
    private ActivityStandardSigMeshBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivArrow, @NonNull RecyclerView rvAddedView, @NonNull RecyclerView rvNotAddView, @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextView tvCancel, @NonNull TextView tvEmpty, @NonNull TextView tvErrorInfo, @NonNull TextView tvGroupTitle, @NonNull TextView tvNotAddTip, @NonNull TextView tvSave, @NonNull TextView tvSelectTip, @NonNull TextView tvTipDesc) {
        this.rootView = rootView;
        this.ivArrow = ivArrow;
        this.rvAddedView = rvAddedView;
        this.rvNotAddView = rvNotAddView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.tvCancel = tvCancel;
        this.tvEmpty = tvEmpty;
        this.tvErrorInfo = tvErrorInfo;
        this.tvGroupTitle = tvGroupTitle;
        this.tvNotAddTip = tvNotAddTip;
        this.tvSave = tvSave;
        this.tvSelectTip = tvSelectTip;
        this.tvTipDesc = tvTipDesc;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityStandardSigMeshBinding bind(@NonNull View view) {
        // Lookups run in the same order as the constructor parameters. id always holds the id of
        // the lookup in progress, so after a null result it identifies the missing view.
        int id = R.id.ivArrow;
        ImageView ivArrow = (ImageView) ViewBindings.findChildViewById(view, id);
        if (ivArrow != null) {
            id = R.id.rvAddedView;
            RecyclerView rvAddedView = (RecyclerView) ViewBindings.findChildViewById(view, id);
            if (rvAddedView != null) {
                id = R.id.rvNotAddView;
                RecyclerView rvNotAddView = (RecyclerView) ViewBindings.findChildViewById(view, id);
                if (rvNotAddView != null) {
                    id = R.id.swipeRefreshLayout;
                    SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(view, id);
                    if (swipeRefreshLayout != null) {
                        id = R.id.tvCancel;
                        TextView tvCancel = (TextView) ViewBindings.findChildViewById(view, id);
                        if (tvCancel != null) {
                            id = R.id.tvEmpty;
                            TextView tvEmpty = (TextView) ViewBindings.findChildViewById(view, id);
                            if (tvEmpty != null) {
                                id = R.id.tvErrorInfo;
                                TextView tvErrorInfo = (TextView) ViewBindings.findChildViewById(view, id);
                                if (tvErrorInfo != null) {
                                    id = R.id.tvGroupTitle;
                                    TextView tvGroupTitle = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (tvGroupTitle != null) {
                                        id = R.id.tvNotAddTip;
                                        TextView tvNotAddTip = (TextView) ViewBindings.findChildViewById(view, id);
                                        if (tvNotAddTip != null) {
                                            id = R.id.tvSave;
                                            TextView tvSave = (TextView) ViewBindings.findChildViewById(view, id);
                                            if (tvSave != null) {
                                                id = R.id.tvSelectTip;
                                                TextView tvSelectTip = (TextView) ViewBindings.findChildViewById(view, id);
                                                if (tvSelectTip != null) {
                                                    id = R.id.tvTipDesc;
                                                    TextView tvTipDesc = (TextView) ViewBindings.findChildViewById(view, id);
                                                    if (tvTipDesc != null) {
                                                        // Reached only after all twelve lookups succeed. The
                                                        // cast requires the view passed to bind to be a
                                                        // LinearLayout; otherwise ClassCastException is
                                                        // thrown instead of the missing-view error.
                                                        return new ActivityStandardSigMeshBinding((LinearLayout) view, ivArrow, rvAddedView, rvNotAddView, swipeRefreshLayout, tvCancel, tvEmpty, tvErrorInfo, tvGroupTitle, tvNotAddTip, tvSave, tvSelectTip, tvTipDesc);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returned null. For example, if tvEmpty is absent, the checks
        // stop there, id still holds the tvEmpty id, and its resource name goes into the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static ActivityStandardSigMeshBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Convenience form with no parent, so the root is not attached and gets no parent layout
        // params.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityStandardSigMeshBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent is given only for layout params. Attach is always false here, and attaching,
        // if asked for, is done by addView below.
        View inflate = layoutInflater.inflate(R.layout.activity_standard_sig_mesh, viewGroup, false);
        if (attachToParent) {
            // A null viewGroup with attachToParent true makes this call throw
            // NullPointerException.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
