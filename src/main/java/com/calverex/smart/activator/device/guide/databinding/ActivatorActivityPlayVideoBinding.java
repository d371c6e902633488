/*
 * Binds the video-player layout, a ConstraintLayout root holding a close icon, a play/stop image,
 * a SeekBar and a VideoPlayView. Both inflate overloads end in bind. bind resolves the four
 * children in field order and returns a binding with every field set, or it throws an exception
 * naming the first id it could not find.
 */
package com.calverex.smart.activator.device.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.device.guide.R;
import com.calverex.smart.activator.ui.kit.viewutil.VideoPlayView;

public final class ActivatorActivityPlayVideoBinding implements ViewBinding {

    /**
     * Returned by getRoot; bind casts the root to ConstraintLayout, so the layout must use that
     * root type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivPlayOrStop;

    @NonNull
    public final SeekBar mSeekBar;

    @NonNull
    public final VideoPlayView videoPlayView;

    private ActivatorActivityPlayVideoBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivClose, @NonNull ImageView ivPlayOrStop,
            @NonNull SeekBar mSeekBar, @NonNull VideoPlayView videoPlayView) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.ivPlayOrStop = ivPlayOrStop;
        this.mSeekBar = mSeekBar;
        this.videoPlayView = videoPlayView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivatorActivityPlayVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivatorActivityPlayVideoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater does not attach, so the returned view is the root; with attachToParent
        // true, parent must be non-null.
        View root = inflater.inflate(R.layout.activator_activity_play_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivatorActivityPlayVideoBinding bind(@NonNull View rootView) {
        int id;
        // id is set before every lookup so that, after a break, it names the missing view.
        missingId: {
            id = R.id.ivClose;
            ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.ivPlayOrStop;
            ImageView ivPlayOrStop = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivPlayOrStop == null) {
                break missingId;
            }

            id = R.id.mSeekBar;
            SeekBar mSeekBar = (SeekBar) ViewBindings.findChildViewById(rootView, id);
            if (mSeekBar == null) {
                break missingId;
            }

            id = R.id.videoPlayView;
            // The cast requires this id to be the ui kit's VideoPlayView; a plain video view would
            // fail with ClassCastException.
            VideoPlayView videoPlayView = (VideoPlayView) ViewBindings.findChildViewById(rootView, id);
            if (videoPlayView == null) {
                break missingId;
            }

            return new ActivatorActivityPlayVideoBinding((ConstraintLayout) rootView, ivClose,
                    ivPlayOrStop, mSeekBar, videoPlayView);
        }
        // Only the first absent view is reported, even if later ones are absent too.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
