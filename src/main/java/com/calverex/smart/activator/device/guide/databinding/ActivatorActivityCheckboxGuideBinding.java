/*
 * Binds the checkbox-guide layout, whose root is a FrameLayout, to typed references for a card, a
 * GIF-or-video player view, a close icon and two text views. Both inflate overloads end in bind.
 * bind looks up the five children in field order and either returns a binding with every field set
 * or throws an exception naming the first missing id.
 */
package com.calverex.smart.activator.device.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.device.guide.R;
import com.calverex.smart.activator.ui.kit.viewutil.GifOrVideoPlayView;

public final class ActivatorActivityCheckboxGuideBinding implements ViewBinding {

    /**
     * Only getRoot exposes this; the root must be a FrameLayout or the cast in bind fails.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final CardView cvGif;

    @NonNull
    public final GifOrVideoPlayView gifPlayView;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvTitle;

    private ActivatorActivityCheckboxGuideBinding(@NonNull FrameLayout rootView,
            @NonNull CardView cvGif, @NonNull GifOrVideoPlayView gifPlayView,
            @NonNull ImageView ivClose, @NonNull TextView tvContent, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.cvGif = cvGif;
        this.gifPlayView = gifPlayView;
        this.ivClose = ivClose;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivatorActivityCheckboxGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivatorActivityCheckboxGuideBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater does not attach, so it returns the inflated root; a non-null parent is
        // needed only when attachToParent is true.
        View root = inflater.inflate(R.layout.activator_activity_checkbox_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivatorActivityCheckboxGuideBinding bind(@NonNull View rootView) {
        int id;
        // Each id is stored before its lookup, so a break leaves id naming the first absent child.
        // For example, if cv_gif exists but gifPlayView does not, the message names gifPlayView.
        missingId: {
            id = R.id.cv_gif;
            CardView cvGif = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (cvGif == null) {
                break missingId;
            }

            id = R.id.gifPlayView;
            // The layout must declare the ui kit's GifOrVideoPlayView under this id; any other
            // view class fails the cast.
            GifOrVideoPlayView gifPlayView = (GifOrVideoPlayView) ViewBindings.findChildViewById(rootView, id);
            if (gifPlayView == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new ActivatorActivityCheckboxGuideBinding((FrameLayout) rootView, cvGif, gifPlayView, ivClose,
                    tvContent, tvTitle);
        }
        // The error path runs only after a break, and it reports exactly one id even when several
        // views are absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
