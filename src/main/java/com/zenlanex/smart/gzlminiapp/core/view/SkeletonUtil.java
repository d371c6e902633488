/*
 * Shows the loading skeleton for a mini-app. show makes the root view visible, gives the inner
 * animation view a dark or light blur background to match the app's current theme, and starts a
 * translate animation on it. Nothing here hides the root view or stops the animation.
 */
package com.zenlanex.smart.gzlminiapp.core.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.zenlanex.smart.gzlminiapp.core.theme.AppThemeUtil;
import com.sytanix.R;

public class SkeletonUtil {
    public final View rootView;
    public final View animationView;

    public SkeletonUtil(View rootView) {
        this.rootView = rootView;
        // The root layout must contain miniapp_animation_view, since show calls methods on this
        // view without a null check.
        animationView = rootView.findViewById(R.id.miniapp_animation_view);
    }

    public final void show(String appId) {
        rootView.setVisibility(View.VISIBLE);
        if (AppThemeUtil.getThemeAdapterForApp(appId).isAppCurrentDark()) {
            animationView.setBackgroundResource(R.drawable.miniapp_blur_dark);
        } else {
            animationView.setBackgroundResource(R.drawable.miniapp_blur_light);
        }
        Animation animation = AnimationUtils.loadAnimation(rootView.getContext(), R.anim.gzl_miniapp_translate_xy);
        animationView.startAnimation(animation);
    }
}
