/*
 * Gives SceneDetailActivity a Hilt activity component on top of SceneBaseActivity, with the
 * component manager made lazily under a lock. Fields are injected when the activity's context
 * becomes available, and the injected flag limits this to one call. onCreate gives the component's
 * SavedStateHandleHolder the default view model creation extras when the holder is invalid,
 * onDestroy clears it, and the default view model factory is wrapped so view models come from the
 * component.
 */
package com.calverex.smart.scene.construct.detail;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.calverex.smart.scene.business.SceneBaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * Base for SceneDetailActivity on top of SceneBaseActivity. Injection runs from a
 * context-available listener, not from onCreate directly.
 */
public abstract class Hilt_SceneDetailActivity extends SceneBaseActivity implements GeneratedComponentManagerHolder {
  /**
   * volatile so the unlocked null check in lazyComponentManager never sees a partly built manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Keeps a second context-available callback from injecting the fields again.
   */
  private boolean injected = false;

  public Hilt_SceneDetailActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
      // Registered in the constructor so it is in place before onCreate; ComponentActivity
      // notifies these listeners from its onCreate, so fields are ready once super.onCreate
      // returns.
      addOnContextAvailableListener(new OnContextAvailableListener() {
        @Override
        public void onContextAvailable(Context context) {
          inject();
        }
      });
  }

  private void initSavedStateHandleHolders() {
    SavedStateHandleHolder holder = lazyComponentManager().getSavedStateHandleHolder();
    // The extras are set only when the holder reports itself invalid; a valid holder is left as it
    // is.
    if (holder.isInvalid()) {
      holder.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  @Override
  public GeneratedComponentManager componentManager() {
    return lazyComponentManager();
  }

  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return lazyComponentManager().generatedComponent();
  }

  @Override public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public void inject() {
    if (!injected) {
      injected = true;
      ((SceneDetailActivity_GeneratedInjector) generatedComponent()).injectSceneDetailActivity((SceneDetailActivity) this);
    }
  }

  @CallSuper
  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs after super.onCreate, when the default creation extras are available and injection has
    // already run.
    initSavedStateHandleHolders();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Runs after the superclass teardown; if no manager existed yet, lazyComponentManager creates
    // one just to clear its holder.
    lazyComponentManager().getSavedStateHandleHolder().clear();
  }

  public final ActivityComponentManager lazyComponentManager() {
    // Double-checked locking: the outer check avoids the lock after creation, the inner one keeps
    // creation to a single manager.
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
