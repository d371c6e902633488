/*
 * Binds the camera setting screen. inflate creates the linear root from its layout with no parent,
 * looks up the recycler list and toolbar by id and passes them to the constructor. getRoot returns
 * that root.
 */
package com.tuya.smart.android.demo.camera.databinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.sytanix.R;

public final class ActivityCameraSettingBinding implements ViewBinding {
    public final RecyclerView recyclerView;
    private final LinearLayout rootView;
    public final MaterialToolbar toolbar;

    public ActivityCameraSettingBinding(LinearLayout linearLayout, RecyclerView recyclerView2, MaterialToolbar materialToolbar) {
        this.rootView = linearLayout;
        this.recyclerView = recyclerView2;
        this.toolbar = materialToolbar;
    }

    public static ActivityCameraSettingBinding inflate(LayoutInflater inflater) {
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.activity_camera_setting, null, false);
        // If the layout lacks either id, findViewById returns null and the field stays null;
        // nothing here checks for that.
        return new ActivityCameraSettingBinding(root, root.findViewById(R.id.recyclerView), root.findViewById(R.id.toolbar));
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
