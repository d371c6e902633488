/*
 * Base activity that wires RecommendDetailActivity into Hilt injection. The constructor registers
 * a listener that calls inject once a context becomes available. One ActivityComponentManager,
 * created lazily, supplies both the component used for injection and the saved-state holder.
 * onCreate fills that holder and onDestroy clears it.
 */
package com.calverex.smart.scene.recommend.detail;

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

public abstract class Hilt_RecommendDetailActivity extends SceneBaseActivity implements GeneratedComponentManagerHolder {
    /**
     * volatile, so the double-checked locking in activityComponentManager publishes a fully built
     * manager to other threads.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentManagerLock = new Object();
    /**
     * Guards inject so members are injected only on the first call, even if the context listener
     * fires again.
     */
    private boolean injected = false;

    public Hilt_RecommendDetailActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_RecommendDetailActivity.this.inject();
            }
        });
    }

    /**
     * The holder receives the activity's default creation extras only when it reports itself
     * invalid; a holder that is already valid keeps its existing extras.
     */
    private void initSavedStateHandleHolders() {
        SavedStateHandleHolder holder = activityComponentManager().getSavedStateHandleHolder();
        if (holder.isInvalid()) {
          holder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    public GeneratedComponentManager<?> componentManager() {
        return activityComponentManager();
    }

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return activityComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory. View models registered in Hilt's key set are created
        // through injection; any other view model falls back to the default factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        if (!injected) {
            injected = true;
            ((RecommendDetailActivity_GeneratedInjector) generatedComponent()).injectRecommendDetailActivity((RecommendDetailActivity) this);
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
        // Runs after super.onDestroy and clears the saved-state holder tied to this activity
        // instance.
        activityComponentManager().getSavedStateHandleHolder().clear();
    }

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from creating two managers.
     */
    public final ActivityComponentManager activityComponentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }
}
