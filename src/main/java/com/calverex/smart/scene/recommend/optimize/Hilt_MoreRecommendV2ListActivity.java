/*
 * Base activity that connects MoreRecommendV2ListActivity to Hilt's activity component. Injection
 * runs once, from a context-available listener registered in the constructor. A lazily created,
 * lock-guarded component manager also owns a saved-state holder, which receives creation extras in
 * onCreate and is cleared in onDestroy. The default ViewModel factory is routed through Hilt's
 * activity factory.
 */
package com.calverex.smart.scene.recommend.optimize;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModelProvider;

import com.calverex.smart.scene.business.SceneBaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_MoreRecommendV2ListActivity extends SceneBaseActivity implements GeneratedComponentManagerHolder {

    /**
     * volatile so the unlocked read in lazyComponentManager sees a fully constructed manager.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    /**
     * Makes inject idempotent if the listener fires more than once.
     */
    private boolean injected = false;

    public Hilt_MoreRecommendV2ListActivity() {
        // Registers in the constructor so the listener is in place before the activity receives
        // its context.
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override // androidx.activity.contextaware.OnContextAvailableListener
            public void onContextAvailable(Context context) {
                Hilt_MoreRecommendV2ListActivity.this.inject();
            }
        });
    }

    private void initSavedStateHandleHolders() {
        SavedStateHandleHolder holder = lazyComponentManager().getSavedStateHandleHolder();
        // Extras are supplied only while the holder reports invalid; otherwise its current state
        // is left alone.
        if (holder.isInvalid()) {
          holder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override // dagger.hilt.internal.GeneratedComponentManagerHolder
    public GeneratedComponentManager componentManager() {
        return lazyComponentManager();
    }

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return lazyComponentManager().generatedComponent();
    }

    @Override // androidx.activity.ComponentActivity, androidx.lifecycle.HasDefaultViewModelProviderFactory
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        if (this.injected) {
            return;
        }
        // Set before the cast and injection so a re-entrant call returns early; the cast fails for
        // any subclass other than MoreRecommendV2ListActivity.
        this.injected = true;
        ((MoreRecommendV2ListActivity_GeneratedInjector) generatedComponent()).injectMoreRecommendV2ListActivity((MoreRecommendV2ListActivity) this);
    }

    @Override // androidx.activity.ComponentActivity, android.app.Activity
    @CallSuper
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Gives the holder its creation extras once the base onCreate has finished.
        initSavedStateHandleHolders();
    }

    @Override // android.app.Activity
    public void onDestroy() {
        super.onDestroy();
        // Clears the holder after the base teardown; lazyComponentManager returns the same manager
        // used in onCreate.
        lazyComponentManager().getSavedStateHandleHolder().clear();
    }

    public final ActivityComponentManager lazyComponentManager() {
        // Double-checked locking: once the manager exists, callers skip the lock.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }
}
