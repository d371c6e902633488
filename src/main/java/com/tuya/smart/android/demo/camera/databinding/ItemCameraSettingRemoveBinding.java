/*
 * Binds the remove row of the settings list, a single card that exposes no child views. inflate
 * inflates it, adds it to the parent only when asked and wraps it, so cardView and getRoot give
 * the same card.
 */
package com.tuya.smart.android.demo.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.sytanix.R;

public final class ItemCameraSettingRemoveBinding implements ViewBinding {
    public final MaterialCardView cardView;
    private final MaterialCardView rootView;

    public ItemCameraSettingRemoveBinding(MaterialCardView materialCardView) {
        this.rootView = materialCardView;
        this.cardView = materialCardView;
    }

    public static ItemCameraSettingRemoveBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_camera_setting_remove, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The cast expects the layout root to be a card; any other root type throws
        // ClassCastException here.
        return new ItemCameraSettingRemoveBinding((MaterialCardView) root);
    }

    @Override // androidx.viewbinding.ViewBinding
    public MaterialCardView getRoot() {
        return this.rootView;
    }
}
