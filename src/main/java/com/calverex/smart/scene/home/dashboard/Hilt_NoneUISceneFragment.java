/*
 * Gives NoneUISceneFragment a per-fragment dependency component and injects it on attach. Both
 * onAttach overloads wrap the host context once and then inject through the component, which
 * fragmentComponentManager creates lazily under a lock. getContext, onGetLayoutInflater and the
 * default view-model factory all hand out objects tied to that component.
 */
package com.calverex.smart.scene.home.dashboard;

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

public abstract class Hilt_NoneUISceneFragment extends Fragment implements GeneratedComponentManagerHolder {
    /**
     * Built once by initializeComponentContext and never cleared, so later attaches reuse the same
     * wrapper.
     */
    private ContextWrapper componentContext;
    /**
     * Read when the wrapper is built; while it is false, getContext returns null whenever the
     * fragment has no host context.
     */
    private boolean disableGetContextFix;

    /**
     * Volatile so the unlocked null check in fragmentComponentManager sees a fully built manager.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentManagerLock = new Object();
    private boolean injected;

    /**
     * Does nothing once the wrapper exists, so repeated calls from either onAttach change nothing.
     */
    private final void initializeComponentContext() {
        if (this.componentContext == null) {
            Context superContext = super.getContext();
            this.componentContext = FragmentComponentManager.createContextWrapper(superContext, this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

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
    public Context getContext() {
        // Before the first attach the flag is still false, so this returns null. With the fix
        // disabled, a detached fragment keeps returning the cached wrapper.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        // The cast assumes this object is a NoneUISceneFragment and that the component implements
        // the injector interface.
        if (!this.injected) {
            this.injected = true;
            ((NoneUISceneFragment_GeneratedInjector) generatedComponent()).injectNoneUISceneFragment((NoneUISceneFragment) this);
        }
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        // super.onAttach(context) can reach onAttach(Activity), which injects first; in that case
        // the guards turn the next two calls into no-ops.
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater superInflater = super.onGetLayoutInflater(bundle);
        // Views inflated through this inflater get a wrapper bound to this fragment, so they can
        // reach its component through their context.
        return superInflater.cloneInContext(FragmentComponentManager.createContextWrapper(superInflater, this));
    }

    public final FragmentComponentManager fragmentComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    public Hilt_NoneUISceneFragment() {
    }

    public Hilt_NoneUISceneFragment(int i) {
        super(i);
    }

    @Override
    @CallSuper
    @MainThread
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        boolean sameContext = false;
        // A first attach has no wrapper yet and passes. A later attach passes only when the
        // wrapper's activity is this same activity.
        if (contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity) {
            sameContext = true;
        }
        Preconditions.checkState(sameContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }
}
