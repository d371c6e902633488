/*
 * Supplies the Dagger Hilt wiring that LockMemberActivity inherits: a lazily built
 * ActivityComponentManager, one-time field injection, a view model factory that can build Hilt
 * view models, and the SavedStateHandleHolder lifecycle. Injection runs from a context-available
 * listener that the constructor registers, so the activity's fields are filled during onCreate.
 * After super.onCreate, the holder is given the default view model creation extras, and onDestroy
 * clears it again.
 */
package com.calverex.smart.scene.condition.member;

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

public abstract class Hilt_LockMemberActivity extends SceneBaseActivity implements GeneratedComponentManagerHolder {
    /**
     * Volatile so that the unlocked first read in activityComponentManager sees a fully built
     * manager from any thread.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Makes inject run once, so a second context-available event does not inject the fields twice.
     */
    private boolean injected = false;

    public Hilt_LockMemberActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        // ComponentActivity dispatches this listener inside its own onCreate, so a subclass's
        // fields are set by the time its super.onCreate call returns.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_LockMemberActivity.this.inject();
            }
        });
    }

    private void initSavedStateHandleHolders() {
        SavedStateHandleHolder holder = activityComponentManager().getSavedStateHandleHolder();
        // Extras are set only while the holder reports itself invalid; otherwise the holder is
        // left as it is.
        if (holder.isInvalid()) {
          holder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    // Lazily creates the component manager, double-checked under the lock.
    public final ActivityComponentManager activityComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public GeneratedComponentManager componentManager() {
        return activityComponentManager();
    }

    @Override
    public final Object generatedComponent() {
        return activityComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the inherited factory so classes bound as Hilt view models are built from the
        // component, while other view model classes still reach the default factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        if (!this.injected) {
            // The flag is set before the injector runs, so a call that re-enters during injection
            // returns without injecting again.
            this.injected = true;
            ((LockMemberActivity_GeneratedInjector) generatedComponent()).injectLockMemberActivity((LockMemberActivity) this);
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
        // Runs after super.onDestroy, so the holder is cleared only once the activity's own
        // teardown has finished.
        activityComponentManager().getSavedStateHandleHolder().clear();
    }
}
