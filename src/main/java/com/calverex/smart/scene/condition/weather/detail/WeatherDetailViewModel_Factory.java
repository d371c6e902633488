/*
 * Builds WeatherDetailViewModel from eight use-case providers. create wraps the providers in a
 * factory. get resolves each provider and passes the results to newInstance, which calls the view
 * model constructor in a fixed argument order. newInstance can also be used on its own with
 * ready-made use cases.
 */
package com.calverex.smart.scene.condition.weather.detail;

import com.calverex.smart.scene.core.domain.condition.LoadEditWeatherDetailUseCase;
import com.calverex.smart.scene.core.domain.condition.LoadWeatherDetailUseCase;
import com.calverex.smart.scene.core.domain.condition.LocateCityByCoordinateUseCase;
import com.calverex.smart.scene.core.domain.edit.FamilySettingUseCase;
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase;
import com.calverex.smart.scene.core.domain.edit.LoadEditStatusConditionsUseCase;
import com.calverex.smart.scene.core.domain.edit.UpdateEditConditionUseCase;
import com.calverex.smart.scene.core.domain.edit.UpdateEditStatusConditionUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class WeatherDetailViewModel_Factory implements Factory<WeatherDetailViewModel> {
  /**
   * Each field holds a provider, not an instance, so the use case is resolved only when get is
   * called, not when the factory is built.
   */
  private final Provider<LocateCityByCoordinateUseCase> locateCityByCoordinateUseCaseProvider;

  private final Provider<LoadWeatherDetailUseCase> loadWeatherDetailUseCaseProvider;

  private final Provider<LoadEditWeatherDetailUseCase> loadEditWeatherDetailUseCaseProvider;

  private final Provider<UpdateEditConditionUseCase> updateEditConditionUseCaseProvider;

  private final Provider<UpdateEditStatusConditionUseCase> updateEditStatusConditionUseCaseProvider;

  private final Provider<LoadEditSceneUseCase> loadEditSceneUseCaseProvider;

  private final Provider<LoadEditStatusConditionsUseCase> loadEditStatusConditionsUseCaseProvider;

  private final Provider<FamilySettingUseCase> familySettingUseCaseProvider;

  /**
   * Private, so create is the only way to obtain a factory. The parameter order matches create and
   * newInstance.
   */
  private WeatherDetailViewModel_Factory(
      Provider<LocateCityByCoordinateUseCase> locateCityByCoordinateUseCaseProvider,
      Provider<LoadWeatherDetailUseCase> loadWeatherDetailUseCaseProvider,
      Provider<LoadEditWeatherDetailUseCase> loadEditWeatherDetailUseCaseProvider,
      Provider<UpdateEditConditionUseCase> updateEditConditionUseCaseProvider,
      Provider<UpdateEditStatusConditionUseCase> updateEditStatusConditionUseCaseProvider,
      Provider<LoadEditSceneUseCase> loadEditSceneUseCaseProvider,
      Provider<LoadEditStatusConditionsUseCase> loadEditStatusConditionsUseCaseProvider,
      Provider<FamilySettingUseCase> familySettingUseCaseProvider) {
    this.locateCityByCoordinateUseCaseProvider = locateCityByCoordinateUseCaseProvider;
    this.loadWeatherDetailUseCaseProvider = loadWeatherDetailUseCaseProvider;
    this.loadEditWeatherDetailUseCaseProvider = loadEditWeatherDetailUseCaseProvider;
    this.updateEditConditionUseCaseProvider = updateEditConditionUseCaseProvider;
    this.updateEditStatusConditionUseCaseProvider = updateEditStatusConditionUseCaseProvider;
    this.loadEditSceneUseCaseProvider = loadEditSceneUseCaseProvider;
    this.loadEditStatusConditionsUseCaseProvider = loadEditStatusConditionsUseCaseProvider;
    this.familySettingUseCaseProvider = familySettingUseCaseProvider;
  }

  @Override
  public WeatherDetailViewModel get() {
    // Asks every provider again on each call and returns a new view model each time; whether the
    // use cases are shared between view models depends on how the providers are scoped. The
    // providers are resolved left to right, in the same order as the constructor parameters.
    return newInstance(locateCityByCoordinateUseCaseProvider.get(), loadWeatherDetailUseCaseProvider.get(), loadEditWeatherDetailUseCaseProvider.get(), updateEditConditionUseCaseProvider.get(), updateEditStatusConditionUseCaseProvider.get(), loadEditSceneUseCaseProvider.get(), loadEditStatusConditionsUseCaseProvider.get(), familySettingUseCaseProvider.get());
  }

  /**
   * Only stores the providers and resolves none of them, so building the factory never triggers
   * use-case creation.
   */
  public static WeatherDetailViewModel_Factory create(
      Provider<LocateCityByCoordinateUseCase> locateCityByCoordinateUseCaseProvider,
      Provider<LoadWeatherDetailUseCase> loadWeatherDetailUseCaseProvider,
      Provider<LoadEditWeatherDetailUseCase> loadEditWeatherDetailUseCaseProvider,
      Provider<UpdateEditConditionUseCase> updateEditConditionUseCaseProvider,
      Provider<UpdateEditStatusConditionUseCase> updateEditStatusConditionUseCaseProvider,
      Provider<LoadEditSceneUseCase> loadEditSceneUseCaseProvider,
      Provider<LoadEditStatusConditionsUseCase> loadEditStatusConditionsUseCaseProvider,
      Provider<FamilySettingUseCase> familySettingUseCaseProvider) {
    return new WeatherDetailViewModel_Factory(locateCityByCoordinateUseCaseProvider, loadWeatherDetailUseCaseProvider, loadEditWeatherDetailUseCaseProvider, updateEditConditionUseCaseProvider, updateEditStatusConditionUseCaseProvider, loadEditSceneUseCaseProvider, loadEditStatusConditionsUseCaseProvider, familySettingUseCaseProvider);
  }

  /**
   * Positional call: the arguments must stay in the WeatherDetailViewModel constructor's order,
   * and reordering them here would feed use cases to the wrong parameters whenever two share a
   * type.
   */
  public static WeatherDetailViewModel newInstance(
      LocateCityByCoordinateUseCase locateCityByCoordinateUseCase,
      LoadWeatherDetailUseCase loadWeatherDetailUseCase,
      LoadEditWeatherDetailUseCase loadEditWeatherDetailUseCase,
      UpdateEditConditionUseCase updateEditConditionUseCase,
      UpdateEditStatusConditionUseCase updateEditStatusConditionUseCase,
      LoadEditSceneUseCase loadEditSceneUseCase,
      LoadEditStatusConditionsUseCase loadEditStatusConditionsUseCase,
      FamilySettingUseCase familySettingUseCase) {
    // Every call creates a new view model from the given use cases. Null checks, if any, happen in
    // the constructor.
    return new WeatherDetailViewModel(locateCityByCoordinateUseCase, loadWeatherDetailUseCase, loadEditWeatherDetailUseCase, updateEditConditionUseCase, updateEditStatusConditionUseCase, loadEditSceneUseCase, loadEditStatusConditionsUseCase, familySettingUseCase);
  }
}
