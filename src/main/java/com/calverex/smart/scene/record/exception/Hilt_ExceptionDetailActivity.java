/*
 * Base activity that wires dependency injection into ExceptionDetailActivity. Its constructor adds
 * a context-available listener that runs inject, which happens inside super.onCreate before the
 * subclass's own onCreate code. One lazily created ActivityComponentManager backs
 * generatedComponent, the saved-state handle holder and the default view-model factory; onCreate
 * initialises the holder after the superclass and onDestroy clears it.
 */
package com.calverex.smart.scene.record.exception;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModelProvider;

import com.calverex.smart.scene.business.SceneBaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_ExceptionDetailActivity extends SceneBaseActivity implements GeneratedComponentManagerHolder {
    /**
     * Volatile, paired with the lock below, so the double-checked creation in componentManager is
     * seen fully built by every thread.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    public Hilt_ExceptionDetailActivity() {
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

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * Overridable hook for supplying a different manager; called at most once, from
     * componentManager.
     */
    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    public final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Wraps the superclass factory so view models registered for injection come from the component
     * while others fall back to the default factory.
     */
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Guarded by injected so only the first call performs member injection.
     */
    public void inject() {
        if (!injected) {
            injected = true;
            ((ExceptionDetailActivity_GeneratedInjector) generatedComponent()).injectExceptionDetailActivity(((ExceptionDetailActivity) (this)));
        }
    }

    /**
     * Extras are set only when the holder reports itself invalid.
     */
    private void initSavedStateHandleHolders() {
        SavedStateHandleHolder holder = componentManager().getSavedStateHandleHolder();
        if (holder.isInvalid()) {
          holder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @CallSuper
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSavedStateHandleHolders();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy so the holder is cleared once teardown is complete.
        componentManager().getSavedStateHandleHolder().clear();
    }
}
