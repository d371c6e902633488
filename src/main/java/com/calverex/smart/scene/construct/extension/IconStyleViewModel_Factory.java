/*
 * Builds IconStyleViewModel instances for Dagger from providers of the load and generate
 * icon-style use cases. create stores the providers, and get asks each provider for a value on
 * every call and passes the values to newInstance. Nothing is cached here, so each get yields a
 * new view model.
 */
package com.calverex.smart.scene.construct.extension;

import com.calverex.smart.scene.core.domain.extension.GenerateIconStyleUseCase;
import com.calverex.smart.scene.core.domain.extension.LoadIconStyleUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class IconStyleViewModel_Factory implements Factory<IconStyleViewModel> {
  private final Provider<LoadIconStyleUseCase> loadIconStyleUseCaseProvider;

  private final Provider<GenerateIconStyleUseCase> generateIconStyleUseCaseProvider;

  private IconStyleViewModel_Factory(
      Provider<LoadIconStyleUseCase> loadIconStyleUseCaseProvider,
      Provider<GenerateIconStyleUseCase> generateIconStyleUseCaseProvider) {
    this.loadIconStyleUseCaseProvider = loadIconStyleUseCaseProvider;
    this.generateIconStyleUseCaseProvider = generateIconStyleUseCaseProvider;
  }

  @Override
  public IconStyleViewModel get() {
    // Values are drawn in the view model constructor's order, load first and then generate.
    return newInstance(loadIconStyleUseCaseProvider.get(), generateIconStyleUseCaseProvider.get());
  }

  public static IconStyleViewModel_Factory create(
      Provider<LoadIconStyleUseCase> loadIconStyleUseCaseProvider,
      Provider<GenerateIconStyleUseCase> generateIconStyleUseCaseProvider) {
    return new IconStyleViewModel_Factory(loadIconStyleUseCaseProvider, generateIconStyleUseCaseProvider);
  }

  /**
   * Builds the view model straight from use-case instances, without going through providers.
   */
  public static IconStyleViewModel newInstance(LoadIconStyleUseCase loadIconStyleUseCase,
      GenerateIconStyleUseCase generateIconStyleUseCase) {
    return new IconStyleViewModel(loadIconStyleUseCase, generateIconStyleUseCase);
  }
}
