/*
 * Builds MessagePushViewModel instances for Dagger from seven use-case providers, which cover
 * push-list loading, edit-action updating, mobile and SMS push loading, edit-scene loading, and
 * mobile and SMS status loading. create() stores the providers. Each get() call asks every
 * provider for a value and passes the seven values in a fixed order to newInstance, which calls
 * the view-model constructor. The factory keeps no view model itself, so each get() call
 * constructs a new one.
 */
package com.calverex.smart.scene.action.push;

import com.calverex.smart.scene.core.domain.action.LoadMobilePushUseCase;
import com.calverex.smart.scene.core.domain.action.LoadMobileStatusUseCase;
import com.calverex.smart.scene.core.domain.action.LoadPushListUseCase;
import com.calverex.smart.scene.core.domain.action.LoadSmsPushUseCase;
import com.calverex.smart.scene.core.domain.action.LoadSmsStatusUseCase;
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase;
import com.calverex.smart.scene.core.domain.edit.UpdateEditActionUseCase;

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
    "cast"
})
public final class MessagePushViewModel_Factory implements Factory<MessagePushViewModel> {
  // Providers are stored rather than use cases, so each value is fetched only when get() builds a
  // view model. Whether a provider returns a fresh or a shared use case depends on its own
  // binding.
  private final Provider<LoadPushListUseCase> loadPushListUseCaseProvider;

  private final Provider<UpdateEditActionUseCase> updateEditActionUseCaseProvider;

  private final Provider<LoadMobilePushUseCase> loadMobilePushUseCaseProvider;

  private final Provider<LoadSmsPushUseCase> loadSmsPushUseCaseProvider;

  private final Provider<LoadEditSceneUseCase> loadEditSceneUseCaseProvider;

  private final Provider<LoadMobileStatusUseCase> loadMobileStatusUseCaseProvider;

  private final Provider<LoadSmsStatusUseCase> loadSmsStatusUseCaseProvider;

  // Private, so instances come only from create().
  private MessagePushViewModel_Factory(Provider<LoadPushListUseCase> loadPushListUseCaseProvider,
      Provider<UpdateEditActionUseCase> updateEditActionUseCaseProvider,
      Provider<LoadMobilePushUseCase> loadMobilePushUseCaseProvider,
      Provider<LoadSmsPushUseCase> loadSmsPushUseCaseProvider,
      Provider<LoadEditSceneUseCase> loadEditSceneUseCaseProvider,
      Provider<LoadMobileStatusUseCase> loadMobileStatusUseCaseProvider,
      Provider<LoadSmsStatusUseCase> loadSmsStatusUseCaseProvider) {
    this.loadPushListUseCaseProvider = loadPushListUseCaseProvider;
    this.updateEditActionUseCaseProvider = updateEditActionUseCaseProvider;
    this.loadMobilePushUseCaseProvider = loadMobilePushUseCaseProvider;
    this.loadSmsPushUseCaseProvider = loadSmsPushUseCaseProvider;
    this.loadEditSceneUseCaseProvider = loadEditSceneUseCaseProvider;
    this.loadMobileStatusUseCaseProvider = loadMobileStatusUseCaseProvider;
    this.loadSmsStatusUseCaseProvider = loadSmsStatusUseCaseProvider;
  }

  @Override
  public MessagePushViewModel get() {
    // Arguments follow the constructor's parameter order. Because all seven types differ, a
    // misordering fails to compile rather than silently swapping dependencies.
    return newInstance(loadPushListUseCaseProvider.get(), updateEditActionUseCaseProvider.get(), loadMobilePushUseCaseProvider.get(), loadSmsPushUseCaseProvider.get(), loadEditSceneUseCaseProvider.get(), loadMobileStatusUseCaseProvider.get(), loadSmsStatusUseCaseProvider.get());
  }

  // Returns a new factory on every call; nothing is cached here.
  public static MessagePushViewModel_Factory create(
      Provider<LoadPushListUseCase> loadPushListUseCaseProvider,
      Provider<UpdateEditActionUseCase> updateEditActionUseCaseProvider,
      Provider<LoadMobilePushUseCase> loadMobilePushUseCaseProvider,
      Provider<LoadSmsPushUseCase> loadSmsPushUseCaseProvider,
      Provider<LoadEditSceneUseCase> loadEditSceneUseCaseProvider,
      Provider<LoadMobileStatusUseCase> loadMobileStatusUseCaseProvider,
      Provider<LoadSmsStatusUseCase> loadSmsStatusUseCaseProvider) {
    return new MessagePushViewModel_Factory(loadPushListUseCaseProvider, updateEditActionUseCaseProvider, loadMobilePushUseCaseProvider, loadSmsPushUseCaseProvider, loadEditSceneUseCaseProvider, loadMobileStatusUseCaseProvider, loadSmsStatusUseCaseProvider);
  }

  // Static, so a view model can be built from ready-made use cases without going through
  // providers.
  public static MessagePushViewModel newInstance(LoadPushListUseCase loadPushListUseCase,
      UpdateEditActionUseCase updateEditActionUseCase,
      LoadMobilePushUseCase loadMobilePushUseCase, LoadSmsPushUseCase loadSmsPushUseCase,
      LoadEditSceneUseCase loadEditSceneUseCase, LoadMobileStatusUseCase loadMobileStatusUseCase,
      LoadSmsStatusUseCase loadSmsStatusUseCase) {
    // The constructor receives the use cases exactly as passed, and nothing here checks them for
    // null.
    return new MessagePushViewModel(loadPushListUseCase, updateEditActionUseCase, loadMobilePushUseCase, loadSmsPushUseCase, loadEditSceneUseCase, loadMobileStatusUseCase, loadSmsStatusUseCase);
  }
}
