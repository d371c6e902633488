/*
 * Base application that builds the singleton dependency graph on demand and makes sure it exists
 * during onCreate. componentManager wraps a supplier that assembles the root component from its
 * modules; generatedComponent() forwards to that manager, and onCreate requests the component
 * once, guarded by injected, before calling Application.onCreate.
 */
package com.tuya.appsdk.sample;

import android.app.Application;

import com.calverex.smart.device.cynerio.data.provider.RepositoryProvider;
import com.calverex.smart.device.cynerio.usecase.api.di.provider.DispatcherProvider;
import com.calverex.smart.device.cynerio.usecase.provider.UsecaseProvider;
import com.calverex.smart.scene.core.di.AppModule;
import com.calverex.smart.scene.repository.di.RepositoryModule;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.internal.Preconditions;

public abstract class Hilt_BaseApplication extends Application implements GeneratedComponentManagerHolder {

  /**
   * Set to true before the component is fetched, so a second pass through onCreate skips the
   * request.
   */
  public boolean injected = false;

  public final ApplicationComponentManager componentManager =
      new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public final Object get() {
          DaggerBaseApplication_HiltComponents_SingletonC.Builder builder =
              new DaggerBaseApplication_HiltComponents_SingletonC.Builder();
          // The context module is always assigned from this application, while each other module
          // is created only if still null; the builder is fresh, so each becomes a default
          // instance.
          builder.applicationContextModule = new ApplicationContextModule(Hilt_BaseApplication.this);
          if (builder.appModule == null) {
            builder.appModule = new AppModule();
          }
          Preconditions.checkBuilderRequirement(builder.applicationContextModule, ApplicationContextModule.class);
          if (builder.dispatcherProvider == null) {
            builder.dispatcherProvider = new DispatcherProvider();
          }
          if (builder.repositoryModule == null) {
            builder.repositoryModule = new RepositoryModule();
          }
          if (builder.repositoryProvider == null) {
            builder.repositoryProvider = new RepositoryProvider();
          }
          if (builder.usecaseProvider == null) {
            builder.usecaseProvider = new UsecaseProvider();
          }
          // Arguments must follow the SingletonCImpl constructor's parameter order; this supplier
          // runs only when the manager needs the component.
          return new DaggerBaseApplication_HiltComponents_SingletonC.SingletonCImpl(builder.appModule,
              builder.applicationContextModule, builder.dispatcherProvider, builder.repositoryModule,
              builder.repositoryProvider, builder.usecaseProvider);
        }
      });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager.generatedComponent();
  }

  @Override
  public void onCreate() {
    // Requesting the component here builds the graph before super.onCreate(), so code in a
    // subclass that runs after its super.onCreate() call finds it ready.
    if (!injected) {
      injected = true;
      // The application has no injected members; only the component and application types are checked.
      BaseApplication_GeneratedInjector injector =
          (BaseApplication_GeneratedInjector) componentManager.generatedComponent();
      BaseApplication application = (BaseApplication) this;
    }
    super.onCreate();
  }
}
