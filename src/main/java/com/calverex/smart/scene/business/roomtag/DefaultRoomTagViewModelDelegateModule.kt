/*
 * Hilt module in the activity-retained component that binds IRoomTagViewModelDelegate to a
 * DefaultRoomTagViewModelDelegate built from the injected loader, refresher and application scope.
 */
package com.calverex.smart.scene.business.roomtag

import com.calverex.smart.scene.business.interfaces.IRoomTagViewModelDelegate
import com.calverex.smart.scene.core.di.ApplicationScope
import com.calverex.smart.scene.core.domain.home.LoadFamilyAllRoomTags
import com.calverex.smart.scene.core.domain.home.RefreshFamilyAllRoomTags
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityRetainedComponent
import kotlinx.coroutines.CoroutineScope

@Module
@InstallIn(ActivityRetainedComponent::class)
class DefaultRoomTagViewModelDelegateModule {
    /**
     * The provides method has no scope annotation, so each injection of the interface gets a new
     * delegate instance.
     */
    @Provides
    fun provideRoomTagViewModelDelegate(
        loadFamilyAllRoomTags: LoadFamilyAllRoomTags,
        refreshAllRoomsTags: RefreshFamilyAllRoomTags,
        @ApplicationScope applicationScope: CoroutineScope
    ): IRoomTagViewModelDelegate {
        return DefaultRoomTagViewModelDelegate(loadFamilyAllRoomTags, refreshAllRoomsTags, applicationScope)
    }
}
