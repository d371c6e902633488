/*
 * Base class for WeatherDetailActivity that injects its dependencies through an
 * ActivityComponentManager made on first use. The constructor registers a listener so inject runs
 * once the activity's context becomes available. inject casts the component to
 * WeatherDetailActivity_GeneratedInjector and passes in the concrete activity. The same manager
 * owns a SavedStateHandleHolder: onCreate fills it with default view model creation extras and
 * onDestroy clears it. View models are built by Hilt's activity factory, which wraps the
 * superclass factory.
 */
package com.calverex.smart.scene.condition.weather.detail;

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

public abstract class Hilt_WeatherDetailActivity extends BasePermissionActivity implements GeneratedComponentManagerHolder {
  /**
   * Volatile so that the instance written inside the lock in activityComponentManager is seen by
   * threads that read it without locking.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Set before the injector call, so injection runs at most once, even when inject is called
   * again.
   */
  private boolean injected = false;

  public Hilt_WeatherDetailActivity() {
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
    // Extras are supplied only while the holder is invalid, so a holder that is already valid
    // keeps what it has.
    if (holder.isInvalid()) {
      holder.setExtras(getDefaultViewModelCreationExtras());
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
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public void inject() {
    if (!injected) {
      // The cast to WeatherDetailActivity needs the runtime class to be WeatherDetailActivity or
      // one of its subclasses.
      injected = true;
      ((WeatherDetailActivity_GeneratedInjector) generatedComponent()).injectWeatherDetailActivity((WeatherDetailActivity) this);
    }
  }

  @Override
  @CallSuper
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs after super.onCreate, so the holder is set up once the superclass has finished
    // creating.
    initSavedStateHandleHolders();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    activityComponentManager().getSavedStateHandleHolder().clear();
  }

  /**
   * Create the ActivityComponentManager lazily.
   */
  public final ActivityComponentManager activityComponentManager() {
    // The first check skips the lock once the manager exists. The second check, inside the lock,
    // stops two threads from both creating one, so createComponentManager runs once per activity.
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
