/*
 * Hilt base for ActionDeviceLoadingFragment, a DialogFragment. It lazily builds a
 * FragmentComponentManager, wraps the host context so the fragment and the views it inflates
 * resolve dependencies through that manager, and injects the subclass during attach. The attach
 * callbacks build the wrapper first and then inject through generatedComponent(), which creates
 * the manager on demand. The ViewModel factory and the layout inflater are both routed through
 * Hilt.
 */
package com.calverex.smart.scene.device.datapoint;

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

public abstract class Hilt_ActionDeviceLoadingFragment extends DialogFragment implements GeneratedComponentManagerHolder {
    /**
     * Hilt wrapper around the host context; it is built once, on first need, and kept afterwards,
     * even after the fragment detaches.
     */
    private ContextWrapper componentContext;
    /**
     * Read from the base context only when the wrapper is first built, so it stays false until
     * then.
     */
    private boolean disableGetContextFix = false;
    private volatile FragmentComponentManager componentManager = null;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    public Hilt_ActionDeviceLoadingFragment() {
    }

    private void initializeComponentContext() {
        if (this.componentContext == null) {
            Context base = super.getContext();
            this.componentContext = FragmentComponentManager.createContextWrapper(base, this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(base);
        }
    }

    @Override // dagger.hilt.internal.GeneratedComponentManagerHolder
    public GeneratedComponentManager componentManager() {
        return getOrCreateComponentManager();
    }

    @Override // dagger.hilt.internal.GeneratedComponentManagerHolder
    public final Object generatedComponent() {
        return getOrCreateComponentManager().generatedComponent();
    }

    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Double-checked locking: the volatile read skips the lock once a manager exists, and the
     * second check inside the lock stops two threads from each creating one.
     */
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

    @Override
    public Context getContext() {
        // Before the wrapper exists the flag is false, so a detached fragment gets null here; if
        // the flag was later set to true, a null base context falls through and the earlier
        // wrapper is returned.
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
        // Both onAttach overloads can run for one attach, so the flag limits injection to a single
        // pass; the cast requires the runtime class to be ActionDeviceLoadingFragment.
        if (!this.injected) {
            this.injected = true;
            ((ActionDeviceLoadingFragment_GeneratedInjector) generatedComponent()).injectActionDeviceLoadingFragment((ActionDeviceLoadingFragment) this);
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
    @CallSuper
    @MainThread
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // Throws IllegalStateException when a wrapper from an earlier attach belongs to a
        // different activity than the one now attaching.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // The clone carries a Hilt wrapper, so views inflated for this fragment can reach its
        // component.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    public Hilt_ActionDeviceLoadingFragment(int contentLayoutId) {
        super(contentLayoutId);
    }
}
