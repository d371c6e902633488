/*
 * A Dagger factory that supplies a ClipboardManager. Each get pulls a Context from contextProvider
 * and hands it to AppModule.provideClipboardManager. The static provideClipboardManager bundles
 * the module call with a null check, so code holding a module and Context can use it without a
 * factory instance. Because the constructor is private, instances come only from create.
 */
package com.calverex.smart.scene.core.di;

import android.content.ClipboardManager;
import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata
public final class AppModule_ProvideClipboardManagerFactory implements Factory<ClipboardManager> {
    private final Provider<Context> contextProvider;
    private final AppModule module;

    private AppModule_ProvideClipboardManagerFactory(AppModule appModule, Provider<Context> provider) {
        this.module = appModule;
        this.contextProvider = provider;
    }

    public static AppModule_ProvideClipboardManagerFactory create(AppModule appModule, Provider<Context> provider) {
        return new AppModule_ProvideClipboardManagerFactory(appModule, provider);
    }

    public static ClipboardManager provideClipboardManager(AppModule appModule, Context context) {
        ClipboardManager manager = appModule.provideClipboardManager(context);
        // Throws NullPointerException if the module returned null, because this binding must never
        // be null.
        Preconditions.checkNotNullFromProvides(manager);
        return manager;
    }

    @Override
    public ClipboardManager get() {
        // Nothing is cached here: each call asks contextProvider again and calls the module again.
        return provideClipboardManager(this.module, this.contextProvider.get());
    }
}
