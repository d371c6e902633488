/*
 * Acts as both the activity-result callback and the swipe-menu item listener for a
 * SceneEffectScopeSettingFragment, forwarding each event, together with the fragment, to a static
 * handler on that fragment.
 */
package com.calverex.smart.scene.construct.effectscope;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuBridge;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuItemClickListener;

public final class EffectScopeCallbacks implements ActivityResultCallback, SwipeMenuItemClickListener {

    public final SceneEffectScopeSettingFragment fragment;

    public EffectScopeCallbacks(SceneEffectScopeSettingFragment sceneEffectScopeSettingFragment) {
        this.fragment = sceneEffectScopeSettingFragment;
    }

    @Override
    public void onActivityResult(Object obj) {
        // The raw result is cast to ActivityResult, so this callback fits only a launcher whose
        // results are ActivityResult objects.
        SceneEffectScopeSettingFragment.handleActivityResult(this.fragment, (ActivityResult) obj);
    }

    @Override
    public void onItemClick(SwipeMenuBridge swipeMenuBridge) {
        SceneEffectScopeSettingFragment.handleSwipeMenuItemClick(this.fragment, swipeMenuBridge);
    }
}
