/*
 * Loads a per-user circular avatar into an ImageView, preferring a file on disk and otherwise
 * downloading the URL. load uses the cached file only while the stored source URL still matches.
 * Otherwise it downloads through a lazily built Cronet engine on a two-thread executor, checks and
 * writes the bytes, then shows the file through Glide. Two view tags hold shared state: the key of
 * the model the view currently wants, and the UrlRequest in flight. Each asynchronous result
 * checks the model tag before touching the view, so a newer load wins. File writes share the
 * object's monitor, and shared preferences keep each user's source URL and a revision timestamp
 * under a hashed uid.
 */
package com.tuya.appsdk.sample.user.info

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.signature.ObjectKey
import com.sytanix.R
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.concurrent.Executors
import org.chromium.net.CronetEngine
import org.chromium.net.CronetException
import org.chromium.net.UrlRequest
import org.chromium.net.UrlResponseInfo

object ProfileAvatarCache {

    private const val TAG = "ProfileAvatar"
    private const val PREF_NAME = "profile_avatar_cache"
    /**
     * Cap on downloaded bytes, 10 × 1024 × 1024 = 10,485,760, checked chunk by chunk in
     * onReadCompleted.
     */
    private const val MAX_IMAGE_BYTES = 10 * 1024 * 1024

    /**
     * Volatile so the unlocked first read in loadRemote sees an engine published by another thread
     * inside the synchronized block.
     */
    @Volatile
    private var cronetEngine: CronetEngine? = null

    /**
     * Cronet callbacks run on these threads, not the main thread, so callback code changes the
     * view only through imageView.post.
     */
    private val requestExecutor = Executors.newFixedThreadPool(2)

