/*
 * Dagger factory that builds a fresh MoreRecommendDiscoverViewModel on each get, resolving one
 * GetRecommendDiscoverAllListUseCase from its provider; create wraps the provider and newInstance
 * is the plain constructor call.
 */
package com.calverex.smart.scene.recommend.optimize;

import com.calverex.smart.scene.core.domain.recommend.GetRecommendDiscoverAllListUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MoreRecommendDiscoverViewModel_Factory implements Factory<MoreRecommendDiscoverViewModel> {
    private final Provider<GetRecommendDiscoverAllListUseCase> getRecommendDiscoverAllListUseCaseProvider;

    private MoreRecommendDiscoverViewModel_Factory(Provider<GetRecommendDiscoverAllListUseCase> provider) {
        this.getRecommendDiscoverAllListUseCaseProvider = provider;
    }

    public static MoreRecommendDiscoverViewModel_Factory create(Provider<GetRecommendDiscoverAllListUseCase> provider) {
        return new MoreRecommendDiscoverViewModel_Factory(provider);
    }

    public static MoreRecommendDiscoverViewModel newInstance(GetRecommendDiscoverAllListUseCase getRecommendDiscoverAllListUseCase) {
        return new MoreRecommendDiscoverViewModel(getRecommendDiscoverAllListUseCase);
    }

    @Override
    public MoreRecommendDiscoverViewModel get() {
        // The provider is queried on every call, so each ViewModel receives whatever instance the
        // provider returns at that moment.
        return newInstance(this.getRecommendDiscoverAllListUseCaseProvider.get());
    }
}
