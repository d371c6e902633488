/*
 * Fetches a Bitmap for a URL through the Fresco image pipeline. It first looks in the bitmap
 * memory cache synchronously; on a hit onSuccess runs on the caller's thread before the cache
 * reference is closed. On a miss it starts a decode request whose callbacks run on the UI thread.
 */
package com.calverex.smart.uibizcomponents

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import com.facebook.common.executors.UiThreadImmediateExecutorService
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipeline
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableBitmap
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequest

object FrescoUtils {

    fun downloadCachedBitmap(
        context: Context,
        url: String,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit = {},
    ) {

        // An empty URL fails at once, before any pipeline work.
        if (TextUtils.isEmpty(url)){
            onFail()
            return
        }

        // If no request can be built from the URL, the method returns without calling either
        // callback.
        val imageRequest = ImageRequest.fromUri(url) ?: return
        val imagePipeline: ImagePipeline = Fresco.getImagePipeline()
        // This lookup only checks the memory cache, so its result is available at once and is null
        // on a miss.
        val imageCachedDataSource: DataSource<*> = imagePipeline.fetchImageFromBitmapCache(imageRequest, context)
        try {
            val result = imageCachedDataSource.result as CloseableReference<*>?
            if (result != null) {
                try {
                    val image = result.get()
                    // For a cached image that is not a CloseableBitmap, onFail runs.
                    if (image is CloseableBitmap) {
                        onSuccess(image.underlyingBitmap)
                    } else {
                        onFail()
                    }
                } finally {
                    // Releases the cache reference after the callback has returned, whether
                    // onSuccess or onFail ran.
                    result.close()
                }
            } else {
                // not in the bitmap cache: load it and deliver on the UI thread
                val imageDataSource = imagePipeline.fetchDecodedImage(imageRequest, context)
                // BaseBitmapDataSubscriber hands over a null bitmap when the decoded image is not
                // a bitmap, which is routed to onFail.
                imageDataSource.subscribe(object : BaseBitmapDataSubscriber() {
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
            // Only the cache-lookup data source is closed here; the decode data source is left to
            // finish and deliver to the subscriber.
            imageCachedDataSource.close()
        }
    }


}
