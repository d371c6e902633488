/*
 * AppCompatActivity base that injects IconStyleActivity through Hilt's activity component. Both
 * constructors register a listener that injects once the context becomes available; onCreate then
 * hands the saved-state handle holder the default creation extras if it is invalid, and onDestroy
 * clears it. The component manager is created lazily under a lock, and the default ViewModel
 * factory is routed through Hilt's activity factory.
 */
package com.calverex.smart.scene.construct.extension;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_IconStyleActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {

    private volatile ActivityComponentManager componentManager;

    private final Object componentManagerLock;

    private boolean injected;

    public Hilt_IconStyleActivity() {
        this.componentManagerLock = new Object();
        this.injected = false;
        // Registering here, in the constructor, means injection is queued before any lifecycle
        // call.
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_IconStyleActivity.this.inject();
            }
        });
    }

    private void initSavedStateHandleHolders() {
        SavedStateHandleHolder holder = componentManagerInstance().getSavedStateHandleHolder();
        // Extras are set only while the holder is invalid, so an already prepared holder keeps
        // what it has.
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
        // Set before the injector call so injection happens at most once, even if inject is
        // reached again.
        this.injected = true;
        ((IconStyleActivity_GeneratedInjector) generatedComponent()).injectIconStyleActivity((IconStyleActivity) this);
    }

    @Override
    @CallSuper
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        initSavedStateHandleHolders();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with initSavedStateHandleHolders in onCreate; it runs after super.onDestroy.
        componentManagerInstance().getSavedStateHandleHolder().clear();
    }

    public final ActivityComponentManager componentManagerInstance() {
        // The unlocked check avoids locking once the manager exists; the locked check ensures only
        // one manager is ever created when two threads race.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Same setup as the no-argument constructor, with the layout id passed on to
     * AppCompatActivity; the listener must be registered here too, or activities built this way
     * would never be injected.
     */
    public Hilt_IconStyleActivity(int contentLayoutId) {
        super(contentLayoutId);
        this.componentManagerLock = new Object();
        this.injected = false;
        _initHiltInternal();
    }
}
