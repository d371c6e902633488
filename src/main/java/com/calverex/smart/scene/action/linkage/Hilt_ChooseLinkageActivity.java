/*
 * Base activity for ChooseLinkageActivity that wires Hilt injection into the SceneBaseActivity
 * lifecycle. The constructor registers a context-available listener that calls inject. inject gets
 * the activity component through a lazily created ActivityComponentManager and fills the
 * activity's fields once. onCreate then primes the saved-state holder with view-model creation
 * extras. The default view-model factory is wrapped so Hilt view models can be built, and
 * onDestroy clears the holder.
 */
package com.calverex.smart.scene.action.linkage;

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

public abstract class Hilt_ChooseLinkageActivity extends SceneBaseActivity implements GeneratedComponentManagerHolder {
  /**
   * Volatile, so a manager created under the lock is visible to other threads that pass the
   * unlocked null check.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Plain boolean, read and written only inside inject.
   */
  private boolean injected = false;

  public Hilt_ChooseLinkageActivity() {
    // Registers injection as soon as the activity object exists, so fields are filled when the
    // context becomes available rather than waiting for a subclass to ask.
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
    SavedStateHandleHolder holder = ensureComponentManager().getSavedStateHandleHolder();
    // Only an invalid holder receives the extras; a holder that is already valid keeps what it
    // has.
    if (holder.isInvalid()) {
      holder.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  @Override
  public final Object generatedComponent() {
    return ensureComponentManager().generatedComponent();
  }

  @Override
  public GeneratedComponentManager componentManager() {
    return ensureComponentManager();
  }

  /**
   * Public and overridable, so a subclass can return a different manager. ensureComponentManager
   * calls it at most once per activity.
   */
  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  // Lazily creates the component manager with double-checked locking.
  public final ActivityComponentManager ensureComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          // Re-checked under the lock so that two threads passing the first null check create only
          // one manager.
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the base factory so view models registered with Hilt are built from the component.
    // Other view models still go to the base factory.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public void inject() {
    if (!injected) {
      // Set before the injector runs, so a nested call to inject during injection does nothing.
      injected = true;
      ((ChooseLinkageActivity_GeneratedInjector) this.generatedComponent()).injectChooseLinkageActivity((ChooseLinkageActivity) this);
    }
  }

  @CallSuper
  @SuppressWarnings({
      "GetContentViewViaSetContentView",
      "GetContentViewViaSetView"
  })
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs after super.onCreate, so the holder is primed once the base activity has done its own
    // creation.
    initSavedStateHandleHolders();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Clears the saved-state holder after the base teardown has finished.
    ensureComponentManager().getSavedStateHandleHolder().clear();
  }
}
