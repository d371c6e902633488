/*
 * Fetches and evicts images through Fresco's shared image pipeline, and keeps the app's version
 * code in global secure preferences. downloadCachedBitmap tries the bitmap memory cache first and
 * falls back to an asynchronous decode, while downloadCachedBitmapSync does the same
 * check-then-fetch but blocks until it has a result. evictSceneUriImage removes the resource URIs
 * of the default condition icons, the action icons and a fixed list of drawable names from the
 * pipeline. A process-wide flag makes that eviction run once. checkVersionChange compares the
 * installed version code with the stored one and stores the new code when they differ.
 */
package com.calverex.smart.scene.business.util

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri

import androidx.annotation.WorkerThread
import androidx.core.content.pm.PackageInfoCompat

import com.facebook.common.executors.UiThreadImmediateExecutorService
import com.facebook.common.references.CloseableReference
import com.facebook.common.util.UriUtil
import com.facebook.datasource.DataSource
import com.facebook.datasource.DataSources
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory
import com.facebook.imagepipeline.core.ImagePipeline
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableBitmap
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.business.extensions.generateConstructActionList
import com.calverex.smart.scene.business.extensions.getAIAction
import com.calverex.smart.scene.business.extensions.getArmedStateAction
import com.calverex.smart.scene.business.extensions.getBatchControlAction
import com.calverex.smart.scene.business.extensions.getDefaultConditionMapByType
import com.calverex.smart.scene.business.extensions.defaultStatusConditionsMap
import com.calverex.smart.scene.business.extensions.spaceDefaultStatusConditionsMap

import com.calverex.smart.scene.model.action.ActionItem

import java.util.concurrent.atomic.AtomicBoolean

object FrescoUtils {

    /**
     * Preference key for the last seen version code; getVersionCode reads it and
     * saveLastVersionCode writes it.
     */
    private const val VERSION_CODE = "scene_fresco_version_code"

    /**
     * marks whether the scene images have been evicted from the cache
     */
    private val isCacheEvicted: AtomicBoolean = AtomicBoolean(false)

    /**
     * evict the given uri from the image pipeline cache
     */
    private fun evictFromCache(imagePipeline: ImagePipeline, uri: Uri) {
        L.d("FrescoUtils", "evict uri{ $uri } from Cache.")
        imagePipeline.evictFromCache(uri)
    }

    /**
     * The context parameter is not used; the value comes from the global secure preference store.
     */
    private fun getVersionCode(context: Context): Long {
        return ThingSecurityPreferenceGlobalUtil.getLong(VERSION_CODE)
    }

    private fun saveLastVersionCode(context: Context, versionCode: Long) {
        ThingSecurityPreferenceGlobalUtil.set(VERSION_CODE, versionCode)
    }

    /**
     * check app version has changed
     * @return version has changed
     */
    fun checkVersionChange(): Boolean {
        val context = MicroContext.getApplication()
        var changed = false
        try {
            val pkgInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            val currentVersionCode = PackageInfoCompat.getLongVersionCode(pkgInfo)
            val lastVersionCode = getVersionCode(context)
            // An installed code of 0 never counts as a change. Example: stored 120 and installed
            // 121 gives true and stores 121, so the next call compares 121 with 121 and returns
            // false.
            changed = currentVersionCode != 0L && currentVersionCode != lastVersionCode
            if (changed) {
                saveLastVersionCode(context, currentVersionCode)
            }
        } catch (e: PackageManager.NameNotFoundException) {
            L.e("FrescoUtils", e.message, e)
        }
        return changed
    }

