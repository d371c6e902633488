/*
 * Base class that ties ConstructConditionFragment to its fragment dependency component. The
 * component manager is made lazily, at most once. Attaching wraps the host context in a
 * component-aware ContextWrapper and then injects the fragment a single time through
 * ConstructConditionFragment_GeneratedInjector. Context lookups, inflated views and default
 * view-model creation all go through that wrapper or component, so a subclass has to call super in
 * onAttach before it reads injected fields.
 */
package com.calverex.smart.scene.construct.guide;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_ConstructConditionFragment extends Fragment implements GeneratedComponentManagerHolder {
  /**
   * Set on the first attach and reused afterwards. onAttach(Activity) compares a later attach's
   * activity against the one behind this wrapper.
   */
  private ContextWrapper componentContext;

  private volatile FragmentComponentManager componentManager;

  /**
   * When false, a detached fragment reports a null context rather than the stale wrapper. The
   * value is taken from the host context as the wrapper is first built.
   */
  private boolean disableGetContextFix;

  private final Object componentManagerLock = new Object();

  /**
   * Prevents a second injection, since each onAttach overload calls inject and both may run for a
   * single attach.
   */
  private boolean injected = false;

  public Hilt_ConstructConditionFragment() {
    disableGetContextFix = false;
  }

  public Hilt_ConstructConditionFragment(int contentLayoutId) {
    super(contentLayoutId);
    disableGetContextFix = false;
  }

  @Override
  public GeneratedComponentManager componentManager() {
    return lazyComponentManager();
  }

  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return lazyComponentManager().generatedComponent();
  }

  private void initializeComponentContext() {
    // Later calls are no-ops, so the first host context decides the wrapper for the fragment's
    // lifetime.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  @Nullable
  public Context getContext() {
    // Example: once detached, super.getContext() is null. If the flag is false this returns null,
    // and if it is true the previously cached wrapper comes back.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Lets view models registered for injection be created from the fragment component, falling
    // back to the standard factory otherwise.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public void inject() {
    // Flipping the flag before the injector call makes any nested inject call a no-op.
    if (!injected) {
      injected = true;
      ((ConstructConditionFragment_GeneratedInjector) generatedComponent()).injectConstructConditionFragment((ConstructConditionFragment) this);
    }
  }

  @CallSuper
  @Override
  @MainThread
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper componentContext = this.componentContext;

    // Throws only if a wrapper exists and belongs to another activity. A first attach always
    // passes because no wrapper has been built yet.
    Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

    initializeComponentContext();
    inject();
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  // Inflated views get the Hilt-wrapped fragment context.
  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  public final FragmentComponentManager lazyComponentManager() {
    // Double-checked locking. The volatile read skips the lock once set, and the synchronized
    // recheck keeps a second manager from being created.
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
