/*
 * Binds the assist-guide layout to typed references for its root and seven child views. Both
 * inflate overloads build the view tree from the layout resource and then call bind, so inflated
 * and existing trees go through the same lookups. bind finds each child by id in field order and
 * passes all of them to the private constructor, which sets every field once. The result is a
 * binding with every view present, or an exception naming the first id that could not be found.
 */
package com.calverex.smart.activator.device.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.calverex.smart.activator.device.guide.R;

public final class ActivatorActivityAssistGuideBinding implements ViewBinding {

    /**
     * Root of the layout, reachable only through getRoot; bind casts the root to LinearLayout, so
     * a layout with a different root type fails with ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final LinearLayout llBottomBtn;

    @NonNull
    public final TextView tvBack;

    @NonNull
    public final AppCompatTextView tvNext;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final View viewMiddle;

    @NonNull
    public final ViewPager2 viewpager;

    private ActivatorActivityAssistGuideBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivClose, @NonNull LinearLayout llBottomBtn, @NonNull TextView tvBack,
            @NonNull AppCompatTextView tvNext, @NonNull TextView tvTitle, @NonNull View viewMiddle,
            @NonNull ViewPager2 viewpager) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.llBottomBtn = llBottomBtn;
        this.tvBack = tvBack;
        this.tvNext = tvNext;
        this.tvTitle = tvTitle;
        this.viewMiddle = viewMiddle;
        this.viewpager = viewpager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivatorActivityAssistGuideBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and stays detached until
        // the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivatorActivityAssistGuideBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is never left to the inflater, because with attachment it returns the parent
        // instead of the new root, and bind needs the root. The parent is still passed so the root
        // gets layout params suited to it. When attachToParent is true, parent must be non-null or
        // addView throws NullPointerException.
        View root = inflater.inflate(R.layout.activator_activity_assist_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivatorActivityAssistGuideBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block sends every failed lookup to one error path. id is assigned before
        // each lookup, so after a break it holds the id of the first missing view.
        missingId: {
            id = R.id.iv_close;
            // The cast requires the view with this id to be an ImageView; a view of another type
            // throws ClassCastException instead of being reported as missing.
            ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.ll_bottom_btn;
            LinearLayout llBottomBtn = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llBottomBtn == null) {
                break missingId;
            }

            id = R.id.tv_back;
            TextView tvBack = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvBack == null) {
                break missingId;
            }

            id = R.id.tv_next;
            AppCompatTextView tvNext = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvNext == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.view_middle;
            // Kept as a plain View, so a view of any type with this id is accepted.
            View viewMiddle = ViewBindings.findChildViewById(rootView, id);
            if (viewMiddle == null) {
                break missingId;
            }

            id = R.id.viewpager;
            ViewPager2 viewpager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
            if (viewpager == null) {
                break missingId;
            }

            return new ActivatorActivityAssistGuideBinding((LinearLayout) rootView, ivClose,
                    llBottomBtn, tvBack, tvNext, tvTitle, viewMiddle, viewpager);
        }
        // getResourceName turns the numeric id into its resource name, so the message names the
        // view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
