/*
 * Binds one local media card. inflate inflates the card, adds it to the parent only on request,
 * looks up the date text and thumbnail by id, and passes null for the second image. It then looks
 * up the video badge and aliases date and thumbnail to titleText and firstImage. So secondImage
 * stays null for any binding made by inflate, and the alias fields stay null for bindings made by
 * the constructor.
 */
package com.tuya.smart.android.demo.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.sytanix.R;

public final class ItemCameraLocalMediaBinding implements ViewBinding {
    public final MaterialCardView cardView;
    public final ImageView firstImage;
    private final MaterialCardView rootView;
    public final ImageView secondImage;
    public final TextView titleText;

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

    public View videoBadge;
    public TextView date;
    public ImageView thumbnail;

    /** Inflates item_camera_local_media: the date is the title, the thumbnail the first image. */
    public static ItemCameraLocalMediaBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach is passed as false and the card is added by hand, so inflate returns the card
        // itself rather than the parent and the cast holds.
        MaterialCardView root = (MaterialCardView) inflater.inflate(R.layout.item_camera_local_media, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        ItemCameraLocalMediaBinding binding = new ItemCameraLocalMediaBinding(root, root.findViewById(R.id.date), root.findViewById(R.id.thumbnail), null);
        binding.videoBadge = root.findViewById(R.id.videoBadge);
        binding.date = binding.titleText;
        binding.thumbnail = binding.firstImage;
        return binding;
    }
}
