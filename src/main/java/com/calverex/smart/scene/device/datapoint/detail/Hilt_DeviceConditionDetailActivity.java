/*
 * Adds Hilt dependency injection to DeviceConditionDetailActivity. A context-available listener
 * registered in the constructor calls inject(), which gets the activity component from a lazily
 * built ActivityComponentManager and injects fields once. onCreate sets up the manager's
 * SavedStateHandleHolder with default view model creation extras when needed, and onDestroy clears
 * that holder. View models come from Hilt's activity factory wrapped around the default one.
 */
package com.calverex.smart.scene.device.datapoint.detail;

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

public abstract class Hilt_DeviceConditionDetailActivity extends SceneBaseActivity implements GeneratedComponentManagerHolder {
    /**
     * Stays true after the first inject() call, so repeated calls do not inject fields a second
     * time.
     */
    private boolean injected = false;

    /**
     * Volatile so that the unlocked null check in getOrCreateComponentManager cannot observe a
     * partly constructed manager.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();

    public Hilt_DeviceConditionDetailActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    /**
     * The holder receives extras only while it reports itself invalid; otherwise it is left as it
     * is.
     */
    private void initSavedStateHandleHolders() {
        SavedStateHandleHolder holder = getOrCreateComponentManager().getSavedStateHandleHolder();
        if (holder.isInvalid()) {
          holder.setExtras(getDefaultViewModelCreationExtras());
        }
    }


    public GeneratedComponentManager componentManager() {
        return getOrCreateComponentManager();
    }

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return getOrCreateComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory is passed as the delegate to Hilt's activity factory rather than
        // discarded.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        if (!injected) {
            // The flag is set before the injector call, so a re-entrant inject() during injection
            // does nothing.
            injected = true;
            ((DeviceConditionDetailActivity_GeneratedInjector) generatedComponent())
                    .injectDeviceConditionDetailActivity((DeviceConditionDetailActivity) this);
        }
    }

    @Override
    @CallSuper
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSavedStateHandleHolders();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy; getOrCreateComponentManager builds a manager here if none
        // existed, and its holder is then cleared.
        getOrCreateComponentManager().getSavedStateHandleHolder().clear();
    }

    // Lazily creates the component manager with double-checked locking
    public final ActivityComponentManager getOrCreateComponentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                // The second null check under the lock keeps two threads that both passed the
                // first check from creating separate managers.
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }
}
