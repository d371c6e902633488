package com.tuya.smart.android.demo.camera.databinding;

import android.widget.ImageButton;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

/**
 * Binding for a playback time card: an image button and two text views.
 */
public final class ActivityCameraPlaybackTimeTemBinding implements ViewBinding {
    private final MaterialCardView rootView;
    public final MaterialCardView cardView;
    public final ImageButton button;
    public final TextView firstText;
    public final TextView secondText;

    /**
     * cardView and rootView hold the same card, so changes through either affect the root.
     */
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
}
