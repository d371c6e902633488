/*
 * Base activity that connects ActionDatapointListActivity to its dependency component. The
 * constructor registers a context-available listener that calls inject, and inject does its work
 * at most once. The component manager is created lazily behind a double-checked lock, so every
 * later call sees the same manager. onCreate fills the manager's saved-state holder with view
 * model creation extras when the holder is invalid, and onDestroy clears it after the superclass
 * has finished.
 */
package com.calverex.smart.scene.device.datapoint;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_ActionDatapointListActivity extends BaseActionDatapointListActivity implements GeneratedComponentManagerHolder {
  /**
   * volatile so that the unlocked first read in activityComponentManager sees a fully built
   * manager on any thread.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Set on the first inject call so that member injection runs only once, even if inject is called
   * again.
   */
  private boolean injected = false;

  public Hilt_ActionDatapointListActivity() {
    super();
    _initHiltInternal();
  }

  @Override
  public final Object generatedComponent() {
    return activityComponentManager().generatedComponent();
  }

  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public GeneratedComponentManager componentManager() {
    return activityComponentManager();
  }

  public final ActivityComponentManager activityComponentManager() {
    // The first check skips the lock once the manager exists. The second check, inside the lock,
    // stops two threads that both saw null from each creating a manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Passes the superclass factory to DefaultViewModelFactories and returns the factory that
    // result yields for this activity's view models.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  private void initSavedStateHandleHolders() {
    SavedStateHandleHolder holder = activityComponentManager().getSavedStateHandleHolder();
    // Extras are written only when the holder is invalid, so a holder that already has extras
    // keeps them.
    if (holder.isInvalid()) {
      holder.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  public void inject() {
    if (!injected) {
      // The flag is set before the injection call, so a reentrant inject during injection does
      // nothing.
      injected = true;
      ((ActionDatapointListActivity_GeneratedInjector) generatedComponent()).injectActionDatapointListActivity((ActionDatapointListActivity) this);
    }
  }

  @CallSuper
  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandleHolders();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Clears the saved-state holder after super.onDestroy, once the activity has finished its own
    // teardown.
    activityComponentManager().getSavedStateHandleHolder().clear();
  }
}
