/*
 * Connects MessagePushActivity to Hilt. A context-available listener, registered in the
 * constructor, calls inject(), which casts the activity component to the
 * MessagePushActivity_GeneratedInjector entry point and fills the activity's fields. One lazily
 * created ActivityComponentManager backs inject(), componentManager(), generatedComponent() and
 * the saved-state holder. onCreate gives that holder its default view-model creation extras, and
 * onDestroy clears it. View models are requested through a factory that Hilt wraps around the
 * default one.
 */
package com.calverex.smart.scene.action.push;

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
 * Hilt base of {@link MessagePushActivity}: holds the activity component manager and injects the
 * activity once its context is available.
 */
public abstract class Hilt_MessagePushActivity extends SceneBaseActivity implements GeneratedComponentManagerHolder {
  /**
   * Volatile so the double-checked read in activityComponentManager() sees a fully built manager
   * from any thread.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Guards inject() so a repeated context-available callback, or a direct call, does not inject
   * the fields a second time.
   */
  private boolean injected = false;

  public Hilt_MessagePushActivity() {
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
      {
          // Reaching the holder through activityComponentManager() creates the manager if nothing
          // has needed it yet.
          SavedStateHandleHolder holder = activityComponentManager().getSavedStateHandleHolder();
          // Extras are set only when the holder reports itself invalid, so a holder that is
          // already valid keeps its state.
          if (holder.isInvalid()) {
            holder.setExtras(getDefaultViewModelCreationExtras());
          }
      }
  }

  @Override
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
    // Hilt's activity factory builds view models that are registered in its key map, such as
    // MessagePushViewModel, and falls back to the superclass factory for any other class.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public void inject() {
    if (!injected) {
      injected = true;
      ((MessagePushActivity_GeneratedInjector) generatedComponent()).injectMessagePushActivity(((MessagePushActivity) this));
    }
  }

  @CallSuper
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs after super.onCreate, so the context-available listener has already injected the fields
    // and the default creation extras can be read.
    initSavedStateHandleHolders();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Clearing after super.onDestroy releases the saved-state holder together with the activity.
    activityComponentManager().getSavedStateHandleHolder().clear();
  }

    public final ActivityComponentManager activityComponentManager() {
      if (componentManager == null) {
        // The second null check inside the lock stops two threads from each creating a manager.
        synchronized (componentManagerLock) {
          if (componentManager == null) {
            componentManager = createComponentManager();
          }
        }
      }
      return componentManager;
    }
}
