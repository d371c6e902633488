/*
 * Dagger factory that builds an EffectivePeriodViewModel from three use cases. create stores one
 * provider per use case; each get() asks all three providers for a value and hands them to
 * newInstance, which calls the ViewModel constructor in the same argument order. Whether a
 * provider gives a fresh or shared use case depends on that provider's own binding, not on this
 * class.
 */
package com.calverex.smart.scene.construct.extension;

import com.calverex.smart.scene.core.domain.condition.LocateCityByCoordinateUseCase;
import com.calverex.smart.scene.core.domain.edit.FamilySettingUseCase;
import com.calverex.smart.scene.core.domain.extension.LocateCityByCityIdUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata
@ScopeMetadata
@DaggerGenerated
public final class EffectivePeriodViewModel_Factory implements Factory<EffectivePeriodViewModel> {

    private final Provider<LocateCityByCoordinateUseCase> locateCityByCoordinateUseCaseProvider;

    private final Provider<LocateCityByCityIdUseCase> locateCityByCityIdUseCaseProvider;

    private final Provider<FamilySettingUseCase> familySettingUseCaseProvider;

    /**
     * Private so instances come only through create.
     */
    private EffectivePeriodViewModel_Factory(Provider<LocateCityByCoordinateUseCase> provider, Provider<LocateCityByCityIdUseCase> provider2, Provider<FamilySettingUseCase> provider3) {
        this.locateCityByCoordinateUseCaseProvider = provider;
        this.locateCityByCityIdUseCaseProvider = provider2;
        this.familySettingUseCaseProvider = provider3;
    }

    public static EffectivePeriodViewModel_Factory create(Provider<LocateCityByCoordinateUseCase> provider, Provider<LocateCityByCityIdUseCase> provider2, Provider<FamilySettingUseCase> provider3) {
        return new EffectivePeriodViewModel_Factory(provider, provider2, provider3);
    }

    /**
     * Static, so a caller that already holds the three use cases can build the ViewModel without
     * any providers.
     */
    public static EffectivePeriodViewModel newInstance(LocateCityByCoordinateUseCase locateCityByCoordinateUseCase, LocateCityByCityIdUseCase locateCityByCityIdUseCase, FamilySettingUseCase familySettingUseCase) {
        return new EffectivePeriodViewModel(locateCityByCoordinateUseCase, locateCityByCityIdUseCase, familySettingUseCase);
    }

    @Override
    public EffectivePeriodViewModel get() {
        // Providers are read in constructor order, and a new ViewModel is built on every call; any
        // reuse of ViewModels is left to the caller.
        return newInstance((LocateCityByCoordinateUseCase) this.locateCityByCoordinateUseCaseProvider.get(), (LocateCityByCityIdUseCase) this.locateCityByCityIdUseCaseProvider.get(), (FamilySettingUseCase) this.familySettingUseCaseProvider.get());
    }
}
