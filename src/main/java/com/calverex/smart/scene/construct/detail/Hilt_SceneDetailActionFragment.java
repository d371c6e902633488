/*
 * Gives SceneDetailActionFragment a Hilt fragment component and routes its context, layout
 * inflater and default view model factory through that component. The component manager is made
 * lazily, under a lock, on first use. Each onAttach overload builds, once, a context wrapper
 * around the host context and then injects fields, and the injected flag keeps injection to one
 * call per instance. getContext hands out that wrapper instead of the raw host context, so lookups
 * through the context reach the fragment component.
 */
package com.calverex.smart.scene.construct.detail;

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

/**
 * Base for SceneDetailActionFragment. It owns the fragment component and injects fields on attach.
 * Re-attaching the same instance to a different activity fails the onAttach check.
 */
public abstract class Hilt_SceneDetailActionFragment extends Fragment implements GeneratedComponentManagerHolder {
  /**
   * Built only while null and never reset here, so it stays tied to the host it was first made
   * from.
   */
  private ContextWrapper componentContext;

  /**
   * volatile so the unlocked null check in lazyComponentManager sees a fully constructed manager
   * written by another thread.
   */
  private volatile FragmentComponentManager componentManager;

  /**
   * Read from the host context when the wrapper is built; while false, a detached fragment's
   * getContext returns null rather than the cached wrapper.
   */
  private boolean disableGetContextFix;

  private final Object componentManagerLock = new Object();

  /**
   * Set before the injector call, because super.onAttach(context) in AndroidX Fragment goes on to
   * call onAttach(activity), so both overloads run for one attach.
   */
  private boolean injected = false;

  public Hilt_SceneDetailActionFragment() {
    disableGetContextFix = false;
  }

  public Hilt_SceneDetailActionFragment(int contentLayoutId) {
    super(contentLayoutId);
    disableGetContextFix = false;
  }

  @Override
  public GeneratedComponentManager componentManager() {
    return lazyComponentManager();
  }

  /**
   * lazyComponentManager calls this only while componentManager is still null, and only under the
   * lock.
   */
  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return lazyComponentManager().generatedComponent();
  }

  private void initializeComponentContext() {
    if (componentContext == null) {
      // Both reads use super.getContext so the raw host context is wrapped; this class's own
      // getContext would call back into this method.
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  @Nullable
  public Context getContext() {
    // Example: after detach the host context is null; with the flag false this returns null, with
    // it true the old wrapper is still returned.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory so view models that take injected arguments are built from this
    // fragment's component.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public void inject() {
    if (!injected) {
      injected = true;
      ((SceneDetailActionFragment_GeneratedInjector) generatedComponent()).injectSceneDetailActionFragment((SceneDetailActionFragment) this);
    }
  }

  @CallSuper
  @Override
  @MainThread
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // On the first attach the wrapper is still null and the check passes; later attaches compare
    // the activity it wraps with the new one.
    ContextWrapper componentContext = this.componentContext;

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
    // Double-checked locking: the outer check skips the lock once the manager exists, the inner
    // one stops two threads from each creating one.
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
