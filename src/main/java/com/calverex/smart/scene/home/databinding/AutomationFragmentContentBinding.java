/*
 * View binding for the automation_fragment_content layout, whose root is a NestedScrollView. The
 * root holds three required FragmentContainerView children: normal automations, recommended
 * automations and the recommended dashboard. bind looks them up in that order and throws on the
 * first missing one. The inflate overloads create the tree and delegate to bind.
 */
package com.calverex.smart.scene.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.home.R;

public final class AutomationFragmentContentBinding implements ViewBinding {

    @NonNull
    public final FragmentContainerView fcvNormalAutomationFragment;

    @NonNull
    public final FragmentContainerView fcvRecommendAutomationFragment;

    @NonNull
    public final FragmentContainerView fcvRecommendDashboardFragment;

    /**
     * This is the same object as rootView, exposed under its own name.
     */
    @NonNull
    public final NestedScrollView nestedScrollView;

    @NonNull
    private final NestedScrollView rootView;

    private AutomationFragmentContentBinding(@NonNull NestedScrollView nestedScrollView, @NonNull FragmentContainerView fragmentContainerView, @NonNull FragmentContainerView fragmentContainerView2, @NonNull FragmentContainerView fragmentContainerView3, @NonNull NestedScrollView nestedScrollView2) {
        this.rootView = nestedScrollView;
        this.fcvNormalAutomationFragment = fragmentContainerView;
        this.fcvRecommendAutomationFragment = fragmentContainerView2;
        this.fcvRecommendDashboardFragment = fragmentContainerView3;
        this.nestedScrollView = nestedScrollView2;
    }

    @NonNull
    public static AutomationFragmentContentBinding bind(@NonNull View view) {
        // i tracks the id currently being looked up so the single throw after the chain names the
        // first missing view. Example: if only the dashboard container is absent, i holds
        // fcv_recommend_dashboard_fragment when the exception is built.
        int i = R.id.fcv_normal_automation_fragment;
        FragmentContainerView fragmentContainerView = (FragmentContainerView) ViewBindings.findChildViewById(view, R.id.fcv_normal_automation_fragment);
        if (fragmentContainerView != null) {
            i = R.id.fcv_recommend_automation_fragment;
            FragmentContainerView fragmentContainerView2 = (FragmentContainerView) ViewBindings.findChildViewById(view, R.id.fcv_recommend_automation_fragment);
            if (fragmentContainerView2 != null) {
                i = R.id.fcv_recommend_dashboard_fragment;
                FragmentContainerView fragmentContainerView3 = (FragmentContainerView) ViewBindings.findChildViewById(view, R.id.fcv_recommend_dashboard_fragment);
                if (fragmentContainerView3 != null) {
                    // The cast happens only after all three children are found. A root of another
                    // type therefore throws ClassCastException only once the lookups succeed.
                    NestedScrollView nestedScrollView = (NestedScrollView) view;
                    // The root is passed twice so rootView and nestedScrollView refer to the same
                    // instance.
                    return new AutomationFragmentContentBinding(nestedScrollView, fragmentContainerView, fragmentContainerView2, fragmentContainerView3, nestedScrollView);
                }
            }
        }
        // This point is reached only when a lookup returned null, and i then holds that lookup's
        // id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static AutomationFragmentContentBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static AutomationFragmentContentBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The parent, if given, only supplies layout params, because attachToRoot is false.
        View viewInflate = layoutInflater.inflate(R.layout.automation_fragment_content, viewGroup, false);
        if (z) {
            // A true z with a null viewGroup throws NullPointerException here.
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public NestedScrollView getRoot() {
        return this.rootView;
    }
}
