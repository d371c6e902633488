/*
 * Base class for DelayActivity that ties Hilt injection into the activity lifecycle. The
 * constructor registers a context-available listener that calls inject; ComponentActivity
 * dispatches it when onCreate starts, so members are injected before super.onCreate returns. The
 * component manager is created lazily and supplies both the component used for injection and the
 * SavedStateHandleHolder. onCreate fills that holder with the default creation extras and
 * onDestroy clears it. The view model factory is routed through Hilt, so view models registered in
 * Hilt's map, such as DelayViewModel, are created through it.
 */
package com.calverex.smart.scene.action.delay;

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

public abstract class Hilt_DelayActivity extends SceneBaseActivity implements GeneratedComponentManagerHolder {
  /**
   * volatile so that a thread passing the unsynchronized null check sees a fully constructed
   * manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private void initSavedStateHandleHolders() {
    SavedStateHandleHolder holder = activityComponentManager().getSavedStateHandleHolder();
    // Extras are supplied only while the holder reports invalid, so a holder that already has them
    // keeps its existing ones.
    if (holder.isInvalid()) {
      holder.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  /**
   * Returns the generated component for this activity.
   */
  @Override
  public final Object generatedComponent() {
    return activityComponentManager().generatedComponent();
  }

  private boolean injected = false;

  public Hilt_DelayActivity() {
    _initHiltInternal();
  }

  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager( this);
  }

  @Override
  public GeneratedComponentManager componentManager() {
    return activityComponentManager();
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
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory( this, super.getDefaultViewModelProviderFactory());
  }

  public void inject() {
    // The flag turns repeat calls into no-ops, so members are injected once per activity instance
    // even if the listener fires again or inject is called directly.
    if (!injected) {
      injected = true;
      ((DelayActivity_GeneratedInjector) generatedComponent()).injectDelayActivity(((DelayActivity) this));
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
    // Runs after super.onDestroy so the holder stays usable during the superclass teardown.
    activityComponentManager().getSavedStateHandleHolder().clear();
  }

  public final ActivityComponentManager activityComponentManager() {
    // Double-checked locking: the outer check skips the lock once the manager exists, and the
    // inner check stops two threads that both saw null from creating two managers.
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
