/*
 * Wraps one inflated settings row. The constructor is private and looks up the four child views by
 * id from the root, so inflate is the only way to build a row. inflate inflates without attaching,
 * adds the row to the parent only when asked, and casts the root to a linear layout.
 */
package com.tuya.smart.android.demo.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.sytanix.R;

/**
 * Binding for one settings row: its title, value, chevron and switch.
 */
public final class ItemCameraSettingRowBinding implements ViewBinding {
    private LinearLayout rootView;
    public final TextView settingTitle;
    public final TextView settingValue;
    public final View settingChevron;
    public final SwitchCompat settingSwitch;

    /**
     * Each lookup yields null when the layout has no view with that id, and no check is made here,
     * so a missing child appears as a null field.
     */
    private ItemCameraSettingRowBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.settingTitle = rootView.findViewById(R.id.settingTitle);
        this.settingValue = rootView.findViewById(R.id.settingValue);
        this.settingChevron = rootView.findViewById(R.id.settingChevron);
        this.settingSwitch = rootView.findViewById(R.id.settingSwitch);
    }

    public static ItemCameraSettingRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_camera_setting_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ItemCameraSettingRowBinding((LinearLayout) root);
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
