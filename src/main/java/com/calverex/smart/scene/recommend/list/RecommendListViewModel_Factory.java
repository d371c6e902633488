/*
 * Dagger factory that builds a new RecommendListViewModel on each get, pulling one
 * LoadRecommendListUseCase and one RefreshUnifiedRecommendListUseCase from its two providers.
 * create wraps the providers, and newInstance is the direct constructor call that get delegates
 * to.
 */
package com.calverex.smart.scene.recommend.list;

import com.calverex.smart.scene.core.domain.recommend.LoadRecommendListUseCase;
import com.calverex.smart.scene.core.domain.recommend.RefreshUnifiedRecommendListUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RecommendListViewModel_Factory implements Factory<RecommendListViewModel> {
    /**
     * Providers are stored, not resolved, so use cases are fetched only when get runs.
     */
    private final Provider<LoadRecommendListUseCase> loadRecommendListUseCaseProvider;
    private final Provider<RefreshUnifiedRecommendListUseCase> refreshUnifiedRecommendListUseCaseProvider;

    private RecommendListViewModel_Factory(Provider<LoadRecommendListUseCase> loadRecommendListUseCaseProvider, Provider<RefreshUnifiedRecommendListUseCase> refreshUnifiedRecommendListUseCaseProvider) {
        this.loadRecommendListUseCaseProvider = loadRecommendListUseCaseProvider;
        this.refreshUnifiedRecommendListUseCaseProvider = refreshUnifiedRecommendListUseCaseProvider;
    }

    /**
     * The constructor is private, so this is the way to obtain a factory; the argument order is
     * load provider first, then refresh provider.
     */
    public static RecommendListViewModel_Factory create(Provider<LoadRecommendListUseCase> loadRecommendListUseCaseProvider, Provider<RefreshUnifiedRecommendListUseCase> refreshUnifiedRecommendListUseCaseProvider) {
        return new RecommendListViewModel_Factory(loadRecommendListUseCaseProvider, refreshUnifiedRecommendListUseCaseProvider);
    }

    public static RecommendListViewModel newInstance(LoadRecommendListUseCase loadRecommendListUseCase, RefreshUnifiedRecommendListUseCase refreshUnifiedRecommendListUseCase) {
        return new RecommendListViewModel(loadRecommendListUseCase, refreshUnifiedRecommendListUseCase);
    }

    @Override
    public RecommendListViewModel get() {
        // Each call resolves both providers anew and builds a new ViewModel, so nothing is cached
        // here; any reuse depends on the providers.
        return newInstance(this.loadRecommendListUseCaseProvider.get(), this.refreshUnifiedRecommendListUseCaseProvider.get());
    }
}
