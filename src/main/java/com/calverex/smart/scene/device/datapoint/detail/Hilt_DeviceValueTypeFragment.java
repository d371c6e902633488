/*
 * Adds Hilt injection to DeviceValueTypeFragment. On attach, the host context is wrapped by
 * FragmentComponentManager, and fields are then injected once through the fragment component taken
 * from a lazily built FragmentComponentManager. getContext and onGetLayoutInflater give out
 * wrapped contexts, so callers and inflated views reach the fragment's component.
 * onAttach(Activity) rejects reattaching to another activity, and the ViewModel factory is wrapped
 * by Hilt's fragment factory.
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

public abstract class Hilt_DeviceValueTypeFragment extends Fragment implements GeneratedComponentManagerHolder {

    /**
     * Built by the first run of initializeComponentContext and kept after that; null until then.
     */
    private ContextWrapper componentContext;
    /**
     * Set together with the wrapper; while it is false, getContext returns null whenever the
     * fragment's own context is null.
     */
    private boolean disableGetContextFix = false;

    private void initializeComponentContext() {
        // Only the first call creates the wrapper and reads the flag; later calls leave both as
        // they are.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Volatile so that the unlocked first check in getOrCreateComponentManager never sees a
     * half-built manager.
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
                    // The second check under the lock keeps racing threads from creating more than
                    // one manager.
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    @Override
    public Context getContext() {
        // Example: after detach, with super.getContext() null and the flag false, this returns
        // null; with the flag true, an existing wrapper is returned.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's fragment factory wraps the default factory and uses it as its delegate.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Stops the second onAttach overload from injecting again, since both overloads call inject().
     */
    private boolean injected = false;

    @CallSuper
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The wrapper is created before inject(), so any getContext call during injection returns
        // it.
        initializeComponentContext();
        inject();
    }

    public void inject() {
        if (!injected) {
            // The flag is set before the injector call, so a re-entrant inject() returns without
            // work.
            injected = true;
            ((DeviceValueTypeFragment_GeneratedInjector) generatedComponent())
                    .injectDeviceValueTypeFragment((DeviceValueTypeFragment) this);
        }
    }

    @SuppressWarnings("deprecation")
    @MainThread
    @CallSuper
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Captured before initializeComponentContext, so the check compares the wrapper from an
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
        // Clones the inflater with a wrapper around it, so views inflated for this fragment see
        // the fragment's component.
        return original.cloneInContext(FragmentComponentManager.createContextWrapper(original, this));
    }

    public Hilt_DeviceValueTypeFragment() {
        super();
    }

    /**
     * Passes the layout id to Fragment as its content layout.
     */
    public Hilt_DeviceValueTypeFragment(int contentLayoutId) {
        super(contentLayoutId);
    }
}
