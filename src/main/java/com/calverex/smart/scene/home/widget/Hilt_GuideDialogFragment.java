/*
 * Gives a DialogFragment dependency injection through a FragmentComponentManager. On attach, the
 * fragment wraps its host context once and then injects its members once, using the component from
 * the lazily created manager. The component is cast to GuideDialogFragment_GeneratedInjector and
 * this object to GuideDialogFragment, so inject only works on a GuideDialogFragment instance. The
 * same wrapper is returned by getContext and used to clone the layout inflater, and the default
 * ViewModel factory is routed through DefaultViewModelFactories.
 */
package com.calverex.smart.scene.home.widget;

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
 * A class extending {@link androidx.fragment.app.DialogFragment} with injection capability.
 */
public abstract class Hilt_GuideDialogFragment extends DialogFragment implements GeneratedComponentManagerHolder {
  /**
   * Created on the first attach and never cleared here, so every later getContext call and
   * reattach sees this first wrapper.
   */
  private ContextWrapper componentContext;

  private boolean disableGetContextFix;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Guards inject, because both onAttach overloads can run for a single attach and each of them
   * calls inject.
   */
  private boolean injected = false;

  public Hilt_GuideDialogFragment() {
  }

  public Hilt_GuideDialogFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @CallSuper
  @MainThread
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = componentContext;
    // A fragment reattached to a different activity than the one behind its stored wrapper fails
    // this check, so the fragment cannot be retained across activities.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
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

  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public void inject() {
    if (!injected) {
      injected = true;
      ((GuideDialogFragment_GeneratedInjector) generatedComponent())
          .injectGuideDialogFragment((GuideDialogFragment) this);
    }
  }

  @Override
  public final Object generatedComponent() {
    return retrieveComponentManager().generatedComponent();
  }

  public final FragmentComponentManager retrieveComponentManager() {
    // Double-checked locking on the volatile field means concurrent first calls still create a
    // single manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public GeneratedComponentManager componentManager() {
    return retrieveComponentManager();
  }

  @Override
  public Context getContext() {
    // When not attached this returns null; with the fix disabled it instead falls through and
    // returns the stored componentContext.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The clone uses a wrapper context, so views inflated by this fragment get the wrapper rather
    // than the plain host context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
