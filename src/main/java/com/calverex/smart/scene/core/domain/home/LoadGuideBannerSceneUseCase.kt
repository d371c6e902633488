/*
 * Fetches all guide banners from ExtRepository and returns the BannerList it gives, with no
 * filtering or caching here.
 */
package com.calverex.smart.scene.core.domain.home

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.model.ext.BannerList
import com.calverex.smart.scene.repository.api.ExtRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/** The guide banners of the scene list. */
class LoadGuideBannerSceneUseCase @Inject constructor(
    private val extRepository: ExtRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : UseCase<Unit, BannerList>(dispatcher) {
    /**
     * Each call asks the repository again; this class does not keep the result.
     */
    override suspend fun execute(parameters: Unit): BannerList =
        extRepository.getGuideBannerAll()
}
