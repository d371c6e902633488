/*
 * Binds one playback time card. inflate inflates the card, adds it to the parent only on request,
 * resolves the download button and the two time texts by id, and then aliases them as
 * downloadButton, timeStart and timeDuration. cardView and rootView are the same card. The alias
 * fields are mutable and set only by inflate, so a binding built directly through the constructor
 * has them null.
 */
package com.tuya.smart.android.demo.camera.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.sytanix.R;

public final class ActivityCameraPlaybackTimeTemBinding implements ViewBinding {
    private final MaterialCardView rootView;
    public final MaterialCardView cardView;
    public final ImageButton button;
    public final TextView firstText;
    public final TextView secondText;

    public ActivityCameraPlaybackTimeTemBinding(MaterialCardView materialCardView, ImageButton imageButton, TextView textView, TextView textView2) {
        this.rootView = materialCardView;
        this.cardView = materialCardView;
        this.button = imageButton;
        this.firstText = textView;
        this.secondText = textView2;
    }

    @Override // androidx.viewbinding.ViewBinding
    public MaterialCardView getRoot() {
        return this.rootView;
    }

    public TextView timeStart;
    public TextView timeDuration;
    public ImageButton downloadButton;

    /** Inflates activity_camera_playback_time_tem: start time first, then duration. */
    public static ActivityCameraPlaybackTimeTemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // inflate always gets attach set to false, and the card is added by hand when requested.
        // Passing true would make inflate return the parent rather than the card, and the cast
        // would then fail.
        MaterialCardView root = (MaterialCardView) inflater.inflate(R.layout.activity_camera_playback_time_tem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        ActivityCameraPlaybackTimeTemBinding binding = new ActivityCameraPlaybackTimeTemBinding(root,
                root.findViewById(R.id.downloadButton), root.findViewById(R.id.timeStart), root.findViewById(R.id.timeDuration));
        binding.timeStart = binding.firstText;
        binding.timeDuration = binding.secondText;
        binding.downloadButton = binding.button;
        return binding;
    }
}
