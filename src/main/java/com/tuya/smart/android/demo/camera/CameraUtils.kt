/*
 * Sets up app-wide camera support at start-up and provides helpers for camera devices. initialize
 * builds an OkHttp client with a bounded disk cache and hands it to Fresco as its network layer.
 * It also attaches a doorbell observer and registers login and logout listeners through
 * PluginManager services. The other helpers keep no state: one asks the camera SDK whether a
 * device id is a camera, and two open an activity with that id as an intent extra.
 */
package com.tuya.smart.android.demo.camera

import android.content.Context
import android.content.Intent
import android.os.StatFs
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.listener.RequestListener
import com.calverex.imagepipeline.okhttp3.OkHttpImagePipelineConfigFactory
import com.calverex.sdk.aistream.helper.ClearResourceLogoutListener
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.android.user.api.IBaseUser
import com.calverex.smart.interior.api.IThingUserListenerPlugin
import com.calverex.smart.ipc.yuv.monitor.utils.log.L
import com.tuya.appsdk.sample.BaseApplication
import com.tuya.smart.android.demo.camera.utils.CameraDoorbellManager
import com.tuya.smart.android.demo.camera.utils.CameraVideoCallManager
import com.tuya.smart.android.demo.camera.utils.DoorbellObserver
import com.tuya.smart.android.demo.camera.utils.FrescoDefaultConfig
import okhttp3.Cache
import okhttp3.OkHttpClient
import java.io.File
import java.util.concurrent.TimeUnit

class CameraUtils {
    companion object {
        fun initialize(application: BaseApplication) {
            val mRequestListeners = HashSet<RequestListener>();

            val cacheDirectory = File(application.cacheDir, "okhttp3")
            // Sizes the cache at one fiftieth of the volume holding the cache directory.
            // blockCount is multiplied by a Long, so the product is Long and large volumes do not
            // overflow Int.
            val cacheSize: Long = try {
                val statFs = StatFs(cacheDirectory.absolutePath)
                (statFs.blockCount) * (statFs.blockSize.toLong()) / 50
            } catch (e: IllegalArgumentException) {
                // Used when StatFs rejects the path, such as one that does not exist yet.
                5L * 1024 * 1024
            }
            var finalCacheSize: Long = cacheSize
            // Clamps the size to 5–10 MiB. A 64 GiB volume gives about 1.3 GiB and is cut to 10
            // MiB, while a 200 MiB volume gives 4 MiB and is raised to 5 MiB.
            finalCacheSize = Math.min(finalCacheSize, (10 * 1024 * 1024).toLong())
            finalCacheSize = Math.max(finalCacheSize, (5 * 1024 * 1024).toLong())
            val client = OkHttpClient.Builder()
                .cache(Cache(cacheDirectory, finalCacheSize))
                .connectTimeout(0, TimeUnit.MILLISECONDS)
                .readTimeout(0, TimeUnit.MILLISECONDS)
                .writeTimeout(0, TimeUnit.MILLISECONDS)
                .build()
            val imagePipelineConfig =
                OkHttpImagePipelineConfigFactory.newBuilder(application.applicationContext, client)
                    .setDownsampleEnabled(true)
                    .setRequestListeners(mRequestListeners)
                    .setBitmapMemoryCacheParamsSupplier(FrescoDefaultConfig())
                    .build()
            Fresco.initialize(application, imagePipelineConfig)

            CameraDoorbellManager.getInstance().doorBellManager.addObserver(
                DoorbellObserver(application)
            )

            // Each service lookup can return null, in which case its block is skipped and no
            // listener is registered.
            PluginManager.service(IThingUserListenerPlugin::class.java)?.apply {
                registerLoginSuccessListener(LayoutChangeListener())
                registerLogoutListener(ClearResourceLogoutListener(1))
            }
            // If a user is already logged in when initialize runs, the call module is registered
            // immediately.
            PluginManager.service(IBaseUser::class.java)?.let { user ->
                if (user.isLogin) {
                    L.i("UserListener", "Already Login")
                    CameraVideoCallManager.registerCallModule()
                }
            }
        }

        fun isIpcDevice(devId: String?): Boolean {
            // A null camera instance and a null result both become false through the == true
            // comparison.
            return ThingIPCSdk.getCameraInstance()?.isIPCDevice(devId) == true
        }

        fun openCameraPanel(context: Context, devId: String?) {
            context.startActivity(Intent(context, CameraPanelActivity::class.java)
                .putExtra("intent_devId", devId))
        }

        fun openPlayback(context: Context, devId: String?, initialPlaybackTime: Long?) {
            context.startActivity(Intent(context, CameraPlaybackActivity::class.java).apply {
                putExtra("intent_devId", devId)
                // The start time is attached only when it is positive, so null, zero or negative
                // values leave the extra absent.
                if (initialPlaybackTime != null && initialPlaybackTime > 0) {
                    putExtra("intent_initial_playback_time", initialPlaybackTime)
                }
            })
        }
    }
}
