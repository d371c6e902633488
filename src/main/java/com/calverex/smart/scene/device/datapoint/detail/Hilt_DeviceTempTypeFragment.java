/*
 * Adds Hilt injection to DeviceTempTypeFragment. Attaching wraps the host context through
 * FragmentComponentManager and then injects fields once through the fragment component from a
 * lazily created FragmentComponentManager. getContext and onGetLayoutInflater return wrapped
 * contexts, so code and views reached through them see the fragment's component.
 * onAttach(Activity) refuses a second attach to a different activity, and view models come from
 * Hilt's fragment factory.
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

public abstract class Hilt_DeviceTempTypeFragment extends Fragment implements GeneratedComponentManagerHolder {

    /**
     * Created on the first run of initializeComponentContext and reused after that; null before
     * then.
     */
    private ContextWrapper componentContext;
    /**
     * Set when the wrapper is built; while it is false, getContext returns null whenever the
     * fragment's own context is null.
     */
    private boolean disableGetContextFix = false;

    private void initializeComponentContext() {
        // Only the first call builds the wrapper and reads the flag; later calls return without
        // changing either.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Volatile so that the lock-free null check in getOrCreateComponentManager sees a fully built
     * manager.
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
                    // Checked again under the lock, so only one manager is created even if two
                    // threads raced past the first check.
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    @Override
    public Context getContext() {
        // Example: once the fragment is detached and super.getContext() is null, this returns null
        // when the flag is false; when it is true, an existing wrapper is returned.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The default factory is passed to Hilt's fragment factory as its delegate.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Both onAttach overloads call inject(); this flag makes only the first of them inject.
     */
    private boolean injected = false;

    @CallSuper
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context wrapper exists before inject() runs, so getContext during injection returns
        // it.
        initializeComponentContext();
        inject();
    }

    public void inject() {
        if (!injected) {
            // Set before the injector call, so a nested inject() during injection returns at once.
            injected = true;
            ((DeviceTempTypeFragment_GeneratedInjector) generatedComponent())
                    .injectDeviceTempTypeFragment((DeviceTempTypeFragment) this);
        }
    }

    @SuppressWarnings("deprecation")
    @MainThread
    @CallSuper
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Taken before initializeComponentContext, so the check compares any earlier wrapper's
        // activity with the new one; on a first attach it is null and the check passes.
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
        // Returns a clone whose context wraps the original inflater, so inflated views get the
        // fragment's component.
        return original.cloneInContext(FragmentComponentManager.createContextWrapper(original, this));
    }

    public Hilt_DeviceTempTypeFragment() {
        super();
    }

    /**
     * Hands the layout id to Fragment as its content layout.
     */
    public Hilt_DeviceTempTypeFragment(int contentLayoutId) {
        super(contentLayoutId);
    }
}
