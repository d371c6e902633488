/*
 * Wraps the recommendv2_fragment layout, whose root is a FrameLayout; no child views are looked
 * up, so the binding carries only that root.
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

public final class Recommendv2FragmentBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private Recommendv2FragmentBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static Recommendv2FragmentBinding bind(@NonNull View view) {
        // No children are checked here. A null view raises NullPointerException with the message
        // "rootView", and a root that is not a FrameLayout fails the cast with ClassCastException.
        if (view != null) {
            return new Recommendv2FragmentBinding((FrameLayout) view);
        }
        throw new NullPointerException("rootView");
    }

    @NonNull
    public static Recommendv2FragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static Recommendv2FragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps inflate returning the new root instead of parent; the optional
        // attach happens afterwards through addView.
        View root = inflater.inflate(R.layout.recommendv2_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
