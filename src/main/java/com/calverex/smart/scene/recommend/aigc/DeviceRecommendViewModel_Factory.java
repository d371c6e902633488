/*
 * Dagger factory that builds DeviceRecommendViewModel from two use cases, the single add and the
 * batch add. It stores only providers, not the use cases themselves, so nothing is resolved until
 * a view model is requested. Each get call asks both providers again and passes the results to the
 * constructor, so whether instances are shared depends on the providers' scopes. newInstance lets
 * callers build a view model directly from ready use cases.
 */
package com.calverex.smart.scene.recommend.aigc;

import com.calverex.smart.scene.core.domain.recommend.AddAIGCDeviceRecommendUseCase;
import com.calverex.smart.scene.core.domain.recommend.BatchAddAIGCDeviceRecommendUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata
public final class DeviceRecommendViewModel_Factory implements Factory<DeviceRecommendViewModel> {
    private final Provider<AddAIGCDeviceRecommendUseCase> addRecommendSceneProvider;
    private final Provider<BatchAddAIGCDeviceRecommendUseCase> batchAddRecommendScenesProvider;

    private DeviceRecommendViewModel_Factory(Provider<AddAIGCDeviceRecommendUseCase> provider, Provider<BatchAddAIGCDeviceRecommendUseCase> provider2) {
        this.addRecommendSceneProvider = provider;
        this.batchAddRecommendScenesProvider = provider2;
    }

    public static DeviceRecommendViewModel_Factory create(Provider<AddAIGCDeviceRecommendUseCase> provider, Provider<BatchAddAIGCDeviceRecommendUseCase> provider2) {
        return new DeviceRecommendViewModel_Factory(provider, provider2);
    }

    /**
     * Argument order matches the DeviceRecommendViewModel constructor: single-add use case first,
     * then batch add.
     */
    public static DeviceRecommendViewModel newInstance(AddAIGCDeviceRecommendUseCase addAIGCDeviceRecommendUseCase, BatchAddAIGCDeviceRecommendUseCase batchAddAIGCDeviceRecommendUseCase) {
        return new DeviceRecommendViewModel(addAIGCDeviceRecommendUseCase, batchAddAIGCDeviceRecommendUseCase);
    }

    @Override // javax.inject.Provider
    public DeviceRecommendViewModel get() {
        // A new DeviceRecommendViewModel is created on every call; this factory caches nothing.
        return newInstance(this.addRecommendSceneProvider.get(), this.batchAddRecommendScenesProvider.get());
    }
}
