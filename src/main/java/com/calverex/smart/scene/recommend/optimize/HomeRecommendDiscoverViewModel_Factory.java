/*
 * Dagger factory that builds a fresh HomeRecommendDiscoverViewModel on each get, resolving one
 * GetRecommendDiscoverListUseCase from its provider; create wraps the provider and newInstance is
 * the plain constructor call.
 */
package com.calverex.smart.scene.recommend.optimize;

import com.calverex.smart.scene.core.domain.recommend.GetRecommendDiscoverListUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class HomeRecommendDiscoverViewModel_Factory implements Factory<HomeRecommendDiscoverViewModel> {
    private final Provider<GetRecommendDiscoverListUseCase> getRecommendDiscoverListUseCaseProvider;

    private HomeRecommendDiscoverViewModel_Factory(Provider<GetRecommendDiscoverListUseCase> provider) {
        this.getRecommendDiscoverListUseCaseProvider = provider;
    }

    public static HomeRecommendDiscoverViewModel_Factory create(Provider<GetRecommendDiscoverListUseCase> provider) {
        return new HomeRecommendDiscoverViewModel_Factory(provider);
    }

    public static HomeRecommendDiscoverViewModel newInstance(GetRecommendDiscoverListUseCase getRecommendDiscoverListUseCase) {
        return new HomeRecommendDiscoverViewModel(getRecommendDiscoverListUseCase);
    }

    @Override
    public HomeRecommendDiscoverViewModel get() {
        // The provider is queried on every call, so this factory caches neither the use case nor
        // the ViewModel.
        return newInstance(this.getRecommendDiscoverListUseCaseProvider.get());
    }
}
