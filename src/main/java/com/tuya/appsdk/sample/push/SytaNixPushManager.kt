/*
 * Registers the logged-in user's device for push with ThingHomeSdk, choosing the token source by
 * region and handset maker. initialize creates notification channels in the main process and then
 * calls registerForCurrentSession. That method throttles repeats, sends any stored token, and
 * starts FCM or a vendor client, falling back to FCM when the vendor start fails. Tokens come back
 * through tokenDeliverer to onToken, which stores them per provider and passes them to
 * registerWithTuya. registerWithTuya skips a fingerprint that succeeded within a day or is already
 * in flight, and clearRegistration wipes both the in-memory and the stored state.
 */
package com.tuya.appsdk.sample.push

import android.app.ActivityManager
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.media.AudioAttributes
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.os.SystemClock
import android.util.Log

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import com.heytap.msp.push.HeytapPushManager
import com.heytap.msp.push.callback.ICallBackResultService
import com.hihonor.push.sdk.HonorPushCallback
import com.hihonor.push.sdk.HonorPushClient
import com.huawei.hms.aaid.HmsInstanceId
import com.sytanix.R
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.tuya.appsdk.sample.BaseApplication
import com.tuya.appsdk.sample.privacy.PrivacyConsentStore
import com.vivo.push.IPushActionListener
import com.vivo.push.PushClient
import com.vivo.push.PushConfig
import com.xiaomi.mipush.sdk.MiPushClient

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Proxy
import java.security.MessageDigest
import java.util.Locale
import java.util.concurrent.Executors

object SytaNixPushManager {
    /**
     * SharedPreferences file holding per-provider tokens plus the fingerprint and time of the last
     * successful registration.
     */
    private const val PREFERENCES_NAME = "sytanix_push_registration"
    /**
     * Token keys are this prefix plus the provider's tuyaValue, so each provider keeps its own
     * cached token.
     */
    private const val TOKEN_PREFIX = "token_"
    /**
     * Internal because TuyaRegistrationCallback writes these two keys on success.
     */
    internal const val REGISTERED_FINGERPRINT = "registered_fingerprint"
    internal const val REGISTERED_AT_MS = "registered_at_ms"
    /**
     * 86,400,000 ms: a stored registration older than this by wall-clock time is sent again even
     * if unchanged.
     */
    private const val REREGISTER_AFTER_MS = 24L * 60L * 60L * 1_000L
    /**
     * 600,000 ms: repeat calls to registerForCurrentSession for the same user and provider within
     * this window return early.
     */
    private const val REFRESH_INTERVAL_MS = 10L * 60L * 1_000L
    private const val XIAOMI_APP_ID = "YOUR_XIAOMI_APP_ID"
    private const val XIAOMI_APP_KEY = "YOUR_XIAOMI_APP_KEY"
    private const val HUAWEI_APP_ID = "YOUR_HUAWEI_APP_ID"
    private const val HONOR_APP_ID = ""
    private const val VIVO_APP_ID = "YOUR_VIVO_APP_ID"
    private const val VIVO_APP_KEY = "YOUR_VIVO_APP_KEY"
    private const val OPPO_APP_KEY = "YOUR_OPPO_APP_KEY"
    private const val OPPO_APP_SECRET = "YOUR_OPPO_APP_SECRET"
    /**
     * Single background thread for Huawei token requests, so they run off the main thread one at a
     * time.
     */
    private val executor = Executors.newSingleThreadExecutor { Thread(it, "sytanix-push-registration") }
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Passed to every vendor start so that tokens end up in onToken.
     */
    private val tokenDeliverer = TokenDeliverer(this)

    /**
     * User and provider pair of the last accepted registerForCurrentSession call, updated under
     * the object lock.
     */
    @Volatile
    private var lastRegistrationKey: String? = null

    /**
     * Taken from elapsedRealtime, which is monotonic, so wall-clock changes do not affect the
     * throttle.
     */
    @Volatile
    private var lastRegistrationTimeMs: Long = 0

    /**
     * Fingerprint whose registerDevice call has started but not finished; the same fingerprint is
     * refused until TuyaRegistrationCallback or a start failure clears it.
     */
    @Volatile
    internal var inFlightFingerprint: String? = null

