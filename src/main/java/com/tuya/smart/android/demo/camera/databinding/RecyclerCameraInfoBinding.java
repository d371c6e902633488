/*
 * Binds one label-and-value row of the camera info list. inflate inflates the linear row without
 * attaching, adds it to the parent only when asked, and passes the label view as firstText and the
 * value view as secondText. rootLayout and rootView are the same row.
 */
package com.tuya.smart.android.demo.camera.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class RecyclerCameraInfoBinding implements ViewBinding {
    public final TextView firstText;
    public final LinearLayout rootLayout;
    private final LinearLayout rootView;
    public final TextView secondText;

    public RecyclerCameraInfoBinding(LinearLayout linearLayout, TextView textView, TextView textView2) {
        this.rootView = linearLayout;
        this.rootLayout = linearLayout;
        this.firstText = textView;
        this.secondText = textView2;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static RecyclerCameraInfoBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        LinearLayout root = (LinearLayout) inflater.inflate(com.sytanix.R.layout.recycler_camera_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Callers see only firstText and secondText, so swapping these two id lookups would put
        // each label in the value slot and each value in the label slot.
        return new RecyclerCameraInfoBinding(root, root.findViewById(com.sytanix.R.id.camera_info_label), root.findViewById(com.sytanix.R.id.camera_info_value));
    }
}
