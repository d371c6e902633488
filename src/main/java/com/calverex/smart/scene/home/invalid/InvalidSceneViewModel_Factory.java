/*
 * Builds InvalidSceneViewModel instances for Dagger from three providers: one loads the invalid
 * automation list, one loads the invalid manual list, and one deletes scenes in batches. create
 * only stores the providers. Each get() call reads a value from every provider and passes the
 * values to newInstance, which calls the view-model constructor.
 */
package com.calverex.smart.scene.home.invalid;

import com.calverex.smart.scene.core.domain.DeleteBatchSceneUseCase;
import com.calverex.smart.scene.core.domain.home.LoadInvalidAutomationListUseCase;
import com.calverex.smart.scene.core.domain.home.LoadInvalidManualListUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class InvalidSceneViewModel_Factory implements Factory<InvalidSceneViewModel> {
    private final Provider<DeleteBatchSceneUseCase> deleteBatchSceneUseCaseProvider;
    private final Provider<LoadInvalidAutomationListUseCase> loadInvalidAutomationListUseCaseProvider;
    private final Provider<LoadInvalidManualListUseCase> loadInvalidManualListUseCaseProvider;

    /**
     * The parameter order here is automation, manual, then delete, and create and newInstance must
     * use the same order. The fields are assigned by position, so swapping two providers of
     * compatible types would pass silently.
     */
    private InvalidSceneViewModel_Factory(Provider<LoadInvalidAutomationListUseCase> provider, Provider<LoadInvalidManualListUseCase> provider2, Provider<DeleteBatchSceneUseCase> provider3) {
        this.loadInvalidAutomationListUseCaseProvider = provider;
        this.loadInvalidManualListUseCaseProvider = provider2;
        this.deleteBatchSceneUseCaseProvider = provider3;
    }

    public static InvalidSceneViewModel_Factory create(Provider<LoadInvalidAutomationListUseCase> provider, Provider<LoadInvalidManualListUseCase> provider2, Provider<DeleteBatchSceneUseCase> provider3) {
        return new InvalidSceneViewModel_Factory(provider, provider2, provider3);
    }

    public static InvalidSceneViewModel newInstance(LoadInvalidAutomationListUseCase loadInvalidAutomationListUseCase, LoadInvalidManualListUseCase loadInvalidManualListUseCase, DeleteBatchSceneUseCase deleteBatchSceneUseCase) {
        return new InvalidSceneViewModel(loadInvalidAutomationListUseCase, loadInvalidManualListUseCase, deleteBatchSceneUseCase);
    }

    @Override
    public InvalidSceneViewModel get() {
        // The providers are read on every call, and a new view model is constructed each time.
        // Nothing is cached in this factory.
        return newInstance(this.loadInvalidAutomationListUseCaseProvider.get(), this.loadInvalidManualListUseCaseProvider.get(), this.deleteBatchSceneUseCaseProvider.get());
    }
}
