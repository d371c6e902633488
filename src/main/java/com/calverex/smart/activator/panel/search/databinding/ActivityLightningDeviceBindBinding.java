/*
 * Gives typed access to nine child views of the lightning device bind layout, among them a Lottie
 * animation, a device RecyclerView and a MotionLayout, plus the RelativeLayout root. inflate
 * builds the layout detached, attaches it only when asked, and passes it to bind. bind resolves
 * the nine IDs in order and throws a NullPointerException naming the first one missing. The root
 * is cast to RelativeLayout only once every lookup has succeeded.
 */
package com.calverex.smart.activator.panel.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.calverex.smart.activator.panel.search.R;

public final class ActivityLightningDeviceBindBinding implements ViewBinding {
    @NonNull
    public final LottieAnimationView animationView;
    @NonNull
    public final TextView btnComplete;
    @NonNull
    public final CardView cardviewSubView;
    @NonNull
    public final View divideView;
    @NonNull
    public final RecyclerView listAddDevice;
    @NonNull
    public final MotionLayout motionLayout;
    /**
     * A child found by R.id.relativeLayout and distinct from the root, unlike rlTopContainer in
     * the config binding.
     */
    @NonNull
    public final RelativeLayout relativeLayout;
    /**
     * Exposed only through getRoot().
     */
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final View topDivideView;
    @NonNull
    public final TextView tvAddTip;

    /**
     * Only bind calls this, once all nine children are known to be non-null.
     */
    private ActivityLightningDeviceBindBinding(@NonNull RelativeLayout rootView, @NonNull LottieAnimationView animationView, @NonNull TextView btnComplete, @NonNull CardView cardviewSubView, @NonNull View divideView, @NonNull RecyclerView listAddDevice, @NonNull MotionLayout motionLayout, @NonNull RelativeLayout relativeLayout, @NonNull View topDivideView, @NonNull TextView tvAddTip) {
        this.rootView = rootView;
        this.animationView = animationView;
        this.btnComplete = btnComplete;
        this.cardviewSubView = cardviewSubView;
        this.divideView = divideView;
        this.listAddDevice = listAddDevice;
        this.motionLayout = motionLayout;
        this.relativeLayout = relativeLayout;
        this.topDivideView = topDivideView;
        this.tvAddTip = tvAddTip;
    }

    @NonNull
    public static ActivityLightningDeviceBindBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress, and each failing branch copies its own idN back. For
        // example, a missing divide_view sets id to id4, so the exception names R.id.divide_view.
        int id = R.id.animation_view;
        LottieAnimationView animationView = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
        if (animationView != null) {
            int id2 = R.id.btn_complete;
            TextView btnComplete = (TextView) ViewBindings.findChildViewById(rootView, id2);
            if (btnComplete != null) {
                int id3 = R.id.cardview_sub_view;
                CardView cardviewSubView = (CardView) ViewBindings.findChildViewById(rootView, id3);
                if (cardviewSubView != null) {
                    int id4 = R.id.divide_view;
                    View divideView = ViewBindings.findChildViewById(rootView, id4);
                    if (divideView != null) {
                        int id5 = R.id.list_add_device;
                        RecyclerView listAddDevice = (RecyclerView) ViewBindings.findChildViewById(rootView, id5);
                        if (listAddDevice != null) {
                            int id6 = R.id.motionLayout;
                            MotionLayout motionLayout = (MotionLayout) ViewBindings.findChildViewById(rootView, id6);
                            if (motionLayout != null) {
                                int id7 = R.id.relativeLayout;
                                RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id7);
                                if (relativeLayout != null) {
                                    int id8 = R.id.top_divide_view;
                                    View topDivideView = ViewBindings.findChildViewById(rootView, id8);
                                    if (topDivideView != null) {
                                        // The last lookup writes id directly, so a missing
                                        // tv_add_tip needs no else branch: the fall-through
                                        // already carries the right ID.
                                        id = R.id.tv_add_tip;
                                        TextView tvAddTip = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (tvAddTip != null) {
                                            // The root is cast only here. A root that is not a
                                            // RelativeLayout throws ClassCastException, not the
                                            // missing-view error.
                                            return new ActivityLightningDeviceBindBinding((RelativeLayout) rootView, animationView, btnComplete, cardviewSubView, divideView, listAddDevice, motionLayout, relativeLayout, topDivideView, tvAddTip);
                                        }
                                    } else {
                                        id = id8;
                                    }
                                } else {
                                    id = id7;
                                }
                            } else {
                                id = id6;
                            }
                        } else {
                            id = id5;
                        }
                    } else {
                        id = id4;
                    }
                } else {
                    id = id3;
                }
            } else {
                id = id2;
            }
        }
        // Reached only after a failed lookup, with id set to the missing view's ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActivityLightningDeviceBindBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attachment, leaving the caller to place the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLightningDeviceBindBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates detached so the parent only supplies layout params. attachToParent true
        // needs a non-null parent for the explicit addView.
        View root = inflater.inflate(R.layout.activity_lightning_device_bind, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
