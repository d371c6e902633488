/*
 * Holds the views of a camera info screen: a toolbar, two text views and a recycler list under a
 * linear root. No inflate method exists here, so the caller supplies every view.
 */
package com.tuya.smart.android.demo.camera.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;

public final class ActivityCameraInfoBinding implements ViewBinding {
    public final TextView firstText;
    private final LinearLayout rootView;
    public final RecyclerView recyclerView;
    public final TextView secondText;
    public final MaterialToolbar toolbar;

    /**
     * The argument order differs from the field order: the recycler list comes second, then the
     * two texts in first-then-second order, then the toolbar.
     */
    public ActivityCameraInfoBinding(LinearLayout linearLayout, RecyclerView recyclerView2, TextView textView, TextView textView2, MaterialToolbar materialToolbar) {
        this.rootView = linearLayout;
        this.recyclerView = recyclerView2;
        this.firstText = textView;
        this.secondText = textView2;
        this.toolbar = materialToolbar;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }
}
