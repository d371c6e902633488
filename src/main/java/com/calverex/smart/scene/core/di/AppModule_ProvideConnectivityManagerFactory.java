/*
 * A Dagger factory for ConnectivityManager. get fetches a fresh Context from contextProvider and
 * passes it, with the stored AppModule, to the static provideConnectivityManager. That method
 * calls the module and rejects a null result. The private constructor leaves create as the only
 * way to obtain an instance.
 */
package com.calverex.smart.scene.core.di;

import android.content.Context;
import android.net.ConnectivityManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata
public final class AppModule_ProvideConnectivityManagerFactory implements Factory<ConnectivityManager> {
    private final Provider<Context> contextProvider;
    private final AppModule module;

    private AppModule_ProvideConnectivityManagerFactory(AppModule appModule, Provider<Context> provider) {
        this.module = appModule;
        this.contextProvider = provider;
    }

    public static AppModule_ProvideConnectivityManagerFactory create(AppModule appModule, Provider<Context> provider) {
        return new AppModule_ProvideConnectivityManagerFactory(appModule, provider);
    }

    public static ConnectivityManager provideConnectivityManager(AppModule appModule, Context context) {
        ConnectivityManager manager = appModule.provideConnectivityManager(context);
        // Throws NullPointerException when the module returns null instead of letting a null
        // binding reach injection sites.
        Preconditions.checkNotNullFromProvides(manager);
        return manager;
    }

    @Override
    public ConnectivityManager get() {
        // Each call repeats the provider lookup and the module call, so any reuse of the manager
        // is up to the module or the component.
        return provideConnectivityManager(this.module, this.contextProvider.get());
    }
}
