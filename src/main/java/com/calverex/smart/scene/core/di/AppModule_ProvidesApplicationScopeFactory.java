/*
 * A Dagger factory supplying a CoroutineScope from AppModule.providesApplicationScope. It needs no
 * Context, so it holds only the module. get delegates to the static method, which null-checks the
 * module's result.
 */
package com.calverex.smart.scene.core.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineScope;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata
public final class AppModule_ProvidesApplicationScopeFactory implements Factory<CoroutineScope> {
    private final AppModule module;

    private AppModule_ProvidesApplicationScopeFactory(AppModule appModule) {
        this.module = appModule;
    }

    public static AppModule_ProvidesApplicationScopeFactory create(AppModule appModule) {
        return new AppModule_ProvidesApplicationScopeFactory(appModule);
    }

    public static CoroutineScope providesApplicationScope(AppModule appModule) {
        CoroutineScope scope = appModule.providesApplicationScope();
        // Throws NullPointerException if the module returns null.
        Preconditions.checkNotNullFromProvides(scope);
        return scope;
    }

    @Override
    public CoroutineScope get() {
        // Each get calls the module again; whether the same scope comes back each time depends on
        // the module.
        return providesApplicationScope(this.module);
    }
}
