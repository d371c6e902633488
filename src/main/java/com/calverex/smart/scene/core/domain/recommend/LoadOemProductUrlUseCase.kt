/*
 * Looks up a product's OEM page. The Triple's three elements go unchanged to `getOemProductUrl`,
 * and the injected IO dispatcher goes to the `UseCase` base.
 */
package com.calverex.smart.scene.core.domain.recommend

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.model.ext.ProductUrl
import com.calverex.smart.scene.repository.api.RecommendRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/** The product page of a product (relation id, product id, country code). */
class LoadOemProductUrlUseCase @Inject constructor(
    private val recommendRepository: RecommendRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : UseCase<Triple<Long?, String, String>, ProductUrl>(dispatcher) {
    /**
     * Both String elements have the same type, so swapping product id and country code would still
     * compile; callers must keep this order.
     */
    override suspend fun execute(parameters: Triple<Long?, String, String>): ProductUrl =
        recommendRepository.getOemProductUrl(parameters.first, parameters.second, parameters.third)
}
