/*
 * A Hilt module in ActivityRetainedComponent that binds SceneOperateViewModelDelegate to
 * DefaultSceneOperateViewModelDelegate. It passes the six use cases and the @ApplicationScope
 * CoroutineScope to the constructor, in the order shown.
 */
package com.calverex.smart.scene.home

import com.calverex.smart.scene.core.di.ApplicationScope
import com.calverex.smart.scene.core.domain.edit.LoadSceneDetailUseCase
import com.calverex.smart.scene.core.domain.execute.ExecuteManualUseCase
import com.calverex.smart.scene.core.domain.execute.PreExecuteManualUseCase
import com.calverex.smart.scene.core.domain.home.LoadSimpleSceneUseCase
import com.calverex.smart.scene.core.domain.home.OperateDelayExecutionUseCase
import com.calverex.smart.scene.core.domain.home.SwitchAutomationUseCase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityRetainedComponent
import kotlinx.coroutines.CoroutineScope

@Module
@InstallIn(ActivityRetainedComponent::class)
class SceneOperateViewModelDelegateModule {
    @Provides
    fun provideSceneOperateViewModelDelegate(
        loadSceneDetailUseCase: LoadSceneDetailUseCase,
        executeManualUseCase: ExecuteManualUseCase,
        loadSimpleSceneUseCase: LoadSimpleSceneUseCase,
        switchAutomationUseCase: SwitchAutomationUseCase,
        preExecuteManualUseCase: PreExecuteManualUseCase,
        operateDelayExecutionUseCase: OperateDelayExecutionUseCase,
        @ApplicationScope applicationScope: CoroutineScope,
    ): SceneOperateViewModelDelegate = DefaultSceneOperateViewModelDelegate(
        loadSceneDetailUseCase,
        executeManualUseCase,
        loadSimpleSceneUseCase,
        switchAutomationUseCase,
        preExecuteManualUseCase,
        operateDelayExecutionUseCase,
        applicationScope
    )
}
