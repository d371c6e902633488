/*
 * Supplies LoadSupportCondition objects built from a coroutine dispatcher alone. create stores the
 * dispatcher provider without resolving it. Every get() resolves the dispatcher and passes it to
 * newInstance, which runs the constructor, so no instance is shared between calls.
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
public final class LoadSupportCondition_Factory implements Factory<LoadSupportCondition> {
  // Unread until get(), so the dispatcher is looked up once for each object produced.
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private LoadSupportCondition_Factory(Provider<CoroutineDispatcher> dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LoadSupportCondition get() {
    return newInstance(dispatcherProvider.get());
  }

  public static LoadSupportCondition_Factory create(
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadSupportCondition_Factory(dispatcherProvider);
  }

  // Does the actual construction, and can be called directly when a dispatcher is already in hand.
  public static LoadSupportCondition newInstance(CoroutineDispatcher dispatcher) {
    return new LoadSupportCondition(dispatcher);
  }
}
