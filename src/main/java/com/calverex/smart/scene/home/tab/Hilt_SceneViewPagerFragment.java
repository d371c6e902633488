/*
 * Gives the scene pager fragment its Hilt fragment component. On attach it wraps the host context,
 * builds a FragmentComponentManager on first use, and injects the concrete SceneViewPagerFragment
 * once through SceneViewPagerFragment_GeneratedInjector. getContext and onGetLayoutInflater hand
 * out wrappers tied to this fragment, so views inflated here can reach its component. The default
 * ViewModel factory is routed through Hilt's factory. The component context and the injected flag
 * persist across attaches, so attaching again to a different activity fails the state check in
 * onAttach(Activity).
 */
package com.calverex.smart.scene.home.tab;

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

public abstract class Hilt_SceneViewPagerFragment extends Fragment implements GeneratedComponentManagerHolder {
    private ContextWrapper componentContext;
    /**
     * Read from the first super context seen. When true, getContext keeps returning the wrapper
     * even after super.getContext() becomes null.
     */
    private boolean disableGetContextFix;
    /**
     * Volatile, paired with componentManagerLock, so the double-checked creation in
     * getOrCreateComponentManager publishes one manager to all threads.
     */
    private volatile FragmentComponentManager componentManager = null;
    private final Object componentManagerLock = new Object();
    /**
     * Both onAttach overloads call inject, and a fragment can attach more than once; this flag
     * keeps field injection to a single run.
     */
    private boolean injected = false;

    public Hilt_SceneViewPagerFragment() {
        this.disableGetContextFix = false;
    }

    public Hilt_SceneViewPagerFragment(int i) {
        super(i);
        this.disableGetContextFix = false;
    }

    private void initializeComponentContext() {
        // Only the first call builds the wrapper. Later calls keep it even if the super context
        // has changed, which is why onAttach(Activity) checks the activity first.
        if (this.componentContext == null) {
            Context superContext = super.getContext();
            this.componentContext = FragmentComponentManager.createContextWrapper(superContext, this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(superContext);
        }
    }

    public GeneratedComponentManager componentManager() {
        return getOrCreateComponentManager();
    }

    @Override
    public final Object generatedComponent() {
        return getOrCreateComponentManager().generatedComponent();
    }

    @Override // androidx.fragment.app.Fragment
    public Context getContext() {
        // Once the fragment is detached, super.getContext() is null and this returns null like a
        // plain fragment, unless the fix flag read earlier was true.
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
        if (!this.injected) {
            this.injected = true;
            ((SceneViewPagerFragment_GeneratedInjector) generatedComponent()).injectSceneViewPagerFragment((SceneViewPagerFragment)this);
        }
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The inflater is cloned around a context wrapper so views inflated from it resolve this
        // fragment's component rather than only the activity's.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    public final FragmentComponentManager getOrCreateComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override // androidx.fragment.app.Fragment
    @CallSuper
    @MainThread
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The stored wrapper is read before initializeComponentContext runs, so a repeat attach
        // compares the new activity against the one from the first attach.
        ContextWrapper contextWrapper = this.componentContext;
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }
}
