/*
 * Dagger factory for SceneLogsViewModel. It holds one provider per use case and builds a fresh
 * view model on every get(). create() wraps the providers for the dependency graph, and
 * newInstance() builds directly from resolved use cases. Both paths pass the arguments in the same
 * order as the SceneLogsViewModel constructor.
 */
package com.calverex.smart.scene.record.list;

import com.calverex.smart.scene.core.domain.edit.LoadSceneDetailUseCase;
import com.calverex.smart.scene.core.domain.log.SceneLogDetailListUseCase;
import com.calverex.smart.scene.core.domain.log.SceneLogsIncludeLocalListUseCase;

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
        "rawtypes"
})
public final class SceneLogsViewModel_Factory implements Factory<SceneLogsViewModel> {
    private final Provider<SceneLogsIncludeLocalListUseCase> sceneLogsIncludeLocalListUseCaseProvider;

    private final Provider<LoadSceneDetailUseCase> loadSceneDetailUseCaseProvider;

    private final Provider<SceneLogDetailListUseCase> sceneLogDetailListUseCaseProvider;

    // The constructor is private, so instances come only from create().
    private SceneLogsViewModel_Factory(
            Provider<SceneLogsIncludeLocalListUseCase> sceneLogsIncludeLocalListUseCaseProvider,
            Provider<LoadSceneDetailUseCase> loadSceneDetailUseCaseProvider,
            Provider<SceneLogDetailListUseCase> sceneLogDetailListUseCaseProvider) {
        this.sceneLogsIncludeLocalListUseCaseProvider = sceneLogsIncludeLocalListUseCaseProvider;
        this.loadSceneDetailUseCaseProvider = loadSceneDetailUseCaseProvider;
        this.sceneLogDetailListUseCaseProvider = sceneLogDetailListUseCaseProvider;
    }

    @Override
    public SceneLogsViewModel get() {
        // Every provider is resolved on each call. Whether the use cases are shared or new each
        // time depends on the providers' scopes, but the view model itself is always a new object.
        return newInstance(sceneLogsIncludeLocalListUseCaseProvider.get(), loadSceneDetailUseCaseProvider.get(), sceneLogDetailListUseCaseProvider.get());
    }

    public static SceneLogsViewModel_Factory create(
            Provider<SceneLogsIncludeLocalListUseCase> sceneLogsIncludeLocalListUseCaseProvider,
            Provider<LoadSceneDetailUseCase> loadSceneDetailUseCaseProvider,
            Provider<SceneLogDetailListUseCase> sceneLogDetailListUseCaseProvider) {
        // A new factory is made on each call, unlike the key-set factory, which returns one shared
        // instance.
        return new SceneLogsViewModel_Factory(sceneLogsIncludeLocalListUseCaseProvider, loadSceneDetailUseCaseProvider, sceneLogDetailListUseCaseProvider);
    }

    public static SceneLogsViewModel newInstance(
            SceneLogsIncludeLocalListUseCase sceneLogsIncludeLocalListUseCase,
            LoadSceneDetailUseCase loadSceneDetailUseCase,
            SceneLogDetailListUseCase sceneLogDetailListUseCase) {
        // Skips the providers entirely, so callers must pass use cases that are already built, in
        // the order the constructor expects.
        return new SceneLogsViewModel(sceneLogsIncludeLocalListUseCase, loadSceneDetailUseCase, sceneLogDetailListUseCase);
    }
}
