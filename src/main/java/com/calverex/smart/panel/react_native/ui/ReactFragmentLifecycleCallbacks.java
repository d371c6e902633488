/*
 * Watches the child fragments of a ThingPanelContainerFragment. When the view of that container's
 * current ThingReactFragment is created, it adds a ReactContextInitListener to that fragment's
 * React instance manager. The container registers it only when a context callback is set and no
 * React context exists yet.
 */
package com.calverex.smart.panel.react_native.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.facebook.react.ReactInstanceManager;
import com.calverex.smart.android.common.utils.L;

/**
 * 在RN页面创建后注册ReactContext回调
 */
class ReactFragmentLifecycleCallbacks extends FragmentManager.FragmentLifecycleCallbacks {
    final ThingPanelContainerFragment containerFragment;

    public ReactFragmentLifecycleCallbacks(ThingPanelContainerFragment thingPanelContainerFragment) {
        super();
        this.containerFragment = thingPanelContainerFragment;
    }

    @Override
    public void onFragmentViewCreated(@NonNull FragmentManager fragmentManager, @NonNull Fragment fragment, @NonNull View view, @Nullable Bundle bundle) {
        // Identity check against the container's field, so other child fragments and earlier React
        // fragments replaced on retry are ignored. Any failure while reaching the instance manager
        // is logged rather than thrown.
        if (fragment == containerFragment.mThingReactFragment) {
            try {
                ReactInstanceManager reactInstanceManager = containerFragment.mThingReactFragment.getDelegate().getReactInstanceManager();
                reactInstanceManager.addReactInstanceEventListener(new ReactContextInitListener(this, 0));
            } catch (Exception e) {
                L.e("SplitPanel2", e.getLocalizedMessage());
                e.printStackTrace();
            }
        }
    }
}
