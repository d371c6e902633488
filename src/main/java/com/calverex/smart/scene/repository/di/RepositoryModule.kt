/*
 * Hilt module installed in the singleton component that binds each scene repository interface to
 * its default implementation, one instance per application. The repositories are built from a few
 * shared bases provided here: the scene service taken from the plugin manager, the Room-style
 * scene database, a remote device data source and the family room-tag use case. Dagger resolves
 * providers by return type, not by the order of methods, so a repository that takes another
 * repository simply names its type. Two providers depend on other repositories in this module: the
 * scene repository needs the pedestal repository, and the edit scene repository needs the edit
 * pedestal repository.
 */
package com.calverex.smart.scene.repository.di

import android.content.Context

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.family.FamilyManagerCoreKit
import com.calverex.smart.family.usecase.interf.IRoomTagUseCase
import com.calverex.smart.scene.api.ISceneService
import com.calverex.smart.scene.api.IThingNewScenePlugin
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.pedestal.repo.api.EditScenePedestalRepository
import com.calverex.smart.scene.pedestal.repo.api.ScenePedestalRepository
import com.calverex.smart.scene.repository.api.ActionRepository
import com.calverex.smart.scene.repository.api.ConditionRepository
import com.calverex.smart.scene.repository.api.DeviceRepository
import com.calverex.smart.scene.repository.api.EditSceneRepository
import com.calverex.smart.scene.repository.api.ExtRepository
import com.calverex.smart.scene.repository.api.FamilySettingRepository
import com.calverex.smart.scene.repository.api.LogRepository
import com.calverex.smart.scene.repository.api.PreferenceStorage
import com.calverex.smart.scene.repository.api.RecommendRepository
import com.calverex.smart.scene.repository.api.RoomRepository
import com.calverex.smart.scene.repository.api.SceneRepository
import com.calverex.smart.scene.repository.db.SceneDataBase
import com.calverex.smart.scene.repository.prefs.SharedPreferenceStorage
import com.calverex.smart.scene.repository.repository.DefaultActionRepository
import com.calverex.smart.scene.repository.repository.DefaultConditionRepository
import com.calverex.smart.scene.repository.repository.DefaultDeviceRepository
import com.calverex.smart.scene.repository.repository.DefaultEditScenePedestalRepository
import com.calverex.smart.scene.repository.repository.DefaultEditSceneRepository
import com.calverex.smart.scene.repository.repository.DefaultExtRepository
import com.calverex.smart.scene.repository.repository.DefaultFamilySettingRepository
import com.calverex.smart.scene.repository.repository.DefaultLogRepository
import com.calverex.smart.scene.repository.repository.DefaultRecommendRepository
import com.calverex.smart.scene.repository.repository.DefaultRoomRepository
import com.calverex.smart.scene.repository.repository.DefaultScenePedestalRepository
import com.calverex.smart.scene.repository.repository.DefaultSceneRepository
import com.calverex.smart.scene.source.DeviceDataSource
import com.calverex.smart.scene.source.remote.DeviceRemoteDataSource

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class RepositoryModule {
    /**
     * The interface is bound to an instance built here, so this provider and its Singleton scope
     * decide the single PreferenceStorage instance, not the Inject constructor of
     * SharedPreferenceStorage.
     */
    @Provides
    @Singleton
    fun providerPreferenceStorage(): PreferenceStorage {
        return SharedPreferenceStorage()
    }

    /**
     * The scene service is looked up from the plugin manager only once, and every repository below
     * that takes ISceneService shares that instance.
     */
    @Provides
    @Singleton
    fun provideSceneService(): ISceneService {
        return PluginManager.service(IThingNewScenePlugin::class.java).sceneServiceInstance()
    }

    /**
     * The room repository is the only consumer of this use case in this module.
     */
    @Provides
    @Singleton
    fun provideRoomTagUsecase(): IRoomTagUseCase {
        return FamilyManagerCoreKit.getRoomTagUseCase()
    }

    /**
     * DeviceDataSource requests are satisfied with the remote implementation, which the device
     * repository receives.
     */
    @Provides
    @Singleton
    fun provideDeviceDataSource(): DeviceDataSource {
        return DeviceRemoteDataSource()
    }

    /**
     * The application context keeps the singleton database from holding an Activity. One database
     * is shared by the pedestal, condition, scene, log and family setting repositories.
     */
    @Provides
    @Singleton
    fun provideSceneDb(@ApplicationContext context: Context): SceneDataBase {
        return SceneDataBase.buildDatabase(context)
    }

    /**
     * The binding is keyed by the full generic type, so injection sites must request exactly
     * ScenePedestalRepository<NormalScene> to receive this instance.
     */
    @Provides
    @Singleton
    fun provideScenePedestalRepository(
        sceneService: ISceneService,
        sceneDb: SceneDataBase,
        @ApplicationContext context: Context,
    ): ScenePedestalRepository<NormalScene> {
        return DefaultScenePedestalRepository(sceneService, sceneDb, context)
    }

    @Provides
    @Singleton
    fun provideActionRepository(
        sceneService: ISceneService,
    ): ActionRepository {
        return  DefaultActionRepository(sceneService)
    }

    @Provides
    @Singleton
    fun provideConditionRepository(
        sceneService: ISceneService,
        sceneDb: SceneDataBase
    ): ConditionRepository {
        return DefaultConditionRepository(sceneService, sceneDb)
    }

    /**
     * The pedestal repository passed in is the same singleton produced by the provider above, so
     * both repositories work against one pedestal instance.
     */
    @Provides
    @Singleton
    fun provideSceneRepository(
        sceneService: ISceneService,
        sceneDb: SceneDataBase,
        @ApplicationContext context: Context,
        scenePedestalRepository: ScenePedestalRepository<NormalScene>
    ): SceneRepository {
        return DefaultSceneRepository(
            sceneService,
            sceneDb,
            context,
            scenePedestalRepository
        )
    }

    @Provides
    @Singleton
    fun provideDeviceRepository(
        sceneService: ISceneService,
        deviceDataSource: DeviceDataSource
    ): DeviceRepository {
        return DefaultDeviceRepository(
            sceneService,
            deviceDataSource
        )
    }

    @Provides
    @Singleton
    fun provideExtRepository(
        sceneService: ISceneService
    ): ExtRepository {
        return DefaultExtRepository(
           sceneService
        )
    }

    @Provides
    @Singleton
    fun provideRecommendRepository(
        sceneService: ISceneService
    ): RecommendRepository {
        return DefaultRecommendRepository(
            sceneService
        )
    }

    @Provides
    @Singleton
    fun provideLogRepository(
        sceneService: ISceneService,
        sceneDb: SceneDataBase
    ): LogRepository {
        return DefaultLogRepository(
            sceneService,
            sceneDb
        )
    }

    /**
     * This repository depends only on the database, not on the scene service.
     */
    @Provides
    @Singleton
    fun provideFamilyRepository(
        sceneDb: SceneDataBase
    ): FamilySettingRepository {
        return DefaultFamilySettingRepository(
            sceneDb
        )
    }

    @Provides
    @Singleton
    fun provideRoomRepository(
        roomTagUseCase: IRoomTagUseCase
    ): RoomRepository {
        return DefaultRoomRepository(
           roomTagUseCase
        )
    }

    /**
     * The provider has no dependencies. Its single instance is handed to the edit scene repository
     * by the next provider.
     */
    @Provides
    @Singleton
    fun provideEditScenePedestalRepository(): EditScenePedestalRepository<SceneCondition, SceneAction, NormalScene> {
        return DefaultEditScenePedestalRepository()
    }

    @Provides
    @Singleton
    fun provideEditSceneRepository(
        sceneEditScenePedestalRepository: EditScenePedestalRepository<SceneCondition, SceneAction, NormalScene>
    ): EditSceneRepository {
        return DefaultEditSceneRepository(sceneEditScenePedestalRepository)
    }
}
