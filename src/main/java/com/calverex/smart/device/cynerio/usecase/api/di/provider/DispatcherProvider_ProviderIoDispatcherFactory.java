/*
 * Supplies the IO coroutine dispatcher to Dagger through the DispatcherProvider module passed to
 * create. The factory keeps no cached value and asks the module again on every get call, so
 * whether callers share one dispatcher is up to the module.
 */
package com.calverex.smart.device.cynerio.usecase.api.di.provider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DispatcherProvider_ProviderIoDispatcherFactory implements Factory<CoroutineDispatcher> {
    private final DispatcherProvider module;

    private DispatcherProvider_ProviderIoDispatcherFactory(DispatcherProvider dispatcherProvider) {
        this.module = dispatcherProvider;
    }

    public static DispatcherProvider_ProviderIoDispatcherFactory create(DispatcherProvider dispatcherProvider) {
        return new DispatcherProvider_ProviderIoDispatcherFactory(dispatcherProvider);
    }

    /**
     * Lets code call the module directly without a factory instance; a null from the module is
     * rejected before it is returned.
     */
    public static CoroutineDispatcher providerIoDispatcher(DispatcherProvider dispatcherProvider) {
        CoroutineDispatcher dispatcher = dispatcherProvider.providerIoDispatcher();
        Preconditions.checkNotNullFromProvides(dispatcher);
        return dispatcher;
    }

    @Override
    public CoroutineDispatcher get() {
        return providerIoDispatcher(this.module);
    }
}
