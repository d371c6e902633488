/*
 * Base dialog fragment that connects ExecuteResultFragment to Hilt's fragment component. On attach
 * it wraps the host context in a wrapper built by FragmentComponentManager, then injects fields
 * once. Both getContext and the layout inflater hand out such wrappers. The component manager is
 * created lazily on first use and serves both injection and generatedComponent. The default
 * view-model factory is wrapped so that Hilt view models can be created for this fragment.
 */
package com.calverex.smart.scene.home.execute;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

/**
 * Base class for `Fragment`s using Hilt dependency injection.
 */
public abstract class Hilt_ExecuteResultFragment extends DialogFragment implements GeneratedComponentManagerHolder {
  /**
   * Wrapper around the host context. It stays null until the first attach and is then reused on
   * every later call.
   */
  private ContextWrapper componentContext;

  private volatile FragmentComponentManager componentManager;

  /**
   * Read from the context when the wrapper is built. When true, getContext keeps returning the
   * cached wrapper even after the fragment has lost its host context.
   */
  private boolean disableGetContextFix = false;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  public Hilt_ExecuteResultFragment() {
    super();
  }

  public Hilt_ExecuteResultFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  private void initializeComponentContext() {
    // The wrapper and the flag are built only once. That reuse is why onAttach(Activity) checks
    // that the activity has not changed.
    if (componentContext == null) {
      Context context = super.getContext();
      componentContext = FragmentComponentManager.createContextWrapper(context, this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // With the flag false, a fragment whose own context is null reports null instead of the cached
    // wrapper.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public final Object generatedComponent() {
    return getFragmentComponentManager().generatedComponent();
  }

  public GeneratedComponentManager componentManager() {
    return getFragmentComponentManager();
  }

  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  @CallSuper
  @MainThread
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper componentContext = this.componentContext;
    // Throws if a cached wrapper belongs to an activity other than the one now attaching, so
    // injected objects are never tied to an old host.
    Preconditions.checkState(componentContext == null ||
        FragmentComponentManager.findActivity(componentContext) == activity,
            "onAttach called multiple times with different Context! " +
                "Hilt Fragments should not be retained.");
    initializeComponentContext();
    // Fragment.onAttach(Context) also calls this overload when the host is an activity, so one
    // attach can reach inject twice. The injected flag makes the second call do nothing.
    inject();
  }

  @Override
  @CallSuper
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    // Sets up the wrapper before injecting, so getContext already returns it while field values
    // are created.
    inject();
  }

  public void inject() {
    if (!injected) {
      // The flag is set before the injector call. The cast requires this object to be an
      // ExecuteResultFragment.
      injected = true;
      ((ExecuteResultFragment_GeneratedInjector) generatedComponent()).injectExecuteResultFragment((ExecuteResultFragment) this);
    }
  }

  public final FragmentComponentManager getFragmentComponentManager() {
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

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass factory: view models registered with Hilt come from the component, and
    // the rest use the default factory.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater around a wrapper built from it and this fragment, so views inflated for
    // the fragment receive that wrapped context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
