/*
 * Base class for WeatherEnumFragment that injects it through a FragmentComponentManager made on
 * first use. On either onAttach overload it wraps the host context in a fragment-bound
 * ContextWrapper and then calls inject. inject casts the component to
 * WeatherEnumFragment_GeneratedInjector. getContext and onGetLayoutInflater hand out that wrapper
 * instead of the raw host context, so code and views that use them reach the fragment's component.
 * View models come from Hilt's fragment factory, which wraps the superclass factory.
 */
package com.calverex.smart.scene.condition.weather.detail;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_WeatherEnumFragment extends Fragment implements GeneratedComponentManagerHolder {
  /**
   * Built once, when it is first needed, and then reused. onAttach(Activity) compares its activity
   * with the new host to detect reattachment to a different activity.
   */
  private ContextWrapper componentContext;

  /**
   * Read from the host context at the same moment the wrapper is built. When it is true,
   * getContext keeps returning the wrapper after the fragment has lost its host.
   */
  private boolean disableGetContextFix;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  public Hilt_WeatherEnumFragment() {
    super();
  }

  public Hilt_WeatherEnumFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  /**
   * Initializes the {@link #componentContext} if it is empty.
   */
  private void initializeComponentContext() {
    // The null check makes later calls no-ops, so attach and getContext can both call this method
    // in any order.
    if (componentContext == null) {
      Context context = super.getContext();
      componentContext = FragmentComponentManager.createContextWrapper(context, this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public GeneratedComponentManager componentManager() {
    return fragmentComponentManager();
  }

  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return fragmentComponentManager().generatedComponent();
  }

  @Override
  @CallSuper
  @MainThread
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper componentContextWrapper = componentContext;
    // Fails with the given message when a wrapper already exists for another activity, for example
    // when a retained fragment is attached to a recreated activity. A first attach, with no
    // wrapper yet, always passes.
    Preconditions.checkState(componentContextWrapper == null || FragmentComponentManager.findActivity(componentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

    initializeComponentContext();
    inject();
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Both overloads initialize and inject. If both run for one attach, the injected flag turns
    // the second inject into a no-op.
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater into a wrapper tied to this fragment, so views it inflates get a context
    // that carries the fragment's component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  public void inject() {
    if (!injected) {
      // Set before the injector call, so this fragment is injected at most once in its lifetime.
      injected = true;
      ((WeatherEnumFragment_GeneratedInjector) generatedComponent()).injectWeatherEnumFragment((WeatherEnumFragment) this);
    }
  }

  @Override
  public Context getContext() {
    // When the fragment has no host, it returns null like a plain Fragment, unless the fix flag is
    // disabled; in that case the earlier wrapper comes back.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  /**
   * Create the FragmentComponentManager lazily.
   */
  public final FragmentComponentManager fragmentComponentManager() {
    // Double-checked locking on the volatile field, so createComponentManager runs once per
    // fragment even if several threads race.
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
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
