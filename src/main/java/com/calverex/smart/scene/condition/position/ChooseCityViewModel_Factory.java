/*
 * Builds ChooseCityViewModel instances for Dagger from providers of three use cases and a Context.
 * get resolves all four providers and hands the results to newInstance, which calls the
 * constructor in the same order as create. Each get call yields a new view model.
 */
package com.calverex.smart.scene.condition.position;

import android.content.Context;

import com.calverex.smart.scene.core.domain.condition.LoadCityListUseCase;
import com.calverex.smart.scene.core.domain.condition.LocateCityByCoordinateUseCase;
import com.calverex.smart.scene.core.domain.edit.FamilySettingUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ChooseCityViewModel_Factory implements Factory<ChooseCityViewModel> {
    /**
     * Fields are declared in a different order from the constructor parameters; each one is
     * assigned by name, so the order of declaration has no effect.
     */
    private final Provider<Context> contextProvider;
    private final Provider<FamilySettingUseCase> familySettingUseCaseProvider;
    private final Provider<LoadCityListUseCase> loadCityListUseCaseProvider;
    private final Provider<LocateCityByCoordinateUseCase> locateCityByCoordinateUseCaseProvider;

    private ChooseCityViewModel_Factory(Provider<LocateCityByCoordinateUseCase> locateCityByCoordinateUseCaseProvider, Provider<LoadCityListUseCase> loadCityListUseCaseProvider, Provider<FamilySettingUseCase> familySettingUseCaseProvider, Provider<Context> contextProvider) {
        this.locateCityByCoordinateUseCaseProvider = locateCityByCoordinateUseCaseProvider;
        this.loadCityListUseCaseProvider = loadCityListUseCaseProvider;
        this.familySettingUseCaseProvider = familySettingUseCaseProvider;
        this.contextProvider = contextProvider;
    }

    public static ChooseCityViewModel_Factory create(Provider<LocateCityByCoordinateUseCase> locateCityByCoordinateUseCaseProvider, Provider<LoadCityListUseCase> loadCityListUseCaseProvider, Provider<FamilySettingUseCase> familySettingUseCaseProvider, Provider<Context> contextProvider) {
        return new ChooseCityViewModel_Factory(locateCityByCoordinateUseCaseProvider, loadCityListUseCaseProvider, familySettingUseCaseProvider, contextProvider);
    }

    /**
     * Takes the four dependencies already resolved, in the order the ChooseCityViewModel
     * constructor expects: locate use case, city list use case, family setting use case, then
     * context.
     */
    public static ChooseCityViewModel newInstance(LocateCityByCoordinateUseCase locateCityByCoordinateUseCase, LoadCityListUseCase loadCityListUseCase, FamilySettingUseCase familySettingUseCase, Context context) {
        return new ChooseCityViewModel(locateCityByCoordinateUseCase, loadCityListUseCase, familySettingUseCase, context);
    }

    @Override
    public ChooseCityViewModel get() {
        // Providers are resolved in that order on every call, and their current results go into
        // the new view model.
        return newInstance(this.locateCityByCoordinateUseCaseProvider.get(), this.loadCityListUseCaseProvider.get(), this.familySettingUseCaseProvider.get(), this.contextProvider.get());
    }
}
