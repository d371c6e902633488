/*
 * Binds one row of the scene-log report layout: inflate creates the view tree from
 * scene_logs_item_report and passes it to bind, which looks up each required child by ID and hands
 * them all to the private constructor. The result exposes every child as a non-null public field,
 * with getRoot returning the top-level ConstraintLayout. If any looked-up child is absent, bind
 * throws instead of returning a partial binding, so holders of an instance can use every field
 * without null checks.
 */
package com.calverex.smart.scene.record.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.record.R;
import com.calverex.smart.uispecs.component.IconView;

/**
 * Immutable holder: all fields are set once in the constructor, and clContent refers to the same
 * object as rootView.
 */
public final class SceneLogsItemReportBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView arrowLeftTriangleBag;

    @NonNull
    public final ConstraintLayout clContent;

    @NonNull
    public final FrameLayout collapsingContainer;

    @NonNull
    public final ConstraintLayout flContent;

    @NonNull
    public final AppCompatImageView ivCollapsing;

    @NonNull
    public final IconView ivTag;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvExecDetail;

    @NonNull
    public final TextView tvExecResult;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final View viewLineBottom;

    @NonNull
    public final View viewLineTop;

    private SceneLogsItemReportBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView arrowLeftTriangleBag, @NonNull ConstraintLayout clContent,
            @NonNull FrameLayout collapsingContainer, @NonNull ConstraintLayout flContent,
            @NonNull AppCompatImageView ivCollapsing, @NonNull IconView ivTag,
            @NonNull TextView tvContent, @NonNull TextView tvExecDetail,
            @NonNull TextView tvExecResult, @NonNull TextView tvTime, @NonNull View viewLineBottom,
            @NonNull View viewLineTop) {
        this.rootView = rootView;
        this.arrowLeftTriangleBag = arrowLeftTriangleBag;
        this.clContent = clContent;
        this.collapsingContainer = collapsingContainer;
        this.flContent = flContent;
        this.ivCollapsing = ivCollapsing;
        this.ivTag = ivTag;
        this.tvContent = tvContent;
        this.tvExecDetail = tvExecDetail;
        this.tvExecResult = tvExecResult;
        this.tvTime = tvTime;
        this.viewLineBottom = viewLineBottom;
        this.viewLineTop = viewLineTop;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Convenience form that creates the row without a parent, so the inflated root gets no layout
     * params from a container.
     */
    @NonNull
    public static SceneLogsItemReportBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToParent false so the inflater uses parent only to build layout params,
     * then adds the view itself; passing attachToParent true therefore requires a non-null parent.
     */
    @NonNull
    public static SceneLogsItemReportBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.scene_logs_item_report, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Precondition: rootView must be a ConstraintLayout, or the casts below throw
     * ClassCastException.
     */
    @NonNull
    public static SceneLogsItemReportBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its ID in id before searching, so a break out of this block leaves id
        // naming the first missing view; IDs are checked in field order and the first absence
        // stops the search.
        missingId: {
            id = R.id.arrow_left_triangle_bag;
            ImageView arrowLeftTriangleBag = ViewBindings.findChildViewById(rootView, id);
            if (arrowLeftTriangleBag == null) {
                break missingId;
            }

            // The root view itself stands in as clContent because findChildViewById searches only
            // below the root, never the root it is given.
            ConstraintLayout clContent = (ConstraintLayout) rootView;

            id = R.id.collapsing_container;
            FrameLayout collapsingContainer = ViewBindings.findChildViewById(rootView, id);
            if (collapsingContainer == null) {
                break missingId;
            }

            id = R.id.fl_content;
            ConstraintLayout flContent = ViewBindings.findChildViewById(rootView, id);
            if (flContent == null) {
                break missingId;
            }

            id = R.id.iv_collapsing;
            AppCompatImageView ivCollapsing = ViewBindings.findChildViewById(rootView, id);
            if (ivCollapsing == null) {
                break missingId;
            }

            id = R.id.iv_tag;
            IconView ivTag = ViewBindings.findChildViewById(rootView, id);
            if (ivTag == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_exec_detail;
            TextView tvExecDetail = ViewBindings.findChildViewById(rootView, id);
            if (tvExecDetail == null) {
                break missingId;
            }

            id = R.id.tv_exec_result;
            TextView tvExecResult = ViewBindings.findChildViewById(rootView, id);
            if (tvExecResult == null) {
                break missingId;
            }

            id = R.id.tv_time;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.view_line_bottom;
            View viewLineBottom = ViewBindings.findChildViewById(rootView, id);
            if (viewLineBottom == null) {
                break missingId;
            }

            id = R.id.view_line_top;
            View viewLineTop = ViewBindings.findChildViewById(rootView, id);
            if (viewLineTop == null) {
                break missingId;
            }

            // Reached only when all eleven child lookups succeeded.
            return new SceneLogsItemReportBinding((ConstraintLayout) rootView, arrowLeftTriangleBag, clContent, collapsingContainer, flContent, ivCollapsing, ivTag, tvContent, tvExecDetail, tvExecResult, tvTime, viewLineBottom, viewLineTop);
        }
        // Turns the numeric ID of the first missing view into its resource name so the exception
        // message identifies which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
