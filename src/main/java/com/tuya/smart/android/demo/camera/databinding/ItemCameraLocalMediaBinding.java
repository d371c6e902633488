package com.tuya.smart.android.demo.camera.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

/**
 * Binding for one local media card: a title and two images.
 */
public final class ItemCameraLocalMediaBinding implements ViewBinding {
    public final MaterialCardView cardView;
    public final ImageView firstImage;
    private final MaterialCardView rootView;
    public final ImageView secondImage;
    public final TextView titleText;

    /**
     * The title comes before both images in the arguments. cardView and rootView are the same
     * card.
     */
    public ItemCameraLocalMediaBinding(MaterialCardView materialCardView, TextView textView, ImageView imageView, ImageView imageView2) {
        this.rootView = materialCardView;
        this.cardView = materialCardView;
        this.titleText = textView;
        this.firstImage = imageView;
        this.secondImage = imageView2;
    }

    @Override // androidx.viewbinding.ViewBinding
    public MaterialCardView getRoot() {
        return this.rootView;
    }
}
