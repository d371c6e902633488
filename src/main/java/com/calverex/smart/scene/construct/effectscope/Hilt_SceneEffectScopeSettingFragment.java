/*
 * DialogFragment base that connects SceneEffectScopeSettingFragment to Hilt's fragment component.
 * On attach it wraps the host context with this fragment and then injects the fragment once
 * through the component's entry point. Both getContext and the layout inflater hand out wrapped
 * contexts, so code and views reaching the component through a context find this fragment's. The
 * component manager is built lazily under a lock, and the default ViewModel factory is routed
 * through Hilt's fragment factory.
 */
package com.calverex.smart.scene.construct.effectscope;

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

public abstract class Hilt_SceneEffectScopeSettingFragment extends DialogFragment implements GeneratedComponentManagerHolder {

    /**
     * Built on the first attach and then reused; it wraps the host context together with this
     * fragment.
     */
    private ContextWrapper componentContext;

    /**
     * Read from the host context when the wrapper is built and used by getContext to decide
     * whether a detached fragment reports null.
     */
    private boolean disableGetContextFix;

    /**
     * Volatile so the unlocked null check in componentManagerInstance sees a manager fully built
     * by another thread.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentManagerLock;

    /**
     * Both onAttach overloads call inject, so this flag keeps injection to once per instance.
     */
    private boolean injected;

    public Hilt_SceneEffectScopeSettingFragment() {
        this.disableGetContextFix = false;
        this.componentManagerLock = new Object();
        this.injected = false;
    }

    private void initializeComponentContext() {
        // The null check keeps the first wrapper; a later attach does not replace it.
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public GeneratedComponentManager componentManager() {
        return componentManagerInstance();
    }

    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManagerInstance().generatedComponent();
    }

    @Override
    public Context getContext() {
        // With the fix enabled, a fragment whose own context is null reports null rather than a
        // wrapper left from an earlier attach; with it disabled, the wrapper is returned anyway.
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
        if (this.injected) {
            return;
        }
        // The flag is set before the injector call, so a nested call made during injection returns
        // at once.
        this.injected = true;
        ((SceneEffectScopeSettingFragment_GeneratedInjector) generatedComponent()).injectSceneEffectScopeSettingFragment((SceneEffectScopeSettingFragment) this);
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        // The super call comes first so super.getContext() is set when the wrapper is built.
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The inflater is cloned with a wrapped context, so views inflated for this fragment can
        // reach its component through their context.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    public final FragmentComponentManager componentManagerInstance() {
        // Double-checked locking: the first check skips the lock once the manager exists, the
        // second stops two threads that both saw null from building two managers.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    @Override
    @CallSuper
    @MainThread
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // If a wrapper already exists, the new activity must be the one it wraps; attaching to a
        // different activity fails here, since the wrapper and injected members belong to the
        // first one.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    /**
     * Same field setup as the no-argument constructor, with the layout id passed on to
     * DialogFragment.
     */
    public Hilt_SceneEffectScopeSettingFragment(int contentLayoutId) {
        super(contentLayoutId);
        this.disableGetContextFix = false;
        this.componentManagerLock = new Object();
        this.injected = false;
    }
}
