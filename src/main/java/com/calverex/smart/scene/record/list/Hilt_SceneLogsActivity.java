/*
 * Hilt base class for SceneLogsActivity. It lazily creates one ActivityComponentManager and
 * injects the activity once, when its context becomes available. It also routes view-model
 * creation through Hilt's factory. Across onCreate and onDestroy it prepares and then clears the
 * manager's SavedStateHandleHolder. Both the component and the holder come from
 * resolveComponentManager, so every path shares the single manager instance.
 */
package com.calverex.smart.scene.record.list;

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

public abstract class Hilt_SceneLogsActivity extends SceneBaseActivity implements GeneratedComponentManagerHolder {

    /** Manages component dependencies and creates the injector object. */
    private volatile ActivityComponentManager componentManager;

    /** Used to ensure the component manager is only created once. */
    private final Object componentManagerLock = new Object();

    /** Has this activity been injected. */
    private boolean injected = false;

    public Hilt_SceneLogsActivity() {
        super();
        // The listener is registered in the constructor so that it is already in place when
        // ComponentActivity dispatches context availability during onCreate. Injected members are
        // therefore set before SceneLogsActivity's own onCreate code runs past its super call.
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                // This can be reached more than once; the injected flag inside inject() makes
                // every call after the first do nothing.
                inject();
            }
        });
    }

    private void initSavedStateHandleHolders() {
        SavedStateHandleHolder holder = resolveComponentManager().getSavedStateHandleHolder();
        // The holder is filled only while it is invalid, using the default creation extras. This
        // runs after super.onCreate, so the extras reflect the intent the activity was started
        // with.
        if (holder.isInvalid()) {
          holder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public final Object generatedComponent() {
        return resolveComponentManager().generatedComponent();
    }

    @Override
    public GeneratedComponentManager componentManager() {
        return resolveComponentManager();
    }

    /** Creates the {@link ActivityComponentManager} for this activity. */
    public ActivityComponentManager createComponentManager() {
        // This is public and not final, so a subclass can supply a different manager.
        // resolveComponentManager calls it at most once per activity.
        return new ActivityComponentManager(this);
    }

    public final ActivityComponentManager resolveComponentManager() {
        // Double-checked locking: the volatile field makes a manager published by one thread
        // visible to others, and the second null check inside the lock stops two racing threads
        // from each creating one.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /** Injection method that is called in the onContextAvailable callback. */
    public void inject() {
        if (!injected) {
            // The flag is set before the injector call, so a nested inject() during injection
            // returns at once. The cast of this to SceneLogsActivity holds only for that subclass.
            injected = true;
            ((SceneLogsActivity_GeneratedInjector) generatedComponent()).injectSceneLogsActivity((SceneLogsActivity) this);
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the activity's normal factory so that view models bound through Hilt's map, such
        // as SceneLogsViewModel, are built from their bindings, while any other class falls back
        // to the super factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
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
        // Clearing happens after super.onDestroy, which releases the saved-state handle state held
        // for this activity instance.
        resolveComponentManager().getSavedStateHandleHolder().clear();
    }
}
