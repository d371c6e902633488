/*
 * Base activity that connects DeviceScenesActivity to Hilt's activity component. The constructor
 * registers a listener that runs inject when the activity's context becomes available. The
 * component manager is created lazily on first use and is shared by injection, by the saved-state
 * setup in onCreate and by the cleanup in onDestroy. The default view-model factory is wrapped so
 * that Hilt view models can be created for this activity.
 */
package com.calverex.smart.scene.home.device;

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

/**
 * Base class for the Activity in which dependencies are injected by Hilt.
 */
public abstract class Hilt_DeviceScenesActivity extends SceneBaseActivity implements GeneratedComponentManagerHolder {
  /**
   * Volatile, so the unlocked null check in getActivityComponentManager sees a fully assigned
   * manager even when another thread created it.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Guards inject so that any later call returns without injecting the fields again.
   */
  private boolean injected = false;

  public Hilt_DeviceScenesActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context ctx) {
        inject();
      }
    });
  }

  private void initSavedStateHandleHolders() {
    SavedStateHandleHolder holder = getActivityComponentManager().getSavedStateHandleHolder();
    // Extras are set only while the holder reports itself invalid. A holder that is already valid
    // keeps what it has.
    if (holder.isInvalid()) {
      holder.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  @Override
  public final Object generatedComponent() {
    return getActivityComponentManager().generatedComponent();
  }

  public GeneratedComponentManager componentManager() {
    return getActivityComponentManager();
  }

  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  @CallSuper
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs after super.onCreate, so the base activity has finished its own setup before the holder
    // is given the default view-model creation extras.
    initSavedStateHandleHolders();
  }

  public final ActivityComponentManager getActivityComponentManager() {
    // Double-checked locking. The outer check skips the lock once a manager exists, and the inner
    // check stops two threads that both saw null from creating two managers.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public void inject() {
    if (!injected) {
      // The flag is set before the injector call, so a nested call made during injection returns
      // early. The cast requires this object to be a DeviceScenesActivity; any other subclass
      // throws ClassCastException.
      injected = true;
      ((DeviceScenesActivity_GeneratedInjector) generatedComponent()).injectDeviceScenesActivity((DeviceScenesActivity) this);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Clears the saved-state holder after super.onDestroy, so the extras held for this activity
    // are dropped once it is destroyed.
    getActivityComponentManager().getSavedStateHandleHolder().clear();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass factory: view models registered with Hilt are built from the component,
    // and all others fall back to the default factory.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