    /**
     * Returns early unless privacy consent is accepted and this is the app's main process, so
     * other processes create no channels and start no registration.
     */
    fun initialize(application: BaseApplication) {
        val context = application.applicationContext
        if (!PrivacyConsentStore.isPrivacyConsentAccepted(context) || !isPrimaryProcess(context)) return

        // Notification channels exist only from API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.getSystemService(NotificationManager::class.java)?.let { manager ->
                val attributes = AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build()
                // Each run block builds one channel: four come from NotificationChannels, and the
                // warning channel is built here with high importance.
                val channels = listOf(
                    run {
                        NotificationChannels.createCommonChannel(context.getString(R.string.push_channel_common))
                    },
                    run {
                        NotificationChannels.createShortbellChannel(context.getString(R.string.push_channel_short_bell))
                    },
                    run {
                        NotificationChannels.createLongbellChannel(context.getString(R.string.push_channel_long_bell))
                    },
                    run {
                        NotificationChannels.createDoorbellChannel(context.getString(R.string.push_channel_doorbell))
                    },
                    run {
                        NotificationChannel("tuya_warnbell", context.getString(R.string.push_channel_warning), NotificationManager.IMPORTANCE_HIGH)
                    },
                )
                // Sound played by each channel, keyed by channel id
                val sounds = mapOf(
                    "tuya_common" to PushNotificationChannels.soundUri(context, R.raw.shortbell),
                    "tuya_shortbell" to PushNotificationChannels.soundUri(context, R.raw.shortbell),
                    "tuya_longbell" to PushNotificationChannels.soundUri(context, R.raw.longbell),
                    "tuya_doorbell" to PushNotificationChannels.soundUri(context, R.raw.doorbell),
                    "tuya_warnbell" to PushNotificationChannels.soundUri(context, R.raw.thing_warnbell),
                )
                // Every channel gets the same description and vibration; a channel whose id is not
                // a key in sounds keeps its default sound.
                channels.onEach {
                    it.description = context.getString(R.string.push_channel_description)
                    it.enableVibration(true)
                    // Android reads this as alternating off and on durations: wait 300 ms, vibrate
                    // 1,000 ms, wait 300 ms, vibrate 1,000 ms.
                    it.vibrationPattern = longArrayOf(300, 1_000, 300, 1_000)
                    sounds[it.id]?.let { uri -> it.setSound(uri, attributes) }
                }
                // For a channel that already exists, Android updates only its name and
                // description, so sound and vibration settings here apply only to newly created
                // channels.
                manager.createNotificationChannels(channels)
            }
        }
        registerForCurrentSession(context)
    }

    /**
     * Without accepted consent and a logged-in user, nothing happens, not even the throttle
     * update.
     */
    fun registerForCurrentSession(context: Context) {
        val application = context.applicationContext
        if (!PrivacyConsentStore.isPrivacyConsentAccepted(application) || !ThingHomeSdk.getUserInstance().isLogin) return

        // True when the phone code, countryCode extra or regionCode extra normalizes to 86, CN or
        // ZH-CN; for example "+86" becomes 86 and "zh_cn" becomes ZH-CN. A null user gives null,
        // and == true turns that into false.
        val chinaRegion = ThingHomeSdk.getUserInstance().user
            ?.let { user ->
                sequenceOf(
                    user.phoneCode,
                    user.extras?.get("countryCode")?.toString(),
                    user.extras?.get("regionCode")?.toString(),
                ).filterNotNull()
            }
            ?.any { code ->
                val normalized = code.trim().removePrefix("+").replace('_', '-').uppercase(Locale.US)
                normalized == "86" || normalized == "CN" || normalized == "ZH-CN"
            } == true
        // Outside China every device uses FCM; inside China, the lower-cased manufacturer picks
        // the vendor service, and unknown makers still get FCM.
        val provider = if (!chinaRegion) {
            PushProvider.FCM
        } else {
            when (Build.MANUFACTURER.trim().lowercase(Locale.US)) {
                "vivo", "iqoo" -> PushProvider.VIVO
                "huawei" -> PushProvider.HUAWEI
                "xiaomi", "redmi", "poco" -> PushProvider.XIAOMI
                "oppo", "oneplus", "realme" -> PushProvider.OPPO
                "honor" -> PushProvider.HONOR
                else -> PushProvider.FCM
            }
        }

        val uid = ThingHomeSdk.getUserInstance().user?.getUid().orEmpty()
        // Without a uid there is nothing to fingerprint or register, so the call stops.
        if (uid.isBlank()) return
        val fingerprint = "${uid}:${provider.tuyaValue}"
        val now = SystemClock.elapsedRealtime()
        // The check and the update share one lock, so two callers cannot both pass. For the same
        // uid and provider, a second call 5 minutes later returns here and one 11 minutes later
        // proceeds. The time is stamped before any registration has succeeded.
        synchronized(this) {
            if (lastRegistrationKey == fingerprint && now - lastRegistrationTimeMs < REFRESH_INTERVAL_MS) return
            lastRegistrationKey = fingerprint
            lastRegistrationTimeMs = now
        }

        val preferences = application.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
        // A token cached by an earlier onToken lets registration go ahead before the push service
        // answers again; blank values count as absent.
        val token = preferences.getString(TOKEN_PREFIX + provider.tuyaValue, null)?.takeUnless(String::isBlank)

        // Started on each non-throttled attempt; if the SDK throws, the error is logged and
        // registration continues.
        runCatching {
            ThingHomeSdk.getPushInstance().getPushStatus(TuyaPushStatusCallback())
        }.onFailure { Log.w("SytaNixPush", "Tuya account push status query could not start") }

        // Cached vivo tokens are not sent from here, so vivo reaches registerWithTuya only through
        // onToken.
        if (!token.isNullOrBlank() && provider != PushProvider.VIVO) {
            registerWithTuya(application, provider, token)
        }

        // FCM is started even after a cached token was sent, so a changed token still reaches
        // onToken; the fingerprint in registerWithTuya filters out duplicates.
        if (provider == PushProvider.FCM) {
            registerFcm(application)
            return
        }
        // False means the vendor client was not configured, not supported or failed to start, and
        // FCM is tried instead.
        if (!startVendorPush(application, provider)) {
            registerFcm(application)
        }
    }

    /**
     * Shared sink for FCM and vendor tokens: whitespace is trimmed, and a null or empty token is
     * only logged.
     */
    internal fun onToken(context: Context, provider: PushProvider, rawToken: String?) {
        val token = rawToken?.trim().orEmpty()
        if (token.isEmpty()) {
            Log.w("SytaNixPush", "${provider.tuyaValue} returned an empty registration token")
            return
        }
        val application = context.applicationContext
        // Checked again because tokens arrive asynchronously and may come after logout or consent
        // withdrawal; in that case nothing is stored.
        if (!PrivacyConsentStore.isPrivacyConsentAccepted(application) || !ThingHomeSdk.getUserInstance().isLogin) return
        application.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
            .edit()
            .putString(TOKEN_PREFIX + provider.tuyaValue, token)
            .apply()
        registerWithTuya(application, provider, token)
    }

    /**
     * Resets the throttle and the in-flight mark under the shared lock, so the next
     * registerForCurrentSession runs in full.
     */
    fun clearRegistration(context: Context) {
        synchronized(this) {
            lastRegistrationKey = null
            lastRegistrationTimeMs = 0
            inFlightFingerprint = null
        }
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
            .edit()
            .remove(REGISTERED_FINGERPRINT)
            .remove(REGISTERED_AT_MS)
            .apply {
                PushProvider.values().forEach { remove(TOKEN_PREFIX + it.tuyaValue) }
            }
            .apply()
        // Firebase is touched only with consent: auto-init is turned off, then the token is
        // deleted, and any exception is swallowed.
        if (PrivacyConsentStore.isPrivacyConsentAccepted(context)) {
            runCatching {
                with(FirebaseMessaging.getInstance()) {
                    setAutoInitEnabled(false)
                    deleteToken()
                }
            }
        }
    }

    /**
     * Returns true once a token request is issued, before any token exists; the token arrives
     * later through the completion listener and onToken.
     */
    private fun registerFcm(context: Context): Boolean {
        val availability = GoogleApiAvailability.getInstance()
            .isGooglePlayServicesAvailable(context, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE)
        runCatching {
            // This return false leaves registerFcm itself, because the runCatching lambda is
            // inlined.
            if (availability != ConnectionResult.SUCCESS) {
                return false
            }
            // initializeApp returns null when no default Firebase options can be loaded for the
            // app.
            if (FirebaseApp.initializeApp(context) == null) return false

            with(FirebaseMessaging.getInstance()) {
                isAutoInitEnabled = true
                // Failed token tasks are ignored; only a successful result goes to onToken.
                token.addOnCompleteListener { if (it.isSuccessful) onToken(context, PushProvider.FCM, it.result) }
                return true
            }
        }.onFailure {
            Log.w("SytaNixPush", "FCM initialization failed", it)
        }
        return false
    }

    /**
     * Each vendor start returns true only when its client call was issued; FCM maps to false
     * because the caller starts it separately.
     */
    private fun startVendorPush(context: Context, provider: PushProvider): Boolean = when (provider) {
        PushProvider.XIAOMI -> registerXiaomi(context)
        PushProvider.HUAWEI -> registerHuawei(context)
        PushProvider.OPPO -> registerOppo(context)
        PushProvider.VIVO -> registerVivo(context)
        PushProvider.HONOR -> registerHonor(context)
        PushProvider.FCM -> false
    }

    private fun registerXiaomi(context: Context): Boolean {
        val appId = XIAOMI_APP_ID
        val appKey = XIAOMI_APP_KEY
        // Without both credentials the vendor counts as unavailable, and the caller falls back to
        // FCM.
        if (appId.isBlank() || appKey.isBlank()) return false
        return runCatching {
            // MiPush is called by reflection; any exception, including a missing method, makes the
            // result false.
            MiPushClient::class.java
                .getMethod("registerPush", Context::class.java, String::class.java, String::class.java)
                .invoke(null, context, appId, appKey)
            // Starts polling for the registration ID at attempt 1.
            VendorPushAdapters.fetchXiaomiToken(1, context, tokenDeliverer)
            true
        }.getOrDefault(false)
    }

    private fun registerOppo(context: Context): Boolean {
        val appKey = OPPO_APP_KEY
        val appSecret = OPPO_APP_SECRET
        if (appKey.isBlank() || appSecret.isBlank()) {
            Log.w("SytaNixPush", "OPPO Push credentials are not configured")
            return false
        }
        return runCatching {
            HeytapPushManager::class.java
                .getMethod("init", Context::class.java, Boolean::class.javaPrimitiveType)
                .invoke(null, context, false)
            // Falls back to the no-argument overload when the context overload cannot be called
            val supported = runCatching {
                HeytapPushManager::class.java.getMethod("isSupportPush", Context::class.java)
                    .invoke(null, context) as? Boolean
            }.getOrElse {
                HeytapPushManager::class.java.getMethod("isSupportPush").invoke(null) as? Boolean
            }
            // A null from either overload, including a non-Boolean result, counts as unsupported.
            if (supported != true) {
                Log.w("SytaNixPush", "OPPO Push is not supported on this device")
                return false
            }
            // ICallBackResultService is implemented by a dynamic proxy whose handler,
            // HonorOppoPushCallback, is given tokenDeliverer.
            val callback = Proxy.newProxyInstance(
                ICallBackResultService::class.java.classLoader,
                arrayOf(ICallBackResultService::class.java),
                HonorOppoPushCallback(1, context, tokenDeliverer),
            )
            HeytapPushManager::class.java
                .getMethod(
                    "register",
                    Context::class.java,
                    String::class.java,
                    String::class.java,
                    ICallBackResultService::class.java,
                )
                .invoke(null, context, appKey, appSecret, callback)
            // True means registration was requested; the token comes later through the proxy.
            true
        }.onFailure { error ->
            val root = generateSequence(error) { it.cause.takeIf { cause -> cause != null && cause !== it } }.last()
            Log.w("SytaNixPush", "OPPO Push initialization failed (${root.javaClass.simpleName}: ${root.message.orEmpty()})")
        }.getOrDefault(false)
    }

    private fun registerHonor(context: Context): Boolean {
        val appId = HONOR_APP_ID
        if (appId.isBlank()) return false
        return runCatching {
            val client = HonorPushClient::class.java.getMethod("getInstance").invoke(null)
            // Unlike OPPO, only an explicit false stops here; a failed or non-Boolean check gives
            // null, and registration continues.
            val supported = runCatching {
                HonorPushClient::class.java.getMethod("checkSupportHonorPush", Context::class.java)
                    .invoke(client, context) as? Boolean
            }.getOrNull()
            if (supported == false) return false

            HonorPushClient::class.java.getMethod("init", Context::class.java, Boolean::class.javaPrimitiveType)
                .invoke(client, context, false)

            val callback = Proxy.newProxyInstance(
                HonorPushCallback::class.java.classLoader,
                arrayOf(HonorPushCallback::class.java),
                HonorOppoPushCallback(0, context, tokenDeliverer),
            )
            // The token request reports to the proxied HonorPushCallback, whose handler holds
            // tokenDeliverer.
            HonorPushClient::class.java.getMethod("getPushToken", HonorPushCallback::class.java)
                .invoke(client, callback)
            true
        }.getOrElse {
            Log.w("SytaNixPush", "HONOR Push token request failed")
            false
        }
    }

    private fun registerVivo(context: Context): Boolean {
        val appId = VIVO_APP_ID
        val appKey = VIVO_APP_KEY
        if (appId.isBlank() || appKey.isBlank()) return false
        return runCatching {
            val pushClient = PushClient::class.java
                .getMethod("getInstance", Context::class.java)
                .invoke(null, context)
            // When PushConfig loads, a config built with agreePrivacyStatement(true) is passed to
            // initialize; otherwise the no-argument initialize is used.
            val pushConfigClass = runCatching { PushConfig::class.java }.getOrNull()
            if (pushConfigClass != null) {
                val builderClass = PushConfig.Builder::class.java
                val builder = builderClass.getConstructor().newInstance()
                builderClass.getMethod("agreePrivacyStatement", Boolean::class.javaPrimitiveType)
                    .invoke(builder, true)
                val pushConfig = builderClass.getMethod("build").invoke(builder)
                PushClient::class.java.getMethod("initialize", pushConfigClass).invoke(pushClient, pushConfig)
            } else {
                PushClient::class.java.getMethod("initialize").invoke(pushClient)
            }

            // turnOnPush reports to a proxied VivoPushCallback that is given the client,
            // tokenDeliverer and the context.
            val callback = Proxy.newProxyInstance(
                IPushActionListener::class.java.classLoader,
                arrayOf(IPushActionListener::class.java),
                VivoPushCallback(pushClient, tokenDeliverer, context, 0),
            )
            PushClient::class.java.getMethod("turnOnPush", IPushActionListener::class.java)
                .invoke(pushClient, callback)
            true
        }.onFailure { error ->
            val root = generateSequence(error) { it.cause.takeIf { cause -> cause != null && cause !== it } }.last()
            Log.w(
                "SytaNixPush",
                "vivo Push initialization failed (${root.javaClass.simpleName}: ${root.message.orEmpty()})",
            )
        }.getOrDefault(false)
    }

    private fun registerHuawei(context: Context): Boolean {
        val appId = HUAWEI_APP_ID
        if (appId.isBlank()) return false
        // Resolving the class inside runCatching turns a missing HMS library into false rather
        // than a crash.
        val instanceIdClass = runCatching { HmsInstanceId::class.java }.getOrNull() ?: return false
        // True only means the request was queued on the executor; its result arrives through
        // tokenDeliverer.
        executor.execute(HuaweiTokenRequest(context, instanceIdClass, tokenDeliverer))
        return true
    }

    /**
     * Both new and cached tokens pass through here: it sends at most one registerDevice per
     * fingerprint at a time, and none when the same one succeeded within the last day.
     */
    private fun registerWithTuya(context: Context, provider: PushProvider, token: String?) {
        if (!PrivacyConsentStore.isPrivacyConsentAccepted(context) || !ThingHomeSdk.getUserInstance().isLogin) return
        val uid = ThingHomeSdk.getUserInstance().user?.getUid().orEmpty()
        if (uid.isBlank()) return
        // Identifies this user, provider and token, so an unchanged registration is not sent again
        val fingerprint = MessageDigest.getInstance("SHA-256")
            .digest("3\u0000$uid\u0000${provider.tuyaValue}\u0000$token".toByteArray())
            .joinToString("") { byte -> "%02x".format(byte) }

        val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
        val registeredAt = preferences.getLong(REGISTERED_AT_MS, 0)
        // The wall-clock age must fall in 0 until 86,400,000 ms: a registration 23 hours old
        // counts as recent, while one 25 hours old or one stamped in the future does not.
        val recentlyRegistered = registeredAt > 0L && System.currentTimeMillis() - registeredAt in 0 until REREGISTER_AFTER_MS
        synchronized(this) {
            // Skips only when the stored fingerprint matches and is recent; a new token or
            // provider changes the fingerprint, so it is always sent.
            if (preferences.getString(REGISTERED_FINGERPRINT, null) == fingerprint && recentlyRegistered) {
                return
            }
            // Blocks a duplicate while the same registration waits for its callback; the mark is
            // set inside the lock, before the SDK call.
            if (inFlightFingerprint == fingerprint) return
            inFlightFingerprint = fingerprint
        }

        runCatching {
            ThingHomeSdk.getPushInstance().registerDevice(
                token,
                provider.tuyaValue,
                TuyaRegistrationCallback(preferences, fingerprint, provider),
            )
        }.onFailure {
            // A throw from registerDevice clears the mark here, if it still holds this
            // fingerprint, so later attempts are not blocked.
            synchronized(this) {
                if (inFlightFingerprint == fingerprint) inFlightFingerprint = null
            }
            Log.w("SytaNixPush", "Tuya push registration could not start for ${provider.tuyaValue}")
        }
    }

    /**
     * Compares the current process name with the package name; a null name, for example when no
     * running process matches this pid, gives false.
     */
    private fun isPrimaryProcess(context: Context): Boolean {
        // Application.getProcessName exists from API 28; older versions search the running
        // processes for this pid.
        val processName = if (Build.VERSION.SDK_INT >= 28) {
            Application.getProcessName()
        } else {
            val myPid = Process.myPid()
            context.getSystemService(ActivityManager::class.java)
                ?.runningAppProcesses
                ?.firstOrNull { it.pid == myPid }
                ?.processName
        }
        return processName == context.packageName
    }

    object VendorPushAdapters {
        @JvmStatic
        @Throws(IllegalAccessException::class, NoSuchMethodException::class, InvocationTargetException::class)
        internal fun bindVivoAlias(
            pushClient: Any?,
            deliver: (Context, PushProvider, String?) -> Unit,
            context: Context,
            registrationId: String?,
        ) {
            // A null or blank registration ID is logged and not bound; otherwise the trimmed ID is
            // bound as the alias and VivoPushCallback gets the result. Reflection exceptions
            // propagate to the caller.
            val alias = registrationId?.trim().orEmpty()
            if (alias.isEmpty()) {
                Log.w("SytaNixPush", "vivo returned an empty registration ID")
                return
            }
            val listener = Proxy.newProxyInstance(
                IPushActionListener::class.java.classLoader,
                arrayOf(IPushActionListener::class.java),
                VivoPushCallback(context, alias, deliver),
            )
            PushClient::class.java.getMethod("bindAlias", String::class.java, IPushActionListener::class.java)
                .invoke(pushClient, alias, listener)
        }

        // Polls MiPush for its registration ID, waiting longer after each failed attempt
        @JvmStatic
        fun fetchXiaomiToken(attempt: Int, context: Context, deliver: (Context, PushProvider, String?) -> Unit) {
            val token = runCatching {
                MiPushClient::class.java.getMethod("getRegId", Context::class.java).invoke(null, context) as? String
            }.getOrNull()
            if (!token.isNullOrBlank()) {
                deliver(context, PushProvider.XIAOMI, token)
            } else if (attempt < 5) {
                mainHandler.postDelayed(VendorPushStarter(attempt, context, deliver), attempt * 2_000L)
            }
        }
    }
}
