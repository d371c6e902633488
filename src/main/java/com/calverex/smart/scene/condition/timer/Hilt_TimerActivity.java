/*
 * Injects TimerActivity's members through Hilt's activity component and sends the activity's
 * default ViewModel creation through Hilt's factory. The constructor registers a context-available
 * listener that calls inject, so injection happens during the activity's creation rather than on
 * demand. One component manager, built lazily, is shared by injection, by the saved-state setup
 * after onCreate, and by the cleanup after onDestroy.
 */
package com.calverex.smart.scene.condition.timer;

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

public abstract class Hilt_TimerActivity extends SceneBaseActivity implements GeneratedComponentManagerHolder {
  /**
   * Volatile so that the double-checked lock in activityComponentManager hands other threads a
   * fully constructed manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Limits injection of this instance to one run, whether inject is reached through the listener
   * or called directly.
   */
  private boolean injected = false;

  public Hilt_TimerActivity() {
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

  private void initSavedStateHandleHolders() {
    SavedStateHandleHolder holder = activityComponentManager().getSavedStateHandleHolder();
    // Extras are filled only while the holder is invalid, so ViewModels that need a
    // SavedStateHandle read this activity's default creation extras.
    if (holder.isInvalid()) {
      holder.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  public GeneratedComponentManager componentManager() {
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
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public void inject() {
    if (!injected) {
      // The flag is set before the component call, so a call back into inject during injection
      // returns at once; the cast assumes the runtime class is TimerActivity.
      injected = true;
      ((TimerActivity_GeneratedInjector) generatedComponent()).injectTimerActivity((TimerActivity) this);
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
    // Drops the saved-state data held for this activity once its own teardown is done.
    activityComponentManager().getSavedStateHandleHolder().clear();
  }

  public final ActivityComponentManager activityComponentManager() {
    // The first null check skips the lock once the manager exists, and the second, inside the
    // lock, stops two racing threads from each creating one.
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
