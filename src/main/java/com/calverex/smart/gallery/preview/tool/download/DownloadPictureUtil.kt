/*
 * Fetches an image's encoded bytes through the Fresco image pipeline and saves them to a file
 * named after the last path segment of the URL. Progress, success with the saved path, and failure
 * are all reported through IDownloadResult. The two entry points build the same request and
 * subscriber and differ only in the FileUtils method that creates the target file: one in the
 * app's external pictures directory, the other in the cache directory. Each finished result holds
 * two buffer references, and both are closed once the file has been written.
 */
package com.calverex.smart.gallery.preview.tool.download

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import com.facebook.common.memory.PooledByteBuffer
import com.facebook.common.memory.PooledByteBufferInputStream
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.BaseDataSubscriber
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.calverex.smart.gallery.preview.tool.util.FileUtils
import java.io.File
import java.io.IOException
import java.util.concurrent.Executors

object DownloadPictureUtil {
    /**
     * A cached pool shared by every subscription in this object, so several downloads can deliver
     * callbacks at the same time.
     */
    private val callbackExecutor = Executors.newCachedThreadPool()

    /**
     * 使用 Fresco 下载图片（流）
     */
    fun downloadPicture(context: Context, url: String, downloadResult: IDownloadResult) {
        // An empty URL returns without invoking any callback, so the caller gets neither success
        // nor failure.
        if (TextUtils.isEmpty(url)) {
            return
        }
        val uri = Uri.parse(url)
        val request = ImageRequestBuilder.newBuilderWithSource(uri).build()
        // fetchEncodedImage yields the bytes as fetched rather than a decoded bitmap, which is why
        // they can be written to the file unchanged.
        val dataSource: DataSource<CloseableReference<PooledByteBuffer>> =
            Fresco.getImagePipeline().fetchEncodedImage(request, context)
        // Callbacks run on a shared background executor, not the main thread, so IDownloadResult
        // implementations must switch threads before touching views. Idle executor threads are
        // released after a timeout.
        dataSource.subscribe(object : BaseDataSubscriber<CloseableReference<PooledByteBuffer>>() {
            override fun onNewResultImpl(dataSource: DataSource<CloseableReference<PooledByteBuffer>>) {
                // Any result delivered before the data source finishes is skipped, and nothing is
                // written for it.
                if (!dataSource.isFinished()) {
                    return
                }
                // A finished source with no result returns silently, and no failure callback fires
                // in that case.
                val imageReference = dataSource.result ?: return
                // The clone is a second reference to the same buffer, and the finally block closes
                // both it and the original.
                val byteBufferRef = imageReference.clone()
                try {
                    val pooledByteBuffer = byteBufferRef.get() as PooledByteBuffer
                    val pooledByteBufferInputStream = PooledByteBufferInputStream(pooledByteBuffer)
                    // 获取本地文件名
                    val fileName = url.substring(url.lastIndexOf(File.separator) + 1)
                    // 下载文件流到本地
                    val newFile = FileUtils.createNewFile(context, fileName)
                    // A null file means the name was empty or creation threw. It is reported as a
                    // failure without reading the stream.
                    if (newFile == null) {
                        downloadResult.onDownloadFailed()
                    } else {
                        // The whole buffer is copied into memory, and the input stream is closed,
                        // before anything is written. The write then replaces the content of the
                        // file just created.
                        val bytes = FileUtils.readFromStream(pooledByteBufferInputStream)
                        FileUtils.writeToStream(newFile.toString(), bytes)
                        downloadResult.onDownloadSuccess(newFile.toString())
                    }
                } catch (e: IOException) {
                    downloadResult.onDownloadFailed()
                    e.printStackTrace()
                } finally {
                    imageReference.close()
                    byteBufferRef.close()
                }
            }

            override fun onFailureImpl(dataSource: DataSource<CloseableReference<PooledByteBuffer>>) {
                // Pipeline fetch failures arrive here and are reported without any detail of the
                // cause.
                downloadResult.onDownloadFailed()
            }

            override fun onProgressUpdate(dataSource: DataSource<CloseableReference<PooledByteBuffer>>) {
                // Fresco progress runs from 0 to 1 and is scaled to a truncated percentage, so
                // 0.456 reports 45.
                val progress = (dataSource.progress * 100).toInt()
                downloadResult.onDownloadProgress(progress)
            }
        }, callbackExecutor)
    }

    /**
     * 使用 Fresco，将图片下载至缓存目录
     */
    fun loadOriginalImageToCache(
        context: Context,
        url: String,
        downloadResult: IDownloadResult
    ) {
        if (TextUtils.isEmpty(url)) {
            return
        }
        val uri = Uri.parse(url)
        val request = ImageRequestBuilder.newBuilderWithSource(uri).build()
        val dataSource: DataSource<CloseableReference<PooledByteBuffer>> =
            Fresco.getImagePipeline().fetchEncodedImage(request, context)
        // The subscriber is the same as in downloadPicture and behaves identically apart from the
        // target file.
        dataSource.subscribe(object : BaseDataSubscriber<CloseableReference<PooledByteBuffer>>() {
            override fun onNewResultImpl(dataSource: DataSource<CloseableReference<PooledByteBuffer>>) {
                if (!dataSource.isFinished()) {
                    return
                }
                val imageReference = dataSource.result ?: return
                val byteBufferRef = imageReference.clone()
                try {
                    val pooledByteBuffer = byteBufferRef.get() as PooledByteBuffer
                    val pooledByteBufferInputStream = PooledByteBufferInputStream(pooledByteBuffer)
                    // 获取本地文件名
                    val fileName = url.substring(url.lastIndexOf(File.separator) + 1)
                    // 下载文件流到本地
                    val newFile = FileUtils.createCacheFile(context, fileName)
                    // Unlike createNewFile, createCacheFile does not reject an empty name, so null
                    // here comes only from an IOException during creation.
                    if (newFile == null) {
                        downloadResult.onDownloadFailed()
                    } else {
                        val bytes = FileUtils.readFromStream(pooledByteBufferInputStream)
                        FileUtils.writeToStream(newFile.toString(), bytes)
                        downloadResult.onDownloadSuccess(newFile.toString())
                    }
                } catch (e: IOException) {
                    downloadResult.onDownloadFailed()
                    e.printStackTrace()
                } finally {
                    imageReference.close()
                    byteBufferRef.close()
                }
            }

            override fun onFailureImpl(dataSource: DataSource<CloseableReference<PooledByteBuffer>>) {
                downloadResult.onDownloadFailed()
            }

            override fun onProgressUpdate(dataSource: DataSource<CloseableReference<PooledByteBuffer>>) {
                val progress = (dataSource.progress * 100).toInt()
                downloadResult.onDownloadProgress(progress)
            }
        }, callbackExecutor)
    }
}
