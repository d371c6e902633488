/*
 * Sets up Hilt injection for the scene-invalid dialog activity on top of SceneBaseActivity. The
 * constructor registers a context-available listener, so inject() runs as soon as the activity has
 * a context. inject() then casts the component to the entry point and injects the activity's
 * members. One lazily built ActivityComponentManager is shared by injection, the view-model
 * factory and the saved-state holder. That holder gets its extras in onCreate and is cleared in
 * onDestroy.
 */
package com.calverex.smart.scene.home.invalid;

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

public abstract class Hilt_SceneInvalidDialogActivity extends SceneBaseActivity implements GeneratedComponentManagerHolder {
    /**
     * Volatile so the double-checked lock in componentManagerInstance lets other threads see the
     * manager once it is assigned.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Makes inject() do its work at most once, even if the context listener fires again.
     */
    private boolean injected = false;

    public Hilt_SceneInvalidDialogActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_SceneInvalidDialogActivity.this.inject();
            }
        });
    }

    private void initSavedStateHandleHolders() {
        SavedStateHandleHolder holder = componentManagerInstance().getSavedStateHandleHolder();
        // Extras are set only when the holder reports itself invalid, so a holder that is already
        // valid keeps its state.
        if (holder.isInvalid()) {
          holder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    public GeneratedComponentManager componentManager() {
        return componentManagerInstance();
    }

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManagerInstance().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        if (!this.injected) {
            this.injected = true;
            ((SceneInvalidDialogActivity_GeneratedInjector) generatedComponent()).injectSceneInvalidDialogActivity((SceneInvalidDialogActivity) this);
        }
    }

    @Override
    @CallSuper
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initSavedStateHandleHolders();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        componentManagerInstance().getSavedStateHandleHolder().clear();
    }

    public final ActivityComponentManager componentManagerInstance() {
        // The first check skips the lock once the manager exists. The second check, inside the
        // lock, stops two threads from each creating one.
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
