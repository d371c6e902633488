/*
 * View binding for the automation_fragment layout. Its root is a FrameLayout with one required
 * SkeletonLottieAnimationView, auto_iv_load. Both inflate overloads build the view tree and hand
 * it to bind, which either wraps the root and child or throws. Holding the binding gives direct
 * access to both views without repeated id lookups.
 */
package com.calverex.smart.scene.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.home.R;
import com.calverex.smart.scene.home.optimize.view.SkeletonLottieAnimationView;

public final class AutomationFragmentBinding implements ViewBinding {

    @NonNull
    public final SkeletonLottieAnimationView autoIvLoad;

    @NonNull
    private final FrameLayout rootView;

    private AutomationFragmentBinding(@NonNull FrameLayout frameLayout, @NonNull SkeletonLottieAnimationView skeletonLottieAnimationView) {
        this.rootView = frameLayout;
        this.autoIvLoad = skeletonLottieAnimationView;
    }

    @NonNull
    public static AutomationFragmentBinding bind(@NonNull View view) {
        // findChildViewById searches the descendants of view, so the root itself is not matched
        // against this id.
        SkeletonLottieAnimationView skeletonLottieAnimationView = (SkeletonLottieAnimationView) ViewBindings.findChildViewById(view, R.id.auto_iv_load);
        if (skeletonLottieAnimationView != null) {
            // The root is cast to FrameLayout, so binding a view of another type throws
            // ClassCastException.
            return new AutomationFragmentBinding((FrameLayout) view, skeletonLottieAnimationView);
        }
        // The message uses the resource's full name, so a layout without the loading view fails
        // here at bind time and not on a later null access.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.auto_iv_load)));
    }

    @NonNull
    public static AutomationFragmentBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With no parent, layout params declared on the XML root are not applied against a
        // container.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static AutomationFragmentBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // attachToRoot is false so inflate returns the new view itself and not the parent. The
        // parent only supplies layout params.
        View viewInflate = layoutInflater.inflate(R.layout.automation_fragment, viewGroup, false);
        if (z) {
            // Attaching with z true needs a non-null viewGroup, otherwise this call throws
            // NullPointerException.
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
