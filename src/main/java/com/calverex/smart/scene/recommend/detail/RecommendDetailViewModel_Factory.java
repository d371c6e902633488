/*
 * Builds RecommendDetailViewModel from sixteen use cases. Each dependency is held as a Provider
 * rather than an instance, so nothing is resolved when the factory is created. get pulls one value
 * from every provider and hands them to newInstance, which calls the view model constructor.
 * create is the way to build the factory from providers, while newInstance can be called directly
 * when the use cases are already in hand.
 */
package com.calverex.smart.scene.recommend.detail;

import com.calverex.smart.scene.core.domain.action.LoadMobileStatusUseCase;
import com.calverex.smart.scene.core.domain.action.LoadPushListUseCase;
import com.calverex.smart.scene.core.domain.action.LoadSmsStatusUseCase;
import com.calverex.smart.scene.core.domain.condition.LoadConditionAllUseCase;
import com.calverex.smart.scene.core.domain.edit.ClearEditSceneUseCase;
import com.calverex.smart.scene.core.domain.edit.GetEditSceneUseCase;
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase;
import com.calverex.smart.scene.core.domain.edit.RemoveActionUseCase;
import com.calverex.smart.scene.core.domain.edit.UpdateEditActionUseCase;
import com.calverex.smart.scene.core.domain.edit.UpdateEditSceneUseCase;
import com.calverex.smart.scene.core.domain.recommend.LoadDeviceRecommendDetailUseCase;
import com.calverex.smart.scene.core.domain.recommend.LoadOemProductUrlUseCase;
import com.calverex.smart.scene.core.domain.recommend.LoadProductUrlUseCase;
import com.calverex.smart.scene.core.domain.recommend.RefreshUnifiedRecommendListUseCase;
import com.calverex.smart.scene.core.domain.recommend.SaveRecommendUseCase;
import com.calverex.smart.scene.core.domain.recommend.UnifiedDislikeRecommendUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RecommendDetailViewModel_Factory implements Factory<RecommendDetailViewModel> {
    /**
     * Providers are stored in the same order in which get passes their values on, and that order
     * matches the RecommendDetailViewModel constructor parameter by parameter. All sixteen use
     * case types are distinct, so a misplaced provider shows up as a type mismatch rather than a
     * silent swap. The fields are final, so the set of providers is fixed for the factory's
     * lifetime.
     */
    private final Provider<SaveRecommendUseCase> saveRecommendUseCaseProvider;

    private final Provider<UnifiedDislikeRecommendUseCase> unifiedDislikeRecommendUseCaseProvider;

    private final Provider<LoadDeviceRecommendDetailUseCase> loadDeviceRecommendDetailUseCaseProvider;

    private final Provider<LoadPushListUseCase> loadPushListUseCaseProvider;

    private final Provider<RefreshUnifiedRecommendListUseCase> refreshUnifiedRecommendListUseCaseProvider;

    private final Provider<LoadOemProductUrlUseCase> loadOemProductUrlUseCaseProvider;

    private final Provider<LoadProductUrlUseCase> loadProductUrlUseCaseProvider;

    private final Provider<LoadMobileStatusUseCase> loadMobileStatusUseCaseProvider;

    private final Provider<LoadSmsStatusUseCase> loadSmsStatusUseCaseProvider;

    private final Provider<UpdateEditSceneUseCase> updateEditSceneUseCaseProvider;

    private final Provider<LoadEditSceneUseCase> loadEditSceneUseCaseProvider;

    private final Provider<LoadConditionAllUseCase> loadConditionAllUseCaseProvider;

    private final Provider<ClearEditSceneUseCase> clearEditSceneUseCaseProvider;

    private final Provider<UpdateEditActionUseCase> updateEditActionUseCaseProvider;

    private final Provider<RemoveActionUseCase> removeActionUseCaseProvider;

    private final Provider<GetEditSceneUseCase> getEditSceneUseCaseProvider;

    /**
     * Private, so factories are made only through create. The constructor only stores the sixteen
     * providers and calls none of them.
     */
    private RecommendDetailViewModel_Factory(Provider<SaveRecommendUseCase> saveRecommendUseCaseProvider, Provider<UnifiedDislikeRecommendUseCase> unifiedDislikeRecommendUseCaseProvider, Provider<LoadDeviceRecommendDetailUseCase> loadDeviceRecommendDetailUseCaseProvider, Provider<LoadPushListUseCase> loadPushListUseCaseProvider, Provider<RefreshUnifiedRecommendListUseCase> refreshUnifiedRecommendListUseCaseProvider, Provider<LoadOemProductUrlUseCase> loadOemProductUrlUseCaseProvider, Provider<LoadProductUrlUseCase> loadProductUrlUseCaseProvider, Provider<LoadMobileStatusUseCase> loadMobileStatusUseCaseProvider, Provider<LoadSmsStatusUseCase> loadSmsStatusUseCaseProvider, Provider<UpdateEditSceneUseCase> updateEditSceneUseCaseProvider, Provider<LoadEditSceneUseCase> loadEditSceneUseCaseProvider, Provider<LoadConditionAllUseCase> loadConditionAllUseCaseProvider, Provider<ClearEditSceneUseCase> clearEditSceneUseCaseProvider, Provider<UpdateEditActionUseCase> updateEditActionUseCaseProvider, Provider<RemoveActionUseCase> removeActionUseCaseProvider, Provider<GetEditSceneUseCase> getEditSceneUseCaseProvider) {
        this.saveRecommendUseCaseProvider = saveRecommendUseCaseProvider;
        this.unifiedDislikeRecommendUseCaseProvider = unifiedDislikeRecommendUseCaseProvider;
        this.loadDeviceRecommendDetailUseCaseProvider = loadDeviceRecommendDetailUseCaseProvider;
        this.loadPushListUseCaseProvider = loadPushListUseCaseProvider;
        this.refreshUnifiedRecommendListUseCaseProvider = refreshUnifiedRecommendListUseCaseProvider;
        this.loadOemProductUrlUseCaseProvider = loadOemProductUrlUseCaseProvider;
        this.loadProductUrlUseCaseProvider = loadProductUrlUseCaseProvider;
        this.loadMobileStatusUseCaseProvider = loadMobileStatusUseCaseProvider;
        this.loadSmsStatusUseCaseProvider = loadSmsStatusUseCaseProvider;
        this.updateEditSceneUseCaseProvider = updateEditSceneUseCaseProvider;
        this.loadEditSceneUseCaseProvider = loadEditSceneUseCaseProvider;
        this.loadConditionAllUseCaseProvider = loadConditionAllUseCaseProvider;
        this.clearEditSceneUseCaseProvider = clearEditSceneUseCaseProvider;
        this.updateEditActionUseCaseProvider = updateEditActionUseCaseProvider;
        this.removeActionUseCaseProvider = removeActionUseCaseProvider;
        this.getEditSceneUseCaseProvider = getEditSceneUseCaseProvider;
    }

    /**
     * Invoked each time a RecommendDetailViewModel is requested from this factory; every call
     * yields a new view model object.
     */
    @Override
    public RecommendDetailViewModel get() {
        // Each call invokes get on all sixteen providers, left to right, then builds the view
        // model. Whether the use cases passed in are shared with earlier calls is decided by each
        // provider, not here. A provider that throws aborts the call before the remaining
        // providers are asked and before any view model is constructed.
        return newInstance(saveRecommendUseCaseProvider.get(), unifiedDislikeRecommendUseCaseProvider.get(), loadDeviceRecommendDetailUseCaseProvider.get(), loadPushListUseCaseProvider.get(), refreshUnifiedRecommendListUseCaseProvider.get(), loadOemProductUrlUseCaseProvider.get(), loadProductUrlUseCaseProvider.get(), loadMobileStatusUseCaseProvider.get(), loadSmsStatusUseCaseProvider.get(), updateEditSceneUseCaseProvider.get(), loadEditSceneUseCaseProvider.get(), loadConditionAllUseCaseProvider.get(), clearEditSceneUseCaseProvider.get(), updateEditActionUseCaseProvider.get(), removeActionUseCaseProvider.get(), getEditSceneUseCaseProvider.get());
    }

    /**
     * Static entry point that wraps the given providers in a new factory. When a use case is added
     * to or removed from the view model, this parameter list must change in step with the fields
     * and the private constructor.
     */
    public static RecommendDetailViewModel_Factory create(Provider<SaveRecommendUseCase> saveRecommendUseCaseProvider, Provider<UnifiedDislikeRecommendUseCase> unifiedDislikeRecommendUseCaseProvider, Provider<LoadDeviceRecommendDetailUseCase> loadDeviceRecommendDetailUseCaseProvider, Provider<LoadPushListUseCase> loadPushListUseCaseProvider, Provider<RefreshUnifiedRecommendListUseCase> refreshUnifiedRecommendListUseCaseProvider, Provider<LoadOemProductUrlUseCase> loadOemProductUrlUseCaseProvider, Provider<LoadProductUrlUseCase> loadProductUrlUseCaseProvider, Provider<LoadMobileStatusUseCase> loadMobileStatusUseCaseProvider, Provider<LoadSmsStatusUseCase> loadSmsStatusUseCaseProvider, Provider<UpdateEditSceneUseCase> updateEditSceneUseCaseProvider, Provider<LoadEditSceneUseCase> loadEditSceneUseCaseProvider, Provider<LoadConditionAllUseCase> loadConditionAllUseCaseProvider, Provider<ClearEditSceneUseCase> clearEditSceneUseCaseProvider, Provider<UpdateEditActionUseCase> updateEditActionUseCaseProvider, Provider<RemoveActionUseCase> removeActionUseCaseProvider, Provider<GetEditSceneUseCase> getEditSceneUseCaseProvider) {
        return new RecommendDetailViewModel_Factory(saveRecommendUseCaseProvider, unifiedDislikeRecommendUseCaseProvider, loadDeviceRecommendDetailUseCaseProvider, loadPushListUseCaseProvider, refreshUnifiedRecommendListUseCaseProvider, loadOemProductUrlUseCaseProvider, loadProductUrlUseCaseProvider, loadMobileStatusUseCaseProvider, loadSmsStatusUseCaseProvider, updateEditSceneUseCaseProvider, loadEditSceneUseCaseProvider, loadConditionAllUseCaseProvider, clearEditSceneUseCaseProvider, updateEditActionUseCaseProvider, removeActionUseCaseProvider, getEditSceneUseCaseProvider);
    }

    /**
     * Constructs the view model from the sixteen use cases in constructor order. get routes
     * through here, so a change to the view model constructor signature needs the same change
     * here, in get, in create and in the private constructor.
     */
    public static RecommendDetailViewModel newInstance(SaveRecommendUseCase saveRecommendUseCase, UnifiedDislikeRecommendUseCase unifiedDislikeRecommendUseCase, LoadDeviceRecommendDetailUseCase loadDeviceRecommendDetailUseCase, LoadPushListUseCase loadPushListUseCase, RefreshUnifiedRecommendListUseCase refreshUnifiedRecommendListUseCase, LoadOemProductUrlUseCase loadOemProductUrlUseCase, LoadProductUrlUseCase loadProductUrlUseCase, LoadMobileStatusUseCase loadMobileStatusUseCase, LoadSmsStatusUseCase loadSmsStatusUseCase, UpdateEditSceneUseCase updateEditSceneUseCase, LoadEditSceneUseCase loadEditSceneUseCase, LoadConditionAllUseCase loadConditionAllUseCase, ClearEditSceneUseCase clearEditSceneUseCase, UpdateEditActionUseCase updateEditActionUseCase, RemoveActionUseCase removeActionUseCase, GetEditSceneUseCase getEditSceneUseCase) {
        return new RecommendDetailViewModel(saveRecommendUseCase, unifiedDislikeRecommendUseCase, loadDeviceRecommendDetailUseCase, loadPushListUseCase, refreshUnifiedRecommendListUseCase, loadOemProductUrlUseCase, loadProductUrlUseCase, loadMobileStatusUseCase, loadSmsStatusUseCase, updateEditSceneUseCase, loadEditSceneUseCase, loadConditionAllUseCase, clearEditSceneUseCase, updateEditActionUseCase, removeActionUseCase, getEditSceneUseCase);
    }
}
