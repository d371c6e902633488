/*
 * A Dagger factory supplying a CoroutineDispatcher from AppModule.providesIoDispatcher. It holds
 * only the module and takes no other dependency. get routes through the static method, which
 * null-checks the dispatcher before returning it.
 */
package com.calverex.smart.scene.core.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata
public final class AppModule_ProvidesIoDispatcherFactory implements Factory<CoroutineDispatcher> {
    private final AppModule module;

    private AppModule_ProvidesIoDispatcherFactory(AppModule appModule) {
        this.module = appModule;
    }

    public static AppModule_ProvidesIoDispatcherFactory create(AppModule appModule) {
        return new AppModule_ProvidesIoDispatcherFactory(appModule);
    }

    public static CoroutineDispatcher providesIoDispatcher(AppModule appModule) {
        CoroutineDispatcher dispatcher = appModule.providesIoDispatcher();
        // Throws NullPointerException when the module returns null.
        Preconditions.checkNotNullFromProvides(dispatcher);
        return dispatcher;
    }

    @Override
    public CoroutineDispatcher get() {
        // The module is asked afresh on every call; this class keeps nothing between calls.
        return providesIoDispatcher(this.module);
    }
}
