/*
 * Adds Hilt dependency injection to DeviceCalTypeActivity. The constructor registers a
 * context-available listener that calls inject(), which pulls the activity component from a lazily
 * created ActivityComponentManager and injects fields once. onCreate prepares the manager's
 * SavedStateHandleHolder with the default view model creation extras, and onDestroy clears it. The
 * default ViewModel factory is wrapped by Hilt's activity factory.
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

public abstract class Hilt_DeviceCalTypeActivity extends SceneBaseActivity implements GeneratedComponentManagerHolder {
    /**
     * Set on the first inject() call so that later calls, such as a second context-available
     * event, skip injection.
     */
    private boolean injected = false;

    /**
     * Volatile so that the first null check in getOrCreateComponentManager, made outside the lock,
     * sees a fully built manager.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();

    public Hilt_DeviceCalTypeActivity() {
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
     * Extras are set only when the holder reports itself invalid; a holder that is already valid
     * is left unchanged.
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
        // Hilt's activity factory receives the superclass factory as its delegate instead of
        // replacing it outright.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        if (!injected) {
            // The flag is set before the injector runs, so a call made during injection returns
            // without injecting twice.
            injected = true;
            ((DeviceCalTypeActivity_GeneratedInjector) generatedComponent())
                    .injectDeviceCalTypeActivity((DeviceCalTypeActivity) this);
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
        // Runs after super.onDestroy; if no manager existed yet, getOrCreateComponentManager
        // creates one here just to clear its holder.
        getOrCreateComponentManager().getSavedStateHandleHolder().clear();
    }

    // Lazily creates the component manager with double-checked locking
    public final ActivityComponentManager getOrCreateComponentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating a manager.
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }
}
