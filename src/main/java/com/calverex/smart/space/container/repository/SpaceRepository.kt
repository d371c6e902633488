/*
 * Process-wide holder that forwards space panel requests to a SpaceBusiness.
 */
package com.calverex.smart.space.container.repository

import com.calverex.smart.android.network.Business
import com.calverex.smart.space.api.bean.SpacePanelBean

internal class SpaceRepository private constructor(private val business: SpaceBusiness) {

    suspend fun getSpacePanel(
        spaceId: Long,
        roomIdList: List<String>,
        listener: Business.ResultListener<ArrayList<SpacePanelBean>>
    ) {
        // The result reaches only listener, and this call itself returns nothing.
        business.getSpacePanel(spaceId, roomIdList, listener)
    }

    // 单例
    companion object {
        @Volatile
        private var instance: SpaceRepository? = null

        /**
         * Creates the instance lazily with double-checked locking. Later calls return the first
         * instance and ignore the business passed in.
         */
        fun getInstance(business: SpaceBusiness): SpaceRepository {
            return instance ?: synchronized(this) {
                instance ?: SpaceRepository(business).also { instance = it }
            }
        }
    }
}
