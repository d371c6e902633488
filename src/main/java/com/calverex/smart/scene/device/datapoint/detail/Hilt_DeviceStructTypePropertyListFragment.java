/*
 * Adds Hilt injection to DeviceStructTypePropertyListFragment. On attach, the host context is
 * wrapped by FragmentComponentManager, and inject() then injects fields once through the fragment
 * component from a lazily built FragmentComponentManager. getContext and onGetLayoutInflater hand
 * out wrapped contexts, so callers and inflated views see the fragment's component. A guard in
 * onAttach(Activity) rejects reattaching to a different activity, and the ViewModel factory is
 * wrapped by Hilt's fragment factory.
 */
package com.calverex.smart.scene.device.datapoint.detail;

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

public abstract class Hilt_DeviceStructTypePropertyListFragment extends Fragment implements GeneratedComponentManagerHolder {

    /**
     * Built once by initializeComponentContext and then reused; it is null until that method first
     * runs.
     */
    private ContextWrapper componentContext;
    /**
     * Read from the flag when the wrapper is built; while it is false, getContext returns null
     * whenever the fragment's own context is null.
     */
    private boolean disableGetContextFix = false;

    private void initializeComponentContext() {
        // Only the first call builds the wrapper and reads the flag; later calls keep the existing
        // wrapper.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Volatile so that the unlocked first check in getOrCreateComponentManager sees a fully
     * constructed manager.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();

    @Override
    public final Object generatedComponent() {
        return getOrCreateComponentManager().generatedComponent();
    }

    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    public GeneratedComponentManager componentManager() {
        return getOrCreateComponentManager();
    }

    // Lazily creates the component manager with double-checked locking
    public final FragmentComponentManager getOrCreateComponentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    // Rechecked inside the lock, so two threads that both saw null cannot create
                    // two managers.
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    @Override
    public Context getContext() {
        // Example: after detach, super.getContext() is null; with the flag false this returns
        // null, and with the flag true an already built wrapper is returned.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's fragment factory takes the default factory as its delegate.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Set by the first inject() call, so the two onAttach overloads, which both call inject(),
     * inject only once.
     */
    private boolean injected = false;

    @CallSuper
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The wrapper is built before inject(), so a getContext call made during injection returns
        // it.
        initializeComponentContext();
        inject();
    }

    public void inject() {
        if (!injected) {
            // The flag is set before the injector runs, so re-entering inject() does nothing.
            injected = true;
            ((DeviceStructTypePropertyListFragment_GeneratedInjector) generatedComponent())
                    .injectDeviceStructTypePropertyListFragment((DeviceStructTypePropertyListFragment) this);
        }
    }

    @SuppressWarnings("deprecation")
    @MainThread
    @CallSuper
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Read before initializeComponentContext, so the check compares the wrapper from an
        // earlier attach with the new activity; on a first attach it is null and the check passes.
        ContextWrapper wrappedContext = componentContext;
        Preconditions.checkState(
                wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater original = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater with a context wrapped around the original inflater, so views
        // inflated for this fragment get a context bound to the fragment.
        return original.cloneInContext(FragmentComponentManager.createContextWrapper(original, this));
    }

    public Hilt_DeviceStructTypePropertyListFragment() {
        super();
    }

    /**
     * Passes the layout id to Fragment as its content layout.
     */
    public Hilt_DeviceStructTypePropertyListFragment(int contentLayoutId) {
        super(contentLayoutId);
    }
}
