/*
 * Clears a fixed set of app cache directories while keeping files tied to RN panels, then asks the
 * mini-app and RN container services to clear their own caches. getCacheDir builds the directory
 * list once and reuses it for both deletion and size reporting. doClearCache walks each listed
 * path through the recursive deleteFile. clearCache runs the work on an IO thread, while
 * clearCacheSync runs it on the caller's thread.
 */
package com.calverex.smart.personal.clearcache

import android.content.Context
import android.os.Build
import android.os.Environment
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppClearCacheService
import com.calverex.smart.android.common.utils.FileUtil
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.clearcache.api.ClearCacheService
import com.calverex.smart.panelapi.AbsRNContainerClearCacheService
import com.calverex.smart.rntab.api.AbsPanelTabService
import com.calverex.smart.thingmodule_annotation.ThingService
import com.calverex.stencil.utils.StorageUtil
import java.io.File

@ThingService("com.calverex.smart.clearcache.api.ClearCacheService")
class ClearCacheServiceImpl : ClearCacheService() {

    companion object {
        const val TAG = "ClearCacheServiceImpl"
    }

    /**
     * Built on the first getCacheDir call that has a non-null context, then kept for the object's
     * lifetime, so paths the mini-app service reports later are not picked up.
     */
    private var mCacheDirList: MutableList<String>? = null

    /**
     * Recurses through directories: an empty directory is deleted, while a non-empty one only has
     * its contents processed and is itself left in place. A file is kept when its absolute path
     * contains any entry of nameFilter as a substring, and is deleted otherwise.
     */
    private fun deleteFile(file: File?, nameFilter: MutableList<String>) {
        file?.also {
            if (!it.exists()) return
            if (it.isDirectory) {
                val fileList = it.listFiles()
                if (fileList.isNullOrEmpty()) {
                    FileUtil.deleteFileSafely(it)
                    return
                }
                for (file in fileList) {
                    deleteFile(file, nameFilter)
                }
            } else {
                for (s in nameFilter) {
                    if (it.absolutePath.contains(s)) {
                        return
                    }
                }
                FileUtil.deleteFileSafely(it)
            }
        }
    }

    private fun doClearCache(context: Context?) {
        // Panel pids and uiids collected here act as keep filters, so cached RN files whose paths
        // contain one of them survive the clearing.
        val rnPIds = mutableListOf<String>()
        //RN缓存保留panelIds
        val servicePanelTab = MicroServiceManager.getInstance()
            .findServiceByInterface<AbsPanelTabService>(AbsPanelTabService::class.java.name)
        servicePanelTab?.also {
            val pids = it.panelPids
            rnPIds.addAll(pids)
            val uiids = it.panelUiids
            rnPIds.addAll(uiids)
        }

        val cacheList = getCacheDir(context)
        // One try covers the whole loop, so an exception in one directory stops the remaining
        // directories from being processed, but the service calls below still run.
        try {
            for (s in cacheList) {
                deleteFile(File(s), rnPIds)
            }
        } catch (e: java.lang.Exception) {
            L.e(TAG, e.message)
        }
        //清除小程序缓存
        val service =
            MicroContext.findServiceByInterface<AbsMiniAppClearCacheService>(AbsMiniAppClearCacheService::class.java.name)
        service?.also {
            it.clearCache()
        }
        //清除RN缓存
        val rnContainerClearCacheService = MicroContext.findServiceByInterface<AbsRNContainerClearCacheService>(
            AbsRNContainerClearCacheService::class.java.name)
        rnContainerClearCacheService?.also {
            it.clearCache()
        }
    }

    @Synchronized
    private fun getCacheDir(context: Context?): List<String> {
        // A null context returns an empty list without filling the cache, so a later call with a
        // context still builds it.
        if (context == null) return emptyList()
        if (mCacheDirList == null) {
            mCacheDirList = mutableListOf<String>().also { cacheList ->
                mCacheDirList = cacheList
                cacheList.add(StorageUtil.getThingCacheDirectory() + "/h5")
                cacheList.add(StorageUtil.getThingCacheDirectory() + "/i18n")
                cacheList.add(StorageUtil.getThingDeletableCacheDirectory())
                cacheList.add(
                    StorageUtil.getInternalCacheDirectory(
                        context,
                        null
                    ).absolutePath + "/splash"
                )
                // On Android 10 and later with scoped storage in effect, the camera cache sits
                // under the app's own Downloads directory; otherwise it sits under the external
                // storage root.
                val cachePath = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                    && !Environment.isExternalStorageLegacy()
                ) {
                    MicroContext.getApplication()
                        .getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.path ?: ""
                } else {
                    Environment.getExternalStorageDirectory().absolutePath
                }
                cacheList.add("$cachePath/Camera/Cache/")
                //清除小程序缓存
                val service =
                    MicroContext.findServiceByInterface<AbsMiniAppClearCacheService>(
                        AbsMiniAppClearCacheService::class.java.name)
                service?.also {
                    cacheList.addAll(it.getCacheItems())
                }
            }
        }
        return mCacheDirList as MutableList<String>
    }

    override fun clearCache(context: Context?) {
        context ?: return
        ThreadEnv.io().execute {
            doClearCache(context)
        }
    }

    override fun clearCacheSync(context: Context?) {
        context ?: return
        doClearCache(context)
    }

    override fun getCacheSize(context: Context?): String {
        val cacheDir = getCacheDir(context)
        return StorageUtil.getStorageSizeForM(cacheDir)
    }
}
