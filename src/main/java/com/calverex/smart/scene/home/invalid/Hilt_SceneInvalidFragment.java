/*
 * Ties the delayed-run-free invalid scene bottom sheet to a Hilt fragment component and injects
 * its SceneInvalidFragment subclass once. Attaching builds a context wrapper around the host
 * context, and then inject() runs. getContext() and the layout inflater hand out that wrapper, so
 * lookups and inflated views reach the fragment's component. The component manager is made lazily
 * under a lock and backs both generatedComponent() and componentManager(). The default ViewModel
 * factory is wrapped by DefaultViewModelFactories.
 */
package com.calverex.smart.scene.home.invalid;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

/**
 * Hilt base for the invalid scene list dialog. inject() casts this to
 * SceneInvalidFragment, so that class is the only valid subclass.
 */
public abstract class Hilt_SceneInvalidFragment extends BottomSheetDialogFragment implements GeneratedComponentManagerHolder {

    /**
     * Built once, on the first attach or getContext(), and then kept; onAttach(Activity) uses it
     * to detect a reattach to a different activity.
     */
    private ContextWrapper componentContext;

    /**
     * Read from the host context when the wrapper is built; true keeps getContext() returning the
     * wrapper even after super.getContext() is null.
     */
    private boolean disableGetContextFix;

    private final Object componentManagerLock = new Object();

    /**
     * volatile so the double-checked creation in getComponentManager() publishes a fully built
     * manager to other threads.
     */
    private volatile FragmentComponentManager componentManager;

    /**
     * Both onAttach overloads call inject(), so this flag makes the injection happen once.
     */
    private boolean injected = false;

    public Hilt_SceneInvalidFragment() {
        this.disableGetContextFix = false;
    }

    public Hilt_SceneInvalidFragment(int contentLayoutId) {
        super(contentLayoutId);
        this.disableGetContextFix = false;
    }

    private void initializeComponentContext() {
        // Only the first call builds the wrapper, so later changes to super.getContext() are not
        // picked up.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public GeneratedComponentManager componentManager() {
        return getComponentManager();
    }

    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // While the fix is on (flag false), a detached fragment reports null instead of its old
        // wrapper.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        if (!injected) {
            // The flag is set before the injector runs, so a second call returns at once even if
            // the first threw.
            injected = true;
            ((SceneInvalidFragment_GeneratedInjector) generatedComponent()).injectSceneInvalidFragment((SceneInvalidFragment) this);
        }
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        // super first, so super.getContext() is set when the wrapper is built, and injection then
        // resolves through that component.
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The cloned inflater carries a wrapper, so views inflated for this dialog can reach the
        // fragment's component.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    public final FragmentComponentManager getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                // Checked again inside the lock, so two threads racing past the outer check still
                // create only one manager.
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
        // Passes on a first attach (no wrapper yet) or a reattach to the same activity; any other
        // activity makes checkState throw with this message.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }
}