    /**
     * asynchronously download an Image from the network to Cache
     * @param context Android Context
     * @param url image url
     * @param onSuccess get bitmap callback
     * @param onFail fail callback
     */
    fun downloadCachedBitmap(
        context: Context,
        url: String,
        onSuccess: (bitmap: Bitmap) -> Unit,
        onFail: () -> Unit = {}
    ) {
        // fromUri yields null when it cannot build a request from the url, and then the method
        // returns without calling onSuccess or onFail.
        val imageRequest: ImageRequest = ImageRequest.fromUri(url) ?: return
        val imagePipeline: ImagePipeline = Fresco.getImagePipeline()
        // Queries only the bitmap memory cache; this source does not start a disk or network
        // fetch.
        val source: DataSource<CloseableReference<CloseableImage?>> =
            imagePipeline.fetchImageFromBitmapCache(imageRequest, context)
        try {
            // A result already held by the first source is handled right away. Otherwise a second
            // source is subscribed. onSuccess runs only for a CloseableBitmap, and other image
            // types call onFail.
            val result: CloseableReference<CloseableImage?>? = source.getResult()
            if (result != null) {
                try {
                    // On a cache hit, onSuccess runs on the calling thread, and the reference is
                    // closed in the finally block after the callback returns.
                    result.get().let {
                        if (it is CloseableBitmap) {
                            onSuccess(it.underlyingBitmap)
                        } else {
                            onFail()
                        }
                    }
                } finally {
                    result.close()
                }
            } else {
                val fetchSource: DataSource<CloseableReference<CloseableImage?>> =
                    imagePipeline.fetchDecodedImage(imageRequest, context)
                // The subscriber's callbacks run through UiThreadImmediateExecutorService, so on a
                // cache miss onSuccess or onFail arrives later, on the main thread.
                fetchSource.subscribe(object : BaseBitmapDataSubscriber() {
                    override fun onNewResultImpl(bitmap: Bitmap?) {
                        if (bitmap != null) {
                            onSuccess(bitmap)
                        } else {
                            onFail()
                        }
                    }

                    override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                        onFail()
                    }
                }, UiThreadImmediateExecutorService.getInstance())
            }
        } finally {
            // Closes only the cache-probe source; fetchSource is a separate source that stays with
            // its subscriber.
            source.close()
        }
    }

    /**
     * synchronously download an Image from the network to Cache
     * @param context Android Context
     * @param url image url
     * @return the download image or null
     */
    @WorkerThread
    fun downloadCachedBitmapSync(context: Context, url: String): Bitmap? {
        // Progressive rendering is enabled, and the same request is used for both the cache key
        // and the fetch.
        val imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).apply {
            isProgressiveRenderingEnabled = true
        }.build()
        // The key is built with no caller context, so the containment check below does not start
        // any fetch.
        val key = DefaultCacheKeyFactory.getInstance().getBitmapCacheKey(imageRequest, null)
        if (Fresco.getImagePipeline().bitmapMemoryCache.contains(key)) {
            // If the bitmap cache exists, get it directly
            L.d("FrescoUtils", "use cache, key: $key, url: $url")
            var closeableReference = Fresco.getImagePipeline().bitmapMemoryCache.get(key)
            // A cached reference that is not of full quality is closed and dropped. This then
            // returns null without trying the fetch below.
            if (closeableReference != null && !closeableReference.get().qualityInfo.isOfFullQuality) {
                closeableReference.close()
                closeableReference = null
            }
            // use closes the reference once the bitmap is read; a cached image that is not a
            // CloseableBitmap also yields null.
            return closeableReference?.use { (it.get() as? CloseableBitmap)?.underlyingBitmap }
        }

        // On a cache miss, the image is fetched and decoded; waitForFinalResult blocks the current
        // thread until the source finishes, which is why the method is marked for worker threads.
        val dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, context)
        return try {
            // A failed or empty result gives null through the safe cast, and the data source is
            // closed in finally either way.
            val closeableReference = DataSources.waitForFinalResult(dataSource) as? CloseableReference<CloseableImage>
            closeableReference?.use { (it.get() as? CloseableBitmap)?.underlyingBitmap }
        } finally {
            dataSource.close()
        }
    }

    /**
     * Clear all uri in Cache, only execute once
     */
    fun evictSceneUriImage() {
        // compareAndSet lets only the first caller in the process run the body, even when several
        // threads call at once.
        if (isCacheEvicted.compareAndSet(false, true)) {
            val pipeline: ImagePipeline = Fresco.getImagePipeline()
            // The type 0 and type 1 default condition maps, then the two status condition maps,
            // each evict the resource URI of every entry's conditionIcon.
            getDefaultConditionMapByType(0).values.forEach {
                evictFromCache(pipeline, UriUtil.getUriForResourceId(it.conditionIcon))
            }
            getDefaultConditionMapByType(1).values.forEach {
                evictFromCache(pipeline, UriUtil.getUriForResourceId(it.conditionIcon))
            }
            defaultStatusConditionsMap.values.forEach {
                evictFromCache(pipeline, UriUtil.getUriForResourceId(it.conditionIcon))
            }
            spaceDefaultStatusConditionsMap.values.forEach {
                evictFromCache(pipeline, UriUtil.getUriForResourceId(it.conditionIcon))
            }
            // Icons come from the constructed action list plus three more actions added here, so
            // that their icons are evicted too.
            val actionList: MutableList<ActionItem> =
                generateConstructActionList(true, null).toMutableList().apply {
                    this.add(getBatchControlAction(isManual = true, disable = false))
                    this.add(getArmedStateAction(isManual = true, exist = false))
                    this.add(getAIAction(isHomeMode = true))
                }
            actionList.forEach {
                evictFromCache(pipeline, UriUtil.getUriForResourceId(it.actionIcon))
            }

            MicroContext.getApplication().let { context ->
                arrayListOf(
                    "scene_ic_member_avatar",
                    "scene_ic_manual_icon",
                    "scene_ic_lightscene",
                    "scene_ic_automation",
                    "scene_ic_device_group",
                    "scene_ic_message",
                    "scene_ic_phone",
                    "scene_ic_sms",
                    "scene_ic_shopping_cart",
                    "scene_ic_sort",
                    "scene_ic_sunsetrise",
                ).forEach {
                    // Each drawable name is resolved at runtime; getIdentifier returns 0 when the
                    // package has no drawable of that name, and such names are skipped.
                    val index: Int = context.resources.getIdentifier(
                        it,
                        "drawable",
                        context.packageName
                    )
                    if (index != 0) {
                        evictFromCache(pipeline, UriUtil.getUriForResourceId(index))
                    }
                }
            }


        }

    }
}
