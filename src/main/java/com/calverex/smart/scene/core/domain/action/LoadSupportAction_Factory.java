/*
 * Supplies LoadSupportAction objects to Dagger. This factory needs only one provider, for the
 * coroutine dispatcher, which create stores. Each get fetches a dispatcher and passes it through
 * newInstance to the constructor.
 */
package com.calverex.smart.scene.core.domain.action;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LoadSupportAction_Factory implements Factory<LoadSupportAction> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private LoadSupportAction_Factory(Provider<CoroutineDispatcher> dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Every call asks the provider again and returns a new object, so nothing is shared between
   * calls here.
   */
  @Override
  public LoadSupportAction get() {
    return newInstance(dispatcherProvider.get());
  }

  public static LoadSupportAction_Factory create(
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadSupportAction_Factory(dispatcherProvider);
  }

  public static LoadSupportAction newInstance(CoroutineDispatcher dispatcher) {
    return new LoadSupportAction(dispatcher);
  }
}
