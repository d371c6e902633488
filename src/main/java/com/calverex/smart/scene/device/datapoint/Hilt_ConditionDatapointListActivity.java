/*
 * Hilt base for ConditionDatapointListActivity. It lazily creates an ActivityComponentManager,
 * injects the subclass once the activity context becomes available, and ties the manager's
 * SavedStateHandleHolder to the activity lifecycle by filling it in onCreate and clearing it in
 * onDestroy. The default ViewModel factory is wrapped so that Hilt can supply ViewModels for this
 * activity.
 */
package com.calverex.smart.scene.device.datapoint;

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

public abstract class Hilt_ConditionDatapointListActivity extends SceneBaseActivity implements GeneratedComponentManagerHolder {
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    public Hilt_ConditionDatapointListActivity() {
        // Registering from the constructor puts the listener in place before any context-available
        // callback can fire, so injection is not missed.
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override // androidx.activity.contextaware.OnContextAvailableListener
            public void onContextAvailable(Context context) {
                Hilt_ConditionDatapointListActivity.this.inject();
            }
        });
    }

    private void initSavedStateHandleHolders() {
        SavedStateHandleHolder holder = getOrCreateComponentManager().getSavedStateHandleHolder();
        // Fills the holder with the activity's default creation extras only when it reports itself
        // invalid; a holder that is already valid keeps its state.
        if (holder.isInvalid()) {
          holder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    // dagger.hilt.internal.GeneratedComponentManagerHolder
    public GeneratedComponentManager componentManager() {
        return getOrCreateComponentManager();
    }

    @Override // dagger.hilt.internal.GeneratedComponentManagerHolder
    public final Object generatedComponent() {
        return getOrCreateComponentManager().generatedComponent();
    }

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    public final ActivityComponentManager getOrCreateComponentManager() {
        // Double-checked locking on a volatile field: once set, reads skip the lock, and the inner
        // check stops a racing thread from replacing the manager.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    public void inject() {
        // The guard turns repeat calls into no-ops; the cast requires the runtime class to be
        // ConditionDatapointListActivity, or it throws ClassCastException.
        if (!this.injected) {
            this.injected = true;
            ((ConditionDatapointListActivity_GeneratedInjector) generatedComponent()).injectConditionDatapointListActivity((ConditionDatapointListActivity) this);
        }
    }

    @Override
    @CallSuper
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Holder setup follows super.onCreate, so the superclass's own creation work is finished
        // first.
        initSavedStateHandleHolders();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing follows super.onDestroy and pairs with the setup in onCreate, releasing the
        // holder's state for this activity.
        getOrCreateComponentManager().getSavedStateHandleHolder().clear();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
