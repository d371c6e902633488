/*
 * Builds WeatherListViewModel instances from two providers, one for the weather list loading use
 * case and one for the edit-scene loading use case. Each get call pulls a fresh value from both
 * providers and constructs a new view model, and any sharing comes only from the providers'
 * scoping. create wraps the providers, and newInstance is the constructor call that get relies on.
 */
package com.calverex.smart.scene.condition.weather;

import com.calverex.smart.scene.core.domain.condition.LoadWeatherListUseCase;
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class WeatherListViewModel_Factory implements Factory<WeatherListViewModel> {
  private final Provider<LoadWeatherListUseCase> loadWeatherListUseCaseProvider;

  private final Provider<LoadEditSceneUseCase> loadEditSceneUseCaseProvider;

  // Private so that instances come only from create.
  private WeatherListViewModel_Factory(
      Provider<LoadWeatherListUseCase> loadWeatherListUseCaseProvider,
      Provider<LoadEditSceneUseCase> loadEditSceneUseCaseProvider) {
    this.loadWeatherListUseCaseProvider = loadWeatherListUseCaseProvider;
    this.loadEditSceneUseCaseProvider = loadEditSceneUseCaseProvider;
  }

  @Override
  public WeatherListViewModel get() {
    // Provider values are passed in constructor order: the weather list use case first, then the
    // edit-scene use case.
    return newInstance(loadWeatherListUseCaseProvider.get(), loadEditSceneUseCaseProvider.get());
  }

  public static WeatherListViewModel_Factory create(
      Provider<LoadWeatherListUseCase> loadWeatherListUseCaseProvider,
      Provider<LoadEditSceneUseCase> loadEditSceneUseCaseProvider) {
    return new WeatherListViewModel_Factory(loadWeatherListUseCaseProvider, loadEditSceneUseCaseProvider);
  }

  // Constructs the view model from dependencies the caller already holds, with no providers
  // involved.
  public static WeatherListViewModel newInstance(LoadWeatherListUseCase loadWeatherListUseCase,
      LoadEditSceneUseCase loadEditSceneUseCase) {
    return new WeatherListViewModel(loadWeatherListUseCase, loadEditSceneUseCase);
  }
}
