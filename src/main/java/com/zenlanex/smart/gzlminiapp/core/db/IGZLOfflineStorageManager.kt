/*
 * Defines storage for offline image packages: one info record, an unzip flag and a clear
 * operation. GZLOfflineCacheManager implements it.
 */
package com.zenlanex.smart.gzlminiapp.core.db

import com.zenlanex.smart.gzlminiapp.core.bean.offline.GZLOfflineInfoBean

interface IGZLOfflineStorageManager {

    /**
     * 清除离线缓存的影像信息
     */
    fun clearCache()

    /**
     * 获取已缓存的离线镜像包信息。
     */
    fun getOfflineInfo(): GZLOfflineInfoBean?

    /**
     * 获取解压状态
     */
    fun getOfflineUnZipStatus(): Boolean

    /**
     * 注册影像信息
     * @param info 离线影像信息
     */
    fun updateOfflineInfo(info: GZLOfflineInfoBean?)

    /**
     * 设置解压状态
     */
    fun updateOfflineUnZipStatus(hasUnZip: Boolean)
}
