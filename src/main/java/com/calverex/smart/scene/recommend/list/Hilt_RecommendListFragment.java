/*
 * Base fragment that wires RecommendListFragment into Hilt's fragment component. On attach it
 * builds a wrapping context from the base context and then injects the fragment once, through a
 * component manager created lazily under a lock. getContext and onGetLayoutInflater hand out
 * component-aware wrappers, so lookups and inflated views can reach the component. The default
 * ViewModel factory is routed through Hilt's fragment factory. inject casts this to
 * RecommendListFragment, so any other subclass fails there.
 */
package com.calverex.smart.scene.recommend.list;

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

public abstract class Hilt_RecommendListFragment extends Fragment implements GeneratedComponentManagerHolder {
    /**
     * Built once from the base context and kept afterwards; null until initializeComponentContext
     * first runs.
     */
    private ContextWrapper componentContext;

    /**
     * volatile so the unlocked read in lazyComponentManager sees a fully constructed manager.
     */
    private volatile FragmentComponentManager componentManager;
    /**
     * Read from the base context together with componentContext; when true, getContext keeps
     * returning the wrapper even after the base context is gone.
     */
    private boolean disableGetContextFix = false;

    private final Object componentManagerLock = new Object();

    /**
     * Lets both onAttach overloads call inject while members are injected at most once.
     */
    private boolean injected = false;

    public Hilt_RecommendListFragment() {
    }

    /**
     * Only the first call with componentContext null does work; later calls keep the first
     * wrapper, which is why onAttach(Activity) checks that the activity still matches.
     */
    private void initializeComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override // dagger.hilt.internal.GeneratedComponentManagerHolder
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

    @Override // androidx.fragment.app.Fragment
    public Context getContext() {
        // With the flag false, a detached fragment reports null like a plain Fragment instead of
        // returning a stale wrapper.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    @Override // androidx.fragment.app.Fragment
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        if (this.injected) {
            return;
        }
        // Set before injecting, so a re-entrant call during injection returns early.
        this.injected = true;
        ((RecommendListFragment_GeneratedInjector) generatedComponent()).injectRecommendListFragment((RecommendListFragment) this);
    }

    @Override // androidx.fragment.app.Fragment
    @CallSuper
    public void onAttach(Context context) {
        // super.onAttach runs first so super.getContext() is non-null when the wrapper is built.
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override // androidx.fragment.app.Fragment
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Clones the inflater over a component-aware wrapper so views inflated for this fragment
        // resolve against its component.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    public final FragmentComponentManager lazyComponentManager() {
        // Double-checked locking: once the manager exists, callers skip the lock entirely.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    @Override // androidx.fragment.app.Fragment
    @CallSuper
    @MainThread
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // A fragment re-attached to a different activity would keep a wrapper bound to the old
        // one, so that case throws IllegalStateException before anything is reinitialised.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    /**
     * Passes the layout resource to Fragment, which inflates it as the default view.
     */
    public Hilt_RecommendListFragment(int contentLayoutId) {
        super(contentLayoutId);
    }
}
