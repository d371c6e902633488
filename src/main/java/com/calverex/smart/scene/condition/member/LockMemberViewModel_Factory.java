/*
 * Builds LockMemberViewModel instances for Dagger from five use-case providers. create stores the
 * providers. get resolves each provider and passes the results to newInstance, which calls the
 * view model constructor. Callers that already hold the five use cases can call newInstance
 * directly and skip the providers. Each get call constructs a new view model.
 */
package com.calverex.smart.scene.condition.member;

import com.calverex.smart.scene.core.domain.condition.LoadDeviceCondListUseCase;
import com.calverex.smart.scene.core.domain.condition.LoadEditDeviceDetailUseCase;
import com.calverex.smart.scene.core.domain.condition.LoadLockDeviceMemberListUseCase;
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase;
import com.calverex.smart.scene.core.domain.edit.UpdateEditConditionUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LockMemberViewModel_Factory implements Factory<LockMemberViewModel> {
    /**
     * Filled from the constructor parameter named loadDeviceMembersUseCaseProvider; the two names
     * differ, but they refer to the same provider.
     */
    private final Provider<LoadLockDeviceMemberListUseCase> loadLockDeviceMemberListUseCaseProvider;
    private final Provider<LoadDeviceCondListUseCase> loadDeviceCondsUseCaseProvider;
    private final Provider<LoadEditDeviceDetailUseCase> loadEditDeviceCondUseCaseProvider;
    private final Provider<LoadEditSceneUseCase> loadEditSceneUseCaseProvider;
    private final Provider<UpdateEditConditionUseCase> updateEditConditionUseCaseProvider;

    /**
     * Private, so instances come only through create.
     */
    private LockMemberViewModel_Factory(Provider<LoadLockDeviceMemberListUseCase> loadDeviceMembersUseCaseProvider, Provider<LoadDeviceCondListUseCase> loadDeviceCondsUseCaseProvider, Provider<LoadEditDeviceDetailUseCase> loadEditDeviceCondUseCaseProvider, Provider<LoadEditSceneUseCase> loadEditSceneUseCaseProvider, Provider<UpdateEditConditionUseCase> updateEditConditionUseCaseProvider) {
        this.loadLockDeviceMemberListUseCaseProvider = loadDeviceMembersUseCaseProvider;
        this.loadDeviceCondsUseCaseProvider = loadDeviceCondsUseCaseProvider;
        this.loadEditDeviceCondUseCaseProvider = loadEditDeviceCondUseCaseProvider;
        this.loadEditSceneUseCaseProvider = loadEditSceneUseCaseProvider;
        this.updateEditConditionUseCaseProvider = updateEditConditionUseCaseProvider;
    }

    public static LockMemberViewModel_Factory create(Provider<LoadLockDeviceMemberListUseCase> loadDeviceMembersUseCaseProvider, Provider<LoadDeviceCondListUseCase> loadDeviceCondsUseCaseProvider, Provider<LoadEditDeviceDetailUseCase> loadEditDeviceCondUseCaseProvider, Provider<LoadEditSceneUseCase> loadEditSceneUseCaseProvider, Provider<UpdateEditConditionUseCase> updateEditConditionUseCaseProvider) {
        return new LockMemberViewModel_Factory(loadDeviceMembersUseCaseProvider, loadDeviceCondsUseCaseProvider, loadEditDeviceCondUseCaseProvider, loadEditSceneUseCaseProvider, updateEditConditionUseCaseProvider);
    }

    /**
     * Takes use cases that are already resolved and passes them in the same positions to the
     * LockMemberViewModel constructor.
     */
    public static LockMemberViewModel newInstance(LoadLockDeviceMemberListUseCase loadLockDeviceMemberListUseCase, LoadDeviceCondListUseCase loadDeviceCondsUseCase, LoadEditDeviceDetailUseCase loadEditDeviceCondUseCase, LoadEditSceneUseCase loadEditSceneUseCase, UpdateEditConditionUseCase updateEditConditionUseCase) {
        return new LockMemberViewModel(loadLockDeviceMemberListUseCase, loadDeviceCondsUseCase, loadEditDeviceCondUseCase, loadEditSceneUseCase, updateEditConditionUseCase);
    }

    @Override
    public LockMemberViewModel get() {
        // Providers are resolved left to right on every call, so the new view model receives
        // whatever each provider returns at that moment; a provider that throws stops construction
        // before the constructor runs.
        return newInstance(this.loadLockDeviceMemberListUseCaseProvider.get(), this.loadDeviceCondsUseCaseProvider.get(), this.loadEditDeviceCondUseCaseProvider.get(), this.loadEditSceneUseCaseProvider.get(), this.updateEditConditionUseCaseProvider.get());
    }
}
