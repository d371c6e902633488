/*
 * Wraps the go_shopping_device_layout layout, which has no required child views: bind only checks
 * that a root view was given and casts it to FrameLayout, and the inflate overloads create the
 * layout and pass it to bind.
 */
package com.calverex.smart.scene.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.scene.recommend.R;

public final class GoShoppingDeviceLayoutBinding implements ViewBinding {

    private final FrameLayout rootView;

    private GoShoppingDeviceLayoutBinding(FrameLayout frameLayout) {
        this.rootView = frameLayout;
    }

    @NonNull
    public static GoShoppingDeviceLayoutBinding bind(@NonNull View view) {
        // A null view fails with a NullPointerException whose message is rootView; a view that is
        // not a FrameLayout fails on the cast.
        if (view != null) {
            return new GoShoppingDeviceLayoutBinding((FrameLayout) view);
        }
        throw new NullPointerException("rootView");
    }

    @NonNull
    public static GoShoppingDeviceLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static GoShoppingDeviceLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean bl) {
        // Attachment happens by hand when bl is true, which needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.go_shopping_device_layout, viewGroup, false);
        if (bl) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
