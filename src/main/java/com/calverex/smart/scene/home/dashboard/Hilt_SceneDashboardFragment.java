/*
 * Gives SceneDashboardFragment its own dependency component and injects it on attach. Each
 * onAttach overload builds the context wrapper once and then injects through a component manager
 * that is created lazily under a lock. The wrapped context, the layout inflater and the view-model
 * factory all route through that component, and reattaching to a different activity fails a state
 * check.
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

public abstract class Hilt_SceneDashboardFragment extends Fragment implements GeneratedComponentManagerHolder {
    /**
     * Set on first initialization and never reset.
     */
    private ContextWrapper componentContext;
    private boolean disableGetContextFix;

    /**
     * Created on first use by fragmentComponentManager; the volatile field works with the lock
     * there.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentManagerLock = new Object();
    /**
     * Flipped before the injector runs, so a second onAttach skips injection.
     */
    private boolean injected;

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
        // Returns null before attach, because the fix flag stays false until the wrapper is built.
        // After detach it also returns null unless the fix is disabled.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the standard factory with the fragment's component so that injected view models
        // are created through it.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        if (!this.injected) {
            // The cast to SceneDashboardFragment fails for any other subclass of this base.
            this.injected = true;
            ((SceneDashboardFragment_GeneratedInjector) generatedComponent()).injectSceneDashboardFragment((SceneDashboardFragment) this);
        }
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        // This may repeat work that onAttach(Activity) already did inside super.onAttach; the null
        // check and the injected flag make the repeat a no-op.
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater superInflater = super.onGetLayoutInflater(bundle);
        return superInflater.cloneInContext(FragmentComponentManager.createContextWrapper(superInflater, this));
    }

    public final FragmentComponentManager fragmentComponentManager() {
        // The second check inside the lock keeps two first-time callers from each building a
        // manager.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    public Hilt_SceneDashboardFragment() {
    }

    /**
     * Forwards a layout resource id to Fragment, which inflates it as the fragment's view.
     */
    public Hilt_SceneDashboardFragment(int i) {
        super(i);
    }

    @Override
    @CallSuper
    @MainThread
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        boolean sameContext = false;
        if (contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity) {
            sameContext = true;
        }
        // Fails when a retained fragment's wrapper still points at an earlier activity, because
        // the wrapper is never rebuilt.
        Preconditions.checkState(sameContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }
}