    fun load(imageView: ImageView, uid: String, remoteUrl: String) {
        val context = imageView.context
        val cachedFile = getCachedFile(context, uid, remoteUrl)
        // With no cached file and a blank URL the model is null, which hides the view below.
        val model: Any? = cachedFile ?: remoteUrl.takeIf { it.isNotBlank() }
        model.sanitizeForLog()
        logDebug()

        // Clearing both the request and the model tag leaves nothing a late callback could match.
        if (model == null) {
            imageView.cancelRemoteRequest()
            Glide.with(imageView).clear(imageView)
            imageView.setTag(R.id.profile_avatar_model, null)
            imageView.visibility = View.GONE
            return
        }

        // INVISIBLE keeps the layout space while loading; an existing drawable stays on screen
        // until replaced.
        if (imageView.drawable == null) {
            imageView.visibility = View.INVISIBLE
        }

        val modelKey = when (model) {
            is File -> "${model.absolutePath}:${model.lastModified()}:${model.length()}"
            else -> {
                val revision = context.applicationContext
                    .getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                    .getLong(revisionKey(uid), 0L)
                "$model:$revision"
            }
        }
        // For the same key, a shown drawable means nothing to do, and a tagged UrlRequest means a
        // download for it will still deliver.
        if (imageView.getTag(R.id.profile_avatar_model) == modelKey) {
            if (imageView.drawable != null) {
                imageView.visibility = View.VISIBLE
                return
            }
            // A download for the same model is still running.
            if (imageView.getTag(R.id.profile_avatar_call) is UrlRequest) {
                return
            }
        }
        // Set before any async work starts, so callbacks from older loads fail their tag
        // comparison.
        imageView.setTag(R.id.profile_avatar_model, modelKey)

        if (model is String) {
            loadRemote(imageView, uid, model, modelKey)
            return
        }

        imageView.cancelRemoteRequest()
        // ObjectKey(modelKey) makes Glide's memory cache treat a rewritten file as a new resource;
        // disk caching is off since the source is already local.
        Glide.with(imageView)
            .load(model)
            .circleCrop()
            .dontAnimate()
            .signature(ObjectKey(modelKey))
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    // A newer load() has taken over this view; its tag and image stay.
                    if (imageView.getTag(R.id.profile_avatar_model) != modelKey) return true
                    // Clearing the tag lets the next load() with this key retry instead of
                    // returning early.
                    imageView.setTag(R.id.profile_avatar_model, null)
                    model.sanitizeForLog()
                    e?.rootCauses?.joinToString { it.javaClass.simpleName }
                    logDebug()
                    if (imageView.drawable == null) {
                        imageView.visibility = View.INVISIBLE
                    }
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning true keeps a stale result out of a view a newer load() has taken.
                    if (imageView.getTag(R.id.profile_avatar_model) != modelKey) return true
                    model.sanitizeForLog()
                    dataSource.toString()
                    logDebug()
                    imageView.visibility = View.VISIBLE
                    return false
                }
            })
            .into(imageView)
    }

    /**
     * Clears the model tag, so a later load() never matches it and decodes again; skipMemoryCache
     * makes Glide read the file's current contents.
     */
    fun showLocalFile(imageView: ImageView, file: File) {
        imageView.cancelRemoteRequest()
        imageView.setTag(R.id.profile_avatar_model, null)
        imageView.visibility = View.VISIBLE
        Glide.with(imageView)
            .load(file)
            .circleCrop()
            .dontAnimate()
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .into(imageView)
    }

    /**
     * Installs an already-local image as the user's avatar and records remoteUrl as its origin, so
     * getCachedFile keeps using it while the profile URL equals remoteUrl.
     */
    fun cacheLocalFile(context: Context, uid: String, source: File, remoteUrl: String): File {
        return synchronized(this) {
            val target = avatarFile(context, uid)
            target.parentFile?.mkdirs()
            // Writing a sibling temp file and renaming it means a successful rename never exposes
            // a half-written avatar; if rename fails the temp is copied over the target.
            val temp = File(target.parentFile, "${target.name}.tmp")
            source.inputStream().use { input ->
                temp.outputStream().use { output ->
                    input.copyTo(output)
                }
            }
            if (!temp.renameTo(target)) {
                temp.copyTo(target, overwrite = true)
                temp.delete()
            }
            // The new mtime changes the file key in load even when the length is unchanged.
            target.setLastModified(System.currentTimeMillis())
            context.applicationContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit()
                .putString(remoteUrlKey(uid), remoteUrl)
                .putLong(revisionKey(uid), System.currentTimeMillis())
                .apply()
            target
        }
    }

    /**
     * Returns the file only when the stored URL equals remoteUrl exactly. Any mismatch, including
     * no stored URL, deletes the file and bumps the revision so a view holding the old URL key
     * reloads.
     */
    private fun getCachedFile(context: Context, uid: String, remoteUrl: String): File? {
        val file = avatarFile(context, uid)
        if (!file.isFile) return null

        val prefs = context.applicationContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        val cachedUrl = prefs.getString(remoteUrlKey(uid), null)
        if (cachedUrl != remoteUrl) {
            file.delete()
            prefs.edit()
                .remove(remoteUrlKey(uid))
                .putLong(revisionKey(uid), System.currentTimeMillis())
                .apply()
            return null
        }
        return file
    }

    private fun loadRemote(imageView: ImageView, uid: String, remoteUrl: String, modelKey: String) {
        // One download per view: a new one cancels the previous request.
        imageView.cancelRemoteRequest()
        val responseBytes = ByteArrayOutputStream()
        // One 32 KiB direct buffer is reused for every read of this request.
        val readBuffer = ByteBuffer.allocateDirect(32 * 1024)
        val callback = object : UrlRequest.Callback() {
            override fun onRedirectReceived(
                request: UrlRequest,
                info: UrlResponseInfo,
                newLocationUrl: String,
            ) {
                // Every redirect is followed without checking the new location.
                request.followRedirect()
            }

            override fun onResponseStarted(request: UrlRequest, info: UrlResponseInfo) {
                // A non-2xx status cancels the request, and the failure is posted because this
                // runs on an executor thread.
                if (info.httpStatusCode !in 200..299) {
                    request.cancel()
                    imageView.post { clearFailedLoad(imageView, modelKey, remoteUrl, "http ${info.httpStatusCode}") }
                    return
                }
                request.read(readBuffer)
            }

            override fun onReadCompleted(request: UrlRequest, info: UrlResponseInfo, byteBuffer: ByteBuffer) {
                // flip turns the filled region into the readable region before its size is
                // measured.
                byteBuffer.flip()
                // With 10,470,000 bytes held and a 32,768-byte chunk the total is 10,502,768, over
                // 10,485,760, so the request is cancelled before copying.
                if (responseBytes.size() + byteBuffer.remaining() > MAX_IMAGE_BYTES) {
                    request.cancel()
                    imageView.post { clearFailedLoad(imageView, modelKey, remoteUrl, "response too large") }
                    return
                }
                val chunk = ByteArray(byteBuffer.remaining())
                byteBuffer.get(chunk)
                responseBytes.write(chunk)
                // clear resets position and limit so the same buffer takes the next chunk.
                byteBuffer.clear()
                request.read(byteBuffer)
            }

            override fun onSucceeded(request: UrlRequest, info: UrlResponseInfo) {
                val data = responseBytes.toByteArray()
                remoteUrl.sanitizeForLog()
                logDebug()
                // The file is written on the executor thread even if the view has moved on; empty,
                // undecodable or unwritable data yields null.
                val file = runCatching {
                    writeAvatarFile(imageView.context.applicationContext, uid, remoteUrl, data)
                }.getOrNull()
                imageView.post {
                    // Only the load that still owns the view may show or clear it.
                    if (imageView.getTag(R.id.profile_avatar_model) != modelKey) return@post
                    if (file == null) {
                        clearFailedLoad(imageView, modelKey, remoteUrl, "write failed")
                    } else {
                        showLocalFile(imageView, file)
                    }
                }
            }

            // info may be null when no response arrived.
            override fun onFailed(request: UrlRequest, info: UrlResponseInfo?, error: CronetException) {
                imageView.post { clearFailedLoad(imageView, modelKey, remoteUrl, error.javaClass.simpleName) }
            }
        }

        val request = try {
            logDebug()
            // Locks only while the engine is unset, so it is built once, with QUIC off, from the
            // application context rather than the view's.
            val engine = cronetEngine ?: synchronized(this) {
                cronetEngine ?: CronetEngine.Builder(imageView.context.applicationContext)
                    .enableQuic(false)
                    .build()
                    .also { cronetEngine = it }
            }
            val builder = engine
                .newUrlRequestBuilder(remoteUrl, callback, requestExecutor)
                .build()
            builder
        } catch (error: Throwable) {
            clearFailedLoad(imageView, modelKey, remoteUrl, error.javaClass.simpleName)
            return
        }
        // Stored before start so load()'s running-download check and cancelRemoteRequest can find
        // it.
        imageView.setTag(R.id.profile_avatar_call, request)
        remoteUrl.sanitizeForLog()
        logDebug()
        request.start()
        logDebug()
    }

    /**
     * Confirms the bytes decode as an image before replacing the cache; throws
     * IllegalArgumentException on empty or undecodable data.
     */
    private fun writeAvatarFile(
        context: Context,
        uid: String,
        remoteUrl: String,
        data: ByteArray,
    ): File {
        return synchronized(this) {
            require(data.isNotEmpty())
            BitmapFactory.Options().apply {
                // Reads only the header dimensions without allocating a bitmap; outWidth and
                // outHeight stay non-positive when the format is not recognized.
                inJustDecodeBounds = true
                BitmapFactory.decodeByteArray(data, 0, data.size, this)
            }.also { bounds ->
                require(bounds.outWidth > 0 && bounds.outHeight > 0) { "Invalid image response" }
            }

            val target = avatarFile(context, uid)
            target.parentFile?.mkdirs()
            // Its suffix differs from cacheLocalFile's ".tmp", and both run under the same
            // monitor.
            val temp = File(target.parentFile, "${target.name}.download")
            temp.outputStream().buffered().use { it.write(data) }
            if (!temp.renameTo(target)) {
                temp.copyTo(target, overwrite = true)
                temp.delete()
            }
            target.setLastModified(System.currentTimeMillis())
            context.applicationContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit()
                .putString(remoteUrlKey(uid), remoteUrl)
                .putLong(revisionKey(uid), System.currentTimeMillis())
                .apply()
            target
        }
    }

    private fun avatarFile(context: Context, uid: String): File {
        return File(context.filesDir, "profile_avatars/${hashKey(uid)}.jpg")
    }

    private fun remoteUrlKey(uid: String): String {
        return "${hashKey(uid)}_remote_url"
    }

    private fun revisionKey(uid: String): String {
        return "${hashKey(uid)}_revision"
    }

    /**
     * The SHA-256 hex string has 64 characters; its first 24 name both the file and the preference
     * keys. A blank uid is hashed as "anonymous", so it shares entries with that uid.
     */
    private fun hashKey(uid: String): String {
        return MessageDigest.getInstance("SHA-256")
            .digest(uid.ifBlank { "anonymous" }.toByteArray())
            .joinToString("") { "%02x".format(it) }
            .take(24)
    }

    private fun ImageView.cancelRemoteRequest() {
        (getTag(R.id.profile_avatar_call) as? UrlRequest)?.cancel()
        setTag(R.id.profile_avatar_call, null)
    }

    private fun clearFailedLoad(
        imageView: ImageView,
        modelKey: String,
        remoteUrl: String,
        reason: String,
    ) {
        // Only a failure of the view's current model clears the tags.
        if (imageView.getTag(R.id.profile_avatar_model) != modelKey) return
        imageView.setTag(R.id.profile_avatar_call, null)
        imageView.setTag(R.id.profile_avatar_model, null)
        remoteUrl.sanitizeForLog()
        logDebug()
        // A previously shown avatar stays visible after a failed load.
        if (imageView.drawable == null) {
            imageView.visibility = View.INVISIBLE
        }
    }

    private fun logDebug() {
        Log.isLoggable(TAG, Log.DEBUG)
    }

    private fun Any?.sanitizeForLog(): String {
        return when (this) {
            null -> "<empty>"
            is File -> absolutePath
            else -> {
                val raw = toString().trim()
                if (raw.isEmpty()) {
                    "<empty>"
                } else {
                    runCatching {
                        val uri = Uri.parse(raw)
                        if (!uri.scheme.isNullOrBlank()) uri.buildUpon().clearQuery().fragment(null).build().toString() else raw
                    }.getOrDefault("<invalid-url>")
                }
            }
        }
    }
}
