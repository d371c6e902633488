/*
 * Binds the activator_activity_matter_device_guide layout to seven final fields: the LinearLayout
 * root plus two ImageViews, a LottieAnimationView, a RecyclerView and two TextViews. Both inflate
 * overloads end in bind, which searches the root for each child by id in a nested chain. bind
 * calls the private constructor only once all six children are found. The first missing child
 * stops the chain and produces an exception naming its id, and getRoot returns the root that was
 * given to bind.
 */
package com.calverex.smart.activator.matter.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.calverex.smart.activator.matter.ui.R;

public final class ActivatorActivityMatterDeviceGuideBinding implements ViewBinding {

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivFailure;

    /**
     * Typed as LottieAnimationView, so this binding needs the Lottie library on the classpath.
     */
    @NonNull
    public final LottieAnimationView lottieAnimator;

    @NonNull
    private final LinearLayout rootView;

    /**
     * Found by the id rvInfo; the binding only holds the view and sets no adapter or layout
     * manager.
     */
    @NonNull
    public final RecyclerView rvInfo;

    @NonNull
    public final TextView tvSearchContent;

    @NonNull
    public final TextView tvSearchInfo;

    /**
     * Argument order matches the lookup order in bind. The two ImageViews and the two TextViews
     * share types, so swapping arguments would still compile but would wire fields to the wrong
     * views.
     */
    private ActivatorActivityMatterDeviceGuideBinding(@NonNull LinearLayout linearLayout, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull LottieAnimationView lottieAnimationView, @NonNull RecyclerView recyclerView, @NonNull TextView textView, @NonNull TextView textView2) {
        this.rootView = linearLayout;
        this.ivBack = imageView;
        this.ivFailure = imageView2;
        this.lottieAnimator = lottieAnimationView;
        this.rvInfo = recyclerView;
        this.tvSearchContent = textView;
        this.tvSearchInfo = textView2;
    }

    @NonNull
    public static ActivatorActivityMatterDeviceGuideBinding bind(@NonNull View view) {
        // id of the view currently being looked up, reported if it is missing
        int i = R.id.iv_back;
        // Each later lookup runs only if this one succeeded, so at most one child is reported
        // missing per call.
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
        if (imageView != null) {
            i = R.id.iv_failure;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, i);
            if (imageView2 != null) {
                i = R.id.lottieAnimator;
                LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewBindings.findChildViewById(view, i);
                if (lottieAnimationView != null) {
                    i = R.id.rvInfo;
                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, i);
                    if (recyclerView != null) {
                        i = R.id.tvSearchContent;
                        TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                        if (textView != null) {
                            i = R.id.tvSearchInfo;
                            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                            if (textView2 != null) {
                                return new ActivatorActivityMatterDeviceGuideBinding((LinearLayout) view, imageView, imageView2, lottieAnimationView, recyclerView, textView, textView2);
                            }
                        }
                    }
                }
            }
        }
        // Example: with iv_back, iv_failure and lottieAnimator present but rvInfo absent, i equals
        // R.id.rvInfo and the message ends with its resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ActivatorActivityMatterDeviceGuideBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Null parent and false: nothing is attached, and no parent supplies layout params for the
        // root.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivatorActivityMatterDeviceGuideBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent is used only for layout params here, so the returned view is the inflated
        // root that bind expects. When attachToParent is true, viewGroup must be non-null.
        View inflate = layoutInflater.inflate(R.layout.activator_activity_matter_device_guide, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
