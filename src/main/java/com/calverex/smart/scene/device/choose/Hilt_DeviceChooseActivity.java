/*
 * Base of DeviceChooseActivity that wires it into Hilt. The constructor registers a
 * context-available listener that calls inject; inject asks the lazily made
 * ActivityComponentManager for its component and injects the activity once. onCreate and onDestroy
 * set up and clear the saved-state holder that backs injected view models, and the default view
 * model factory is swapped for Hilt's so those view models get their dependencies.
 */
package com.calverex.smart.scene.device.choose;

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

public abstract class Hilt_DeviceChooseActivity extends SceneBaseActivity implements GeneratedComponentManagerHolder {
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  public Hilt_DeviceChooseActivity() {
    super();
    // Registered in the constructor so members are injected as soon as a context becomes
    // available, before code that runs after super.onCreate in the subclass.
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
    SavedStateHandleHolder holder = lazyComponentManager().getSavedStateHandleHolder();
    // Extras are set only when the holder reports itself invalid; a holder that is already valid
    // is left untouched.
    if (holder.isInvalid()) {
      holder.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  @Override
  public final Object generatedComponent() {
    return lazyComponentManager().generatedComponent();
  }

  // Double-checked lazy creation of the component manager
  public final ActivityComponentManager lazyComponentManager() {
    // componentManager is volatile, so the unlocked first check sees a fully built manager; the
    // second check inside the lock stops two threads from each creating one.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(
    this,
    super.getDefaultViewModelProviderFactory());
  }

  public void inject() {
    // The flag keeps repeated context-available callbacks to a single injection; the cast to
    // DeviceChooseActivity fails if some other subclass extends this class.
    if (!injected) {
      injected = true;
      ((DeviceChooseActivity_GeneratedInjector) generatedComponent()).injectDeviceChooseActivity((DeviceChooseActivity) this);
    }
  }

  @CallSuper
  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    initSavedStateHandleHolders();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Cleared only after super.onDestroy has run, so the holder's state stays available during the
    // subclass's own teardown.
    lazyComponentManager().getSavedStateHandleHolder().clear();
  }

  @Override
  public GeneratedComponentManager componentManager() {
    return lazyComponentManager();
  }
}
