/*
 * Activity base over SceneBaseActivity that injects EffectivePeriodActivity through Hilt's
 * activity component. The constructor registers a listener so injection runs once the context
 * becomes available; onCreate then gives the saved-state handle holder the default creation
 * extras, and onDestroy clears the holder. The component manager is built lazily under a lock, and
 * the default ViewModel factory goes through Hilt's activity factory.
 */
package com.calverex.smart.scene.construct.extension;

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

public abstract class Hilt_EffectivePeriodActivity extends SceneBaseActivity implements GeneratedComponentManagerHolder {

    private volatile ActivityComponentManager componentManager;

    private final Object componentManagerLock;

    private boolean injected;

    public Hilt_EffectivePeriodActivity() {
        this.componentManagerLock = new Object();
        this.injected = false;
        // Registered in the constructor so the listener is in place before any lifecycle call can
        // deliver the context.
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_EffectivePeriodActivity.this.inject();
            }
        });
    }

    private void initSavedStateHandleHolders() {
        SavedStateHandleHolder holder = componentManagerInstance().getSavedStateHandleHolder();
        // Only a holder reporting itself invalid is given extras; one already set up is left as it
        // is.
        if (holder.isInvalid()) {
          holder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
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
        if (this.injected) {
            return;
        }
        // The flag is set before the injector call, so a second call from the listener or
        // elsewhere returns at once.
        this.injected = true;
        ((EffectivePeriodActivity_GeneratedInjector) generatedComponent()).injectEffectivePeriodActivity((EffectivePeriodActivity) this);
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
        // Runs after super.onDestroy and pairs with initSavedStateHandleHolders in onCreate, so
        // each created instance clears what it set.
        componentManagerInstance().getSavedStateHandleHolder().clear();
    }

    public final ActivityComponentManager componentManagerInstance() {
        // Double-checked locking: the first check skips the lock once the manager exists, the
        // second stops two threads that both saw null from building two managers.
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
