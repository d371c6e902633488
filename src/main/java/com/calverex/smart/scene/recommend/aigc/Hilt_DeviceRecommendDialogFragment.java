/*
 * Base class that wires DeviceRecommendDialogFragment into Hilt. On attach it wraps the host
 * context so Hilt can find the fragment component, then injects the fragment once through the
 * component's entry point. The component manager is created lazily and shared through a lock, and
 * getContext, the layout inflater and the default view model factory all route through Hilt so
 * that views and view models created from this fragment see the same component. The order is
 * attach, then context wrapping, then injection; injected fields are not set before onAttach.
 */
package com.calverex.smart.scene.recommend.aigc;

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

public abstract class Hilt_DeviceRecommendDialogFragment extends DialogFragment implements GeneratedComponentManagerHolder {
    private ContextWrapper componentContext;
    private boolean injected = false;
    private boolean disableGetContextFix = false;
    /**
     * Volatile so that the unlocked null check in fragmentComponentManager sees a fully built
     * manager written by another thread.
     */
    private volatile FragmentComponentManager componentManager = null;
    private final Object componentManagerLock = new Object();

    public Hilt_DeviceRecommendDialogFragment() {
    }

    public Hilt_DeviceRecommendDialogFragment(int i) {
        super(i);
    }

    /**
     * Runs only once; later calls keep the first wrapper, which is what the onAttach(Activity)
     * check compares against.
     */
    private void initializeComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public GeneratedComponentManager componentManager() {
        return fragmentComponentManager();
    }

    @Override // dagger.hilt.internal.GeneratedComponentManager
    public final Object generatedComponent() {
        return fragmentComponentManager().generatedComponent();
    }

    public final FragmentComponentManager fragmentComponentManager() {
        // Double-checked locking: the outer check skips the lock once the manager exists, the
        // inner one stops two threads from both creating it.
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

    /**
     * Returns null only when the fragment has no host context and the fix flag is off; otherwise
     * it returns the Hilt wrapper, creating it on first use.
     */
    @Override // androidx.fragment.app.Fragment
    public Context getContext() {
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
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
        boolean isAttachAllowed = true;
        ContextWrapper contextWrapper = this.componentContext;
        // Compares the activity behind the existing wrapper with the new one; a different activity
        // means the fragment was retained across hosts, which fails the state check.
        if (contextWrapper != null && FragmentComponentManager.findActivity(contextWrapper) != activity) {
            isAttachAllowed = false;
        }
        Preconditions.checkState(isAttachAllowed, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    /**
     * Clones the inflater with a Hilt wrapper so views inflated here can be injected from this
     * fragment's component.
     */
    @Override // androidx.fragment.app.Fragment
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so Hilt view models, such as DeviceRecommendViewModel, are
        // created through Hilt and others fall back to the default.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        // The flag makes injection happen once even though both onAttach overloads call inject.
        if (!this.injected) {
            this.injected = true;
            ((DeviceRecommendDialogFragment_GeneratedInjector) generatedComponent()).injectDeviceRecommendDialogFragment((DeviceRecommendDialogFragment) this);
        }
    }
}
