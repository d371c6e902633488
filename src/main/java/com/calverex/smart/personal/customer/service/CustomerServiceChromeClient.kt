/*
 * Answers a web page's file input with the system visual media picker, limited to images and
 * videos. The host must first call setMediaPickerLauncher with a registered launcher.
 * onShowFileChooser then stores the WebView's callback in currentFileCallback and launches the
 * picker. The host passes the picker's result to handleMediaSelectionResult, which delivers it to
 * the stored callback and clears it. Each failure path answers the callback with null at once, so
 * the page's request is closed instead of left pending.
 */
package com.calverex.smart.personal.customer.service

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import com.calverex.smart.jsbridge.client.ThingChromeClient
import com.calverex.smart.jsbridge.runtime.HybridContext

class CustomerServiceChromeClient(
    private val context: HybridContext?
) : ThingChromeClient(context) {

    private val TAG = "CustomerChromeClient"
    private var mediaPickerLauncher: ActivityResultLauncher<PickVisualMediaRequest>? = null
    private var currentFileCallback: ValueCallback<Array<Uri>>? = null

    /**
     * Returns a blank 50x50 transparent bitmap as the poster shown before a video starts.
     */
    override fun getDefaultVideoPoster(): Bitmap? {
        return Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888)
    }

    /**
     * Handle file chooser requests from WebView
     * Uses modern PickVisualMedia API for images and videos
     */
    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: WebChromeClient.FileChooserParams?
    ): Boolean {
        // Without a callback there is nothing to answer; with a callback but no WebView, the
        // request is closed with null.
        if (webView == null || filePathCallback == null) {
            Log.e(TAG, "Invalid WebView or file callback")
            filePathCallback?.onReceiveValue(null)
            return false
        }

        // A WebView's context can be a ContextWrapper around the activity, so it is unwrapped
        // before checking whether the activity is still alive.
        val activity = getActivityFromContext(webView.context)
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            Log.e(TAG, "No valid activity found")
            filePathCallback.onReceiveValue(null)
            return false
        }

        // Store the callback for later use
        currentFileCallback = filePathCallback

        // Returning true tells the WebView the callback will be answered later, when the picker
        // result arrives.
        return if (mediaPickerLauncher != null) {
            try {
                // Use PickVisualMedia for better image/video selection experience
                mediaPickerLauncher?.launch(
                    PickVisualMediaRequest.Builder()
                        .setMediaType(ActivityResultContracts.PickVisualMedia.ImageAndVideo)
                        .build()
                )
                true
            } catch (e: Exception) {
                Log.e(TAG, "Failed to launch media picker", e)
                // On a launch failure the callback is answered with null and cleared, so a later
                // picker result is not delivered to it.
                currentFileCallback?.onReceiveValue(null)
                currentFileCallback = null
                false
            }
        } else {
            Log.e(TAG, "Media picker launcher not initialized")
            currentFileCallback?.onReceiveValue(null)
            currentFileCallback = null
            false
        }
    }

    /**
     * Set the media picker launcher
     */
    fun setMediaPickerLauncher(launcher: ActivityResultLauncher<PickVisualMediaRequest>) {
        mediaPickerLauncher = launcher
    }

    /**
     * Called when media selection is completed
     */
    fun handleMediaSelectionResult(selectedUri: Uri?) {
        // A cancelled pick gives a null Uri and so a null array, which the page reads as no
        // selection. A chosen item is sent as a one-element array. A result that arrives with no
        // stored callback is only logged.
        currentFileCallback?.let { callback ->
            val uris = selectedUri?.let { arrayOf(it) }
            callback.onReceiveValue(uris)
            currentFileCallback = null
        } ?: run {
            Log.w(TAG, "No active file callback to handle result")
        }
    }

    /**
     * Helper method to safely get Activity from Context
     */
    private fun getActivityFromContext(context: Context?): Activity? {
        // Walks the chain of base contexts until it reaches an Activity, or returns null at a
        // context that is neither an Activity nor a wrapper.
        return when (context) {
            null -> null
            is Activity -> context
            is ContextWrapper -> getActivityFromContext(context.getBaseContext())
            else -> null
        }
    }

}
