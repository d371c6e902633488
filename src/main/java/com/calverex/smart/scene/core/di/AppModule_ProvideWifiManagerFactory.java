/*
 * A Dagger factory for WifiManager that follows the same path as its sibling factories. get takes
 * a Context from contextProvider and delegates to the static provideWifiManager. That method asks
 * the AppModule and null-checks the answer. Instances are built only through create.
 */
package com.calverex.smart.scene.core.di;

import android.content.Context;
import android.net.wifi.WifiManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata
public final class AppModule_ProvideWifiManagerFactory implements Factory<WifiManager> {
    private final Provider<Context> contextProvider;
    private final AppModule module;

    private AppModule_ProvideWifiManagerFactory(AppModule appModule, Provider<Context> provider) {
        this.module = appModule;
        this.contextProvider = provider;
    }

    public static AppModule_ProvideWifiManagerFactory create(AppModule appModule, Provider<Context> provider) {
        return new AppModule_ProvideWifiManagerFactory(appModule, provider);
    }

    public static WifiManager provideWifiManager(AppModule appModule, Context context) {
        WifiManager manager = appModule.provideWifiManager(context);
        // Throws NullPointerException when the module yields null.
        Preconditions.checkNotNullFromProvides(manager);
        return manager;
    }

    @Override
    public WifiManager get() {
        // No caching here; a new provider lookup and module call happen on every get.
        return provideWifiManager(this.module, this.contextProvider.get());
    }
}
