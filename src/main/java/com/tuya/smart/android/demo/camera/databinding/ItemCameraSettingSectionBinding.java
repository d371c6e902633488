/*
 * Binds a settings section: a linear root holding a title text and a linear container for rows.
 * The constructor stores each of the three views under two names, so writing through either name
 * reaches the same view. inflate inflates without attaching, adds the section to the parent only
 * on request, and finds the container and title by id.
 */
package com.tuya.smart.android.demo.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.sytanix.R;

public final class ItemCameraSettingSectionBinding implements ViewBinding {
    public final LinearLayout contentLayout;
    private final LinearLayout rootView;
    public final LinearLayout rootLayout;
    public final TextView titleText;
    /** The same views as titleText and contentLayout, under the names the settings list uses. */
    public final TextView sectionTitle;
    public final LinearLayout settingsRows;

    public ItemCameraSettingSectionBinding(LinearLayout linearLayout, LinearLayout linearLayout2, TextView textView) {
        this.rootView = linearLayout;
        this.rootLayout = linearLayout;
        this.contentLayout = linearLayout2;
        this.titleText = textView;
        this.sectionTitle = textView;
        this.settingsRows = linearLayout2;
    }

    public static ItemCameraSettingSectionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_camera_setting_section, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The row container is passed before the title, matching the constructor parameters
        // linearLayout2 and textView; swapping them would not compile, since the types differ.
        return new ItemCameraSettingSectionBinding((LinearLayout) root,
                root.findViewById(R.id.settingsRows), root.findViewById(R.id.sectionTitle));
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
