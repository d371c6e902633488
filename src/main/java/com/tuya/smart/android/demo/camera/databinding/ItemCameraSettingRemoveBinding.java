package com.tuya.smart.android.demo.camera.databinding;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

/**
 * Binding for the remove row in the settings list.
 */
public final class ItemCameraSettingRemoveBinding implements ViewBinding {
    public final MaterialCardView cardView;
    private final MaterialCardView rootView;

    /**
     * The one card fills both cardView and rootView, so they are always the same object.
     */
    public ItemCameraSettingRemoveBinding(MaterialCardView materialCardView) {
        this.rootView = materialCardView;
        this.cardView = materialCardView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public MaterialCardView getRoot() {
        return this.rootView;
    }
}
