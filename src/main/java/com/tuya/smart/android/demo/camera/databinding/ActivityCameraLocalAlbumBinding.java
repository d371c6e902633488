/*
 * Binds the local album screen. inflate builds the coordinator root from its layout, looks up the
 * linear layout, media list and toolbar by id and passes them to the constructor. It then fills
 * two mutable extras: mediaList, a second name for the recycler list, and emptyState, looked up
 * separately. Read mediaList or emptyState only from a binding made by inflate, because the
 * constructor alone leaves both null.
 */
package com.tuya.smart.android.demo.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.sytanix.R;

public final class ActivityCameraLocalAlbumBinding implements ViewBinding {
    public final LinearLayout linearLayout;
    public final RecyclerView recyclerView;
    private final CoordinatorLayout rootView;
    public final MaterialToolbar toolbar;

    public ActivityCameraLocalAlbumBinding(CoordinatorLayout coordinatorLayout, LinearLayout linearLayout2, RecyclerView recyclerView2, MaterialToolbar materialToolbar) {
        this.rootView = coordinatorLayout;
        this.linearLayout = linearLayout2;
        this.recyclerView = recyclerView2;
        this.toolbar = materialToolbar;
    }

    @Override // androidx.viewbinding.ViewBinding
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }

    public RecyclerView mediaList;
    public View emptyState;

    /** Inflates activity_camera_local_album: its media list is the binding's recycler list. */
    public static ActivityCameraLocalAlbumBinding inflate(LayoutInflater inflater) {
        // With a null parent and attach set to false, no parent layout params are applied and the
        // root comes back unattached.
        CoordinatorLayout root = (CoordinatorLayout) inflater.inflate(R.layout.activity_camera_local_album, null, false);
        ActivityCameraLocalAlbumBinding binding = new ActivityCameraLocalAlbumBinding(root,
                root.findViewById(R.id.linearLayout), root.findViewById(R.id.mediaList), root.findViewById(R.id.toolbar));
        binding.mediaList = binding.recyclerView;
        binding.emptyState = root.findViewById(R.id.emptyState);
        return binding;
    }
}
