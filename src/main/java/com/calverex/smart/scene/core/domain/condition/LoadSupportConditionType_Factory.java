/*
 * Creates LoadSupportConditionType objects whose only dependency is a coroutine dispatcher. create
 * keeps the dispatcher provider as it is, and get() reads it on each call before handing the
 * result to newInstance for construction. Each call therefore returns a new object.
 */
package com.calverex.smart.scene.core.domain.condition;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class LoadSupportConditionType_Factory implements Factory<LoadSupportConditionType> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private LoadSupportConditionType_Factory(Provider<CoroutineDispatcher> dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LoadSupportConditionType get() {
    // The provider is read anew on each call rather than once when the factory is created.
    return newInstance(dispatcherProvider.get());
  }

  public static LoadSupportConditionType_Factory create(
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadSupportConditionType_Factory(dispatcherProvider);
  }

  // Builds the object from a dispatcher the caller already has, with no provider involved.
  public static LoadSupportConditionType newInstance(CoroutineDispatcher dispatcher) {
    return new LoadSupportConditionType(dispatcher);
  }
}
