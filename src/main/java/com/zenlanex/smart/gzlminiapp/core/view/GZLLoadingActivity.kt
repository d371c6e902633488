/*
 * Shows the loading screen while a mini app launches. onCreate reads the launch extras, takes a
 * hold time from the release-rule JSON, subscribes to error, close and info-update events, and
 * colors the card light or dark; onResume then picks and shows the logo. Launch state is shared
 * through GZLLoadingUtil.instance: its loadingShown flag must be true when the page resumes or the
 * page closes itself, and the back-press and finishLoading exits reset it to false. A back press
 * before holdTime has passed only sends a tracking event, while a later one unloads the mini app.
 * onDestroy removes the forever-observer and clears pending launch-check work on the shared main
 * handler.
 */
package com.zenlanex.smart.gzlminiapp.core.view

import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.check.GZLEntranceCheckInstant
import com.zenlanex.smart.gzlminiapp.core.check.IStepInfo
import com.zenlanex.smart.gzlminiapp.core.config.GZLMiniAppConfigManager
import com.zenlanex.smart.gzlminiapp.core.db.GZLStorageManager
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil
import com.zenlanex.smart.gzlminiapp.core.env.GZLConstantEnv
import com.zenlanex.smart.gzlminiapp.core.event.LoadingPageCloseEvent
import com.zenlanex.smart.gzlminiapp.core.event.LoadingPageShowErrorEvent
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppCloseEvent
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppCloseModel
import com.zenlanex.smart.gzlminiapp.core.event.UpdateMiniAppInfoEvent
import com.zenlanex.smart.gzlminiapp.core.tangram.GZLMiniAppReleaseRule
import com.zenlanex.smart.gzlminiapp.core.track.GZLBasicTrackUtils
import com.zenlanex.smart.gzlminiapp.core.track.GZLMiniAppTrackUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLLoadingUtil
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppOpenedCacheDataUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppPreviewUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppThemeUtil
import com.zenlanex.smart.gzlminiapp.core.utils.PageAnimUtil
import com.zenlanex.smart.gzlminiapp.core.utils.StatusBarUtil
import com.zenlanex.smart.gzlminiapp.databinding.ActivityGzlLoadingBinding
import com.zenlanex.smart.gzlminiapp.databinding.GzlBlankExceptionUiBinding
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.utils.RiskReminder
import com.zenlanex.smart.gzlminiapp.ide.mqtt.MqttClientService
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.sytanix.R
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.smart.auto.page.track.api.eum.Track

import java.util.Locale

@Track(
    enabled = false, // disable activity 埋点
    childrenDefaultEnabled = false // disable click、expose 埋点
)
/**
 * Fields below are filled from the intent in onCreate and then read by onResume, onBackPressed and
 * the event observers.
 */
open class GZLLoadingActivity : GZLBaseActivityZero() {

    companion object : Loggable by Tag("GZLLoadingActivity")

    /**
     * Set from the "miniAppId" extra; with extraId it keys getMiniApp, unloadMiniApp, the track
     * params and the cached theme lookup.
     */
    var miniAppId: String? = null

    /**
     * Set only when a LoadingPageShowErrorEvent carries a non-empty extraId; when present, a back
     * press unloads this id instead of miniAppId.
     */
    var errorMiniAppId: String? = null

    /**
     * Passed to both the preview and the storage lookups of the mini app info in onResume.
     */
    var aiPtChannel: String? = null

    var extraId: String? = null
    /**
     * Checked by hasAppConfig in onResume; stored info without a config for this path is
     * discarded.
     */
    var path: String? = null

    /**
     * startTime is stamped once in onCreate, endTime on every back press, and holdTime is in
     * milliseconds from the release rule (3500 by default).
     */
    var startTime: Long? = null
    var endTime: Long? = null
    var holdTime: Long? = null
    /**
     * Read from the "devType" extra with default 1; the value 3 switches to the panel logo and
     * sets useLottie.
     */
    var deviceType: Int? = null
    /**
     * When non-empty, onResume loads preview info instead of stored info.
     */
    var preToken: String? = null
    private val HIDE_LOAD_ICON_KEY = "miniapp_hide_load_icon"
    /**
     * When true, onResume leaves the logo as it is instead of using the icon from the app info.
     */
    private var hideLoadIcon = false

    /**
     * Views from the exception layout, cached in onCreate so applyTheme can recolor them.
     */
    private var contentLayout: LinearLayout? = null
    private var titleView: TextView? = null
    private var descView: TextView? = null
    private var actionView: TextView? = null
    /**
     * The theme currently applied; onConfigurationChanged calls applyTheme again only when night
     * mode actually flips.
     */
    private var isDark: Boolean = false

    /**
     * Assigned in onCreate after super.onCreate; onBackPressed, onResume and applyTheme read it,
     * so they must not run before that point.
     */
    internal lateinit var binding: ActivityGzlLoadingBinding

    override fun onBackPressed() {
        // Stamped on every press and compared with startTime from onCreate.
        endTime = System.currentTimeMillis()
        GZLMiniAppManager.getInstance().getMiniApp(miniAppId, extraId)
        // A back press within holdTime only reports a tracking event and keeps the page open
        if ((startTime ?: 0L) > 0 && (endTime ?: 0L) > 0 && holdTime != null && binding.exceptionLayout.root.visibility == View.GONE) {
            // Example: startTime 1000, endTime 3000, holdTime 3500 gives duration 2000 < 3500, so
            // only the event fires; at endTime 5000 the duration is 4000 and the page closes. With
            // the error layout showing, the check is skipped and back always closes.
            val duration = endTime!! - startTime!!
            if (duration < holdTime!!) {
                val params = HashMap<String, Any?>()
                val trackParamsMap = GZLMiniAppTrackUtils.trackParams
                // Params are keyed by miniAppId once an entry exists for it; otherwise the extraId
                // entry is copied and resourcesPrepared is reported as false.
                if (trackParamsMap[miniAppId] == null) {
                    (trackParamsMap[extraId] as? Map<String, Any?>)?.let { params.putAll(it) }
                    params["resourcesPrepared"] = false
                } else {
                    (trackParamsMap[miniAppId] as? Map<String, Any?>)?.let { params.putAll(it) }
                    // The stored flag is consumed: it is removed after reading, so a later early
                    // press finds no value for it.
                    val resourcesPreparedMap = GZLMiniAppTrackUtils.resourcesPreparedMap
                    params["resourcesPrepared"] = resourcesPreparedMap[miniAppId]
                    resourcesPreparedMap.remove(miniAppId)
                }
                params["time"] = duration
                GZLBasicTrackUtils.trackEvent("e5ea33b09aa627ffe5fe77bb80b5e336", params)
                return
            }
        }
        // Past holdTime or on the error screen, the page closes and the app is unloaded, with
        // errorMiniAppId taking priority when it is set.
        super.onBackPressed()
        if (!errorMiniAppId.isNullOrEmpty()) {
            GZLMiniAppManager.getInstance().unloadMiniApp(errorMiniAppId, extraId, null)
        } else {
            GZLMiniAppManager.getInstance().unloadMiniApp(miniAppId, extraId, null)
        }
        PageAnimUtil.applyOpenAnimation(this, miniApp?.frameworkVersion, miniApp?.contextManager?.extraBundle?.getInt("animationType", 0) ?: 0, deviceType)
        // Leaving while no error is shown marks the pending entrance check as cancelled by the
        // user.
        if (binding.exceptionLayout.root.visibility != View.VISIBLE) {
            GZLEntranceCheckInstant.entranceCheck?.userCancelled = true
        }
        // Cleared so that any later onResume finishes the page instead of drawing it.
        GZLLoadingUtil.instance.loadingShown.set(false)
        // Only when neither id is known is the MQTT client service destroyed.
        if (miniAppId.isNullOrEmpty() && errorMiniAppId.isNullOrEmpty()) {
            MqttClientService.getInstance().destroy()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Masks uiMode down to its night bits, so other uiMode changes such as the device type
        // leave newIsDark equal to isDark.
        val newIsDark = (newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        if (newIsDark != isDark) {
            isDark = newIsDark
            applyTheme(isDark)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // A failing extra read only prints a trace; fields read before the failure keep their
        // values and the rest stay at their initial values.
        try {
            deviceType = intent?.getIntExtra("devType", 1)
            miniAppId = intent?.getStringExtra("miniAppId")
            aiPtChannel = intent?.getStringExtra("aiPtChannel")
            extraId = intent?.getStringExtra("extraId")
            path = intent?.getStringExtra("path")
            intent?.getStringExtra("productId")
            intent?.getLongExtra("timestamp", 0L)
            preToken = intent?.getStringExtra("miniapp_pre_token")
            if (intent != null && intent.extras != null && intent.extras!!.containsKey(HIDE_LOAD_ICON_KEY)) {
                // The key counts as set either as a boolean extra that is true or as the string
                // "true".
                hideLoadIcon = java.lang.Boolean.parseBoolean(intent.getBooleanExtra(HIDE_LOAD_ICON_KEY, false).toString()) || "true" == intent.getStringExtra(HIDE_LOAD_ICON_KEY)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Looked up before super.onCreate so the enter transition can use its frameworkVersion;
        // the rest of onCreate handles a null result.
        val miniApp = GZLMiniAppManager.getInstance().getMiniApp(miniAppId, extraId)
        // Remove loading transition
        if (intent.getBooleanExtra("has_pre_loading_showed", false)) {
            GZLLog.logInfo("launch step", "one-loading GZLLoadingActivity.onCreate anim == no Anim")
            overridePendingTransition(R.anim.gzl_miniapp_no_anim, R.anim.gzl_miniapp_no_anim) // Turn off animation
        } else {
            GZLLog.logInfo("launch step", "one-loading GZLLoadingActivity.onCreate anim == right in")
            // Otherwise the transition depends on deviceType and the app's frameworkVersion,
            // falling back to the "miniAppTransition" extra.
            PageAnimUtil.applyCloseAnimation(this, deviceType, miniApp?.frameworkVersion ?: intent.getStringExtra("miniAppTransition"))
        }
        // animationType 1 calls overridePendingTransition again after the choice above, and the
        // later call is the one that takes effect.
        if (1 == intent.getIntExtra("animationType",0)) {
            overridePendingTransition(R.anim.gzl_miniapp_gradient_in, R.anim.gzl_miniapp_open_miniapp_out)
        }

        GZLConstantEnv.getInstance().updateSafeInsets(this)

        supportActionBar?.hide()
        super.onCreate(savedInstanceState)

        // When the app exists, a risk reminder state of 1 opens the safety dialog; the observation
        // is tied to this activity's lifecycle.
        if (miniApp != null) {
            val riskReminder = miniApp.uiStateManager.riskReminder
            riskReminder.state.observe(this) { state ->
                if (state == 1) {
                    showSafeDialog(riskReminder, miniApp)
                }
            }
        } else {
            // No miniApp yet: run the delayed task after 500ms
            delayedTask = RowBadgeInitTask(this)
            // Kept in delayedTask so onDestroy can remove it if the page is destroyed within the
            // 500 ms.
            mainHandler.postDelayed(delayedTask!!, 500L)
        }

        binding = ActivityGzlLoadingBinding.bind(layoutInflater.inflate(R.layout.activity_gzl_loading, null, false))
        setContentView(binding.root)
        // panelCard and the cached exception views must be set before applyTheme runs at the end
        // of onCreate.
        panelCard = binding.cardView
        val exceptionLayout: GzlBlankExceptionUiBinding = binding.exceptionLayout
        contentLayout = exceptionLayout.miniappLayoutException
        titleView = exceptionLayout.miniappExceptionTitle
        descView = exceptionLayout.miniappExceptionContent
        actionView = exceptionLayout.miniappExceptionButton
        // With the debug override on, entrance-check step names are written into ideStep;
        // onDestroy clears this callback again.
        if (GZLDebugUtil.getBoolOverride(miniAppId ?: "")) {
            binding.ideStep.visibility = View.VISIBLE
            GZLEntranceCheckInstant.loadingCallback = object : IStepInfo{
                override fun onStepChanged(step: String?) {
                    binding.ideStep.text = step
                }
            }
        } else {
            binding.ideStep.visibility = View.GONE
        }

        // update for holdTime
        val releaseRuleJson = GZLMiniAppReleaseRule.getReleaseRuleJson()
        // holdTime is the rule's "holdTime" value; an empty rule, a null parse result, a missing
        // key or a parse failure each fall back to 3500. Example: {"holdTime":2000} gives 2000.
        holdTime = if (!TextUtils.isEmpty(releaseRuleJson)) {
            try {
                val jsonObject = JSON.parseObject(releaseRuleJson)
                if (jsonObject != null &&  jsonObject.containsKey("holdTime")) {
                    jsonObject.getLongValue("holdTime")
                } else {
                    3500L
                }
            } catch (e: Exception) {
                CommonUtils.logGzlWithThrowable("Parse config failed: ", releaseRuleJson, "GZLMiniAppReleaseRule", null)
                3500L
            }
        } else {
            3500L
        }
        // Taken after setup, so the hold window counts from here and not from the intent's
        // arrival.
        startTime = System.currentTimeMillis()

        val launchIcon = intent.getStringExtra("launchIcon")
        // Without a launchIcon extra, the logo follows later info-update events: the event's icon
        // URI, or the host app icon when the event has none.
        if (launchIcon.isNullOrEmpty()) {
            ThingLiveBus.of(UpdateMiniAppInfoEvent::class.java).updateMiniAppInfo().observe(this) {
                it?.let {
                    val loadingImage = it.icon
                    if (!loadingImage.isNullOrEmpty()) {
                        binding.miniLogo.setImageURI(loadingImage)
                        GZLEntryLoadingManager.getInstance().loadingImage = loadingImage
                    } else {
                        val drawable = packageManager?.getApplicationIcon(packageName)
                        drawable?.let {
                            binding.miniLogo.setImageDrawable(it)
                            GZLEntryLoadingManager.getInstance().loadingImage = it
                        }
                    }
                }
            }
        }
        // Written even when the extra is null; an update event, the delayed task or onResume may
        // replace it later.
        GZLEntryLoadingManager.getInstance().loadingImage = launchIcon

        // An error event records its extraId for unloading and shows the error layout, whose
        // button finishes the page; once that layout is visible, back presses skip the hold check.
        ThingLiveBus.of(LoadingPageShowErrorEvent::class.java).onEvent().observe(this) {
            if (!it.extraId.isNullOrEmpty()) {
                errorMiniAppId = it.extraId
            }
            runOnUiThread {
                showErrorState(this,
                    it.message,
                    "toast.gzl_back") {
                    finishLoading()
                }
            }
        }
        // observeForever is not bound to the lifecycle, so onDestroy must remove this same lazily
        // created observer instance.
        ThingLiveBus.of(MiniAppCloseEvent::class.java).onEvent().observeForever(closeObserver.value)

        ThingLiveBus.of(LoadingPageCloseEvent::class.java).onEvent().observe(this) {
            GZLLog.logInfo("GZLLoading", "finishMyActivity-LoadingPageCloseEvent")
            finishLoading()
        }
        // Stops system force-dark from recoloring the views over the colors applyTheme sets by
        // hand.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.decorView.isForceDarkAllowed = false
        }

        // The capsule close button goes through onBackPressed, so it is subject to the same
        // hold-time check.
        binding.capsuleView.setOnCloseClickListener {
            this.onBackPressed()
        }
        binding.capsuleView.setOnCloseLongClickListener(FragmentLongClickListener(this, 2))
        binding.capsuleView.setOnMoreClickListener(LoadingClickListener(1, this, miniApp))

        // Theme source in order: the cached theme for miniAppId, else for extraId, else the host
        // app's current dark mode.
        val isDarkModeStyle = if (!miniAppId.isNullOrEmpty()) {
            val theme = MiniAppOpenedCacheDataUtil.defaultInstance.getTheme(miniAppId)
            MiniAppThemeUtil.isDarkModeStyle(theme)
        } else if (!extraId.isNullOrEmpty()) {
            val theme = MiniAppOpenedCacheDataUtil.defaultInstance.getTheme(extraId)
            MiniAppThemeUtil.isDarkModeStyle(theme)
        } else {
            val isAppDarkMode = GZLWrapper.isAppCurrentDark()
            isAppDarkMode
        }
        isDark = isDarkModeStyle
        applyTheme(isDark)
        GZLLog.logInfo("GZLLoading", "GZLLoadingActivity-onCreate")
    }

    /** The app's risk reminder asks for the safety dialog: it is shown, and its answer goes back. */
    internal fun showSafeDialog(reminder: RiskReminder, miniApp: MiniApp) {
        // The flag is raised before the dialog appears; the callback receives reminder, app and
        // dialog so it can report the choice and dismiss.
        reminder.safeWarnFlow = true
        val safeDialog = GZLSafeDialog(this, miniApp)
        safeDialog.callback = RiskReminderCallback(reminder, miniApp, safeDialog)
        safeDialog.show()
    }

    fun finishLoading() {
        // finish() is called at most once even when the close, error and resume paths all reach
        // here; the flag reset runs every time.
        if (!isFinishing) {
            finish()
        }
        GZLLoadingUtil.instance.loadingShown.set(false)
        GZLLog.logInfo("GZLLoading", "finishMyActivity")
    }

    override fun onDestroy() {
        // Without this removal the bus would keep holding the observer created for this activity.
        ThingLiveBus.of(MiniAppCloseEvent::class.java).onEvent().removeObserver(closeObserver.value)
        val loadingUtil = GZLLoadingUtil.instance
        val handler = loadingUtil.mainHandler
        // Waiting launch steps are cleared both before and after cancelPendingCheck().
        // removeCallbacksAndMessages(null) drops every pending message on the shared handler, not
        // only the timeout task.
        loadingUtil.pendingList.clear()
        loadingUtil.timeoutTask?.let { handler.removeCallbacks(it) }
        loadingUtil.timeoutTask = null
        loadingUtil.cancelPendingCheck()
        handler.removeCallbacksAndMessages(null)
        loadingUtil.pendingList.clear()
        GZLEntranceCheckInstant.loadingCallback = null
        // The delayed icon task was posted on this activity's own handler, so it is removed
        // separately from the shared one.
        delayedTask?.let { mainHandler.removeCallbacks(it) }
        delayedTask = null
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // A cleared loadingShown, for example after a back press or finishLoading, means the
        // launch is over, so the page closes instead of redrawing.
        if (!GZLLoadingUtil.instance.loadingShown.get()) {
            GZLLog.logInfo("GZLLoading", "finishMyActivity-resume")
            finishLoading()
            return
        }
        GZLLog.logInfo("GZLLoading", "GZLLoadingActivity-onResume")
        val entryInstance = GZLEntryLoadingManager.getInstance()
        // Device type 3 shows the panel logo and hides the regular one.
        if (deviceType != null && deviceType == 3) {
            binding.miniLogo.visibility = View.GONE
            binding.panelMiniLogo.visibility = View.VISIBLE
        } else {
            binding.panelMiniLogo.visibility = View.GONE
            var miniAppInfo: MiniAppInfo? = null
            if (!TextUtils.isEmpty(preToken)) {
                var tokenType = 2
                // Example: "Version_12" lowercases to "version_12" and gives type 1; "abc" keeps
                // type 2.
                if (preToken!!.lowercase(Locale.getDefault()).startsWith("version_")) {
                    tokenType = 1
                }
                miniAppInfo = MiniAppPreviewUtil.getMiniAppInfo(miniAppId, tokenType, aiPtChannel)
            } else {
                miniAppInfo = GZLStorageManager.getMiniAppInfo(miniAppId, aiPtChannel)
                // Stored info is dropped when it has no config for path, so the icon is not taken
                // from it.
                if (miniAppInfo != null && !GZLMiniAppConfigManager.hasAppConfig(
                        miniAppInfo,
                        path
                    )
                ) {
                    miniAppInfo = null
                }
            }
            // Prefers the info's icon URI and otherwise falls back to the host app icon; the
            // chosen image is also stored on the entry loading manager.
            if (miniAppInfo != null && !hideLoadIcon) {
                val icon = miniAppInfo.icon
                if (!icon.isNullOrEmpty()) {
                    binding.miniLogo.setImageURI(icon)
                    entryInstance.loadingImage = icon
                } else {
                    val drawable = packageManager?.getApplicationIcon(packageName)
                    drawable?.let {
                        binding.miniLogo.setImageDrawable(it)
                        entryInstance.loadingImage = it
                    }
                }
            }
            // With animationType 1, the logo fades and scales from 0 to full size over 500 ms, and
            // a launchIcon extra replaces the image.
            if (1 == intent.getIntExtra("animationType",0)) {
                binding.miniLogo.run {
                    alpha = 0f
                    visibility = View.VISIBLE
                    scaleX = 0f
                    scaleY = 0f
                    animate()
                        .setDuration(500)
                        .alpha(1f)
                        .scaleX(1f)
                        .scaleY(1f)
                    val animationIcon = intent.getStringExtra("launchIcon")
                    if (animationIcon != null) {
                        binding.miniLogo.setImageURI(animationIcon)
                    }
                }
            } else {
                binding.miniLogo.visibility = View.VISIBLE
            }
        }
        // Lottie is used only for device type 3, matching the panel logo choice above.
        entryInstance.useLottie = deviceType != null && deviceType == 3
    }

    /**
     * Works on the binding of the activity passed in; the title is always cleared, and the button
     * appears with the listener only when actionText is non-empty.
     */
    internal fun showErrorState(activity: GZLLoadingActivity, content: String?, actionText: String?, listener: View.OnClickListener?) {
        val binding = activity.binding
        binding.exceptionLayout.root.visibility = View.VISIBLE
        binding.exceptionLayout.miniappExceptionIcon.setImageResource(R.drawable.gzl_exception)
        binding.exceptionLayout.miniappExceptionTitle.text = ""
        binding.exceptionLayout.miniappExceptionContent.text = content ?: ""
        val actionView = binding.exceptionLayout.miniappExceptionButton
        if (!actionText.isNullOrEmpty()) {
            actionView.visibility = View.VISIBLE
            actionView.text = actionText
            actionView.setOnClickListener(listener)
        } else {
            actionView.visibility = View.GONE
        }
    }

    /**
     * Lazy, so onCreate and onDestroy register and remove the same instance.
     */
    private val closeObserver = lazy<Observer<Any?>> { CloseEventObserver(this, 2) }

    /**
     * Bound to the main looper; this file posts only delayedTask on it.
     */
    internal val mainHandler = Handler(Looper.getMainLooper())

    internal var delayedTask: RowBadgeInitTask? = null

    /**
     * The delayed initialization callback runs on the main thread and performs the following actions
     * 1. Update loading images
     */
    internal class RowBadgeInitTask(private val activity: GZLLoadingActivity) : Runnable {
        override fun run() {
            activity.let { loadingActivity ->
                val launchIcon = loadingActivity.intent.getStringExtra("launchIcon")
                // Only the launchIcon extra is written, and it may be null.
                GZLEntryLoadingManager.getInstance().loadingImage = launchIcon
            }
        }
    }

    /**
     * Runs from onCreate and on night-mode changes; it reads binding and the cached views, so
     * onCreate's setup must come first.
     */
    private fun applyTheme(isDark : Boolean) {
        // Start lottie
        GZLMiniAppUtil.setLaunchLoadingAnimation(binding.loadingAnimView, isDark)
        // Theme Color
        if (isDark) {
            panelCard?.setCardBackgroundColor(ContextCompat.getColor(this, R.color.wrapper_theme_color_b1_dark))
            contentLayout?.setBackgroundColor(ContextCompat.getColor(this, R.color.wrapper_theme_color_b1_dark))
            titleView?.setTextColor(ContextCompat.getColor(this, R.color.wrapper_theme_color_b1_n1_dark))
            descView?.setTextColor(ContextCompat.getColor(this, R.color.wrapper_theme_color_b1_n3_dark))
            actionView?.setTextColor(ContextCompat.getColor(this, R.color.wrapper_theme_color_m1_n1_dark))
            StatusBarUtil.setStatusBarStyle(ContextCompat.getColor(this, R.color.wrapper_theme_color_b1_dark), false, this)
            StatusBarUtil.applyStatusBarLightMode(this, panelCard, false)
            // The chosen card color is also stored on the shared entry loading manager.
            GZLEntryLoadingManager.getInstance().cardBackgroundColor = ContextCompat.getColor(this, R.color.wrapper_theme_color_b1_dark)
        } else {
            panelCard?.setCardBackgroundColor(ContextCompat.getColor(this, R.color.wrapper_theme_color_b1_light))
            contentLayout?.setBackgroundColor(ContextCompat.getColor(this, R.color.wrapper_theme_color_b1_light))
            titleView?.setTextColor(ContextCompat.getColor(this, R.color.wrapper_theme_color_b1_n1_light))
            descView?.setTextColor(ContextCompat.getColor(this, R.color.wrapper_theme_color_b1_n3_light))
            actionView?.setTextColor(ContextCompat.getColor(this, R.color.wrapper_theme_color_m1_n1_light))
            StatusBarUtil.setStatusBarStyle(ContextCompat.getColor(this, R.color.wrapper_theme_color_b1_light), true, this)
            StatusBarUtil.applyStatusBarLightMode(this, panelCard, true)
            GZLEntryLoadingManager.getInstance().cardBackgroundColor = ContextCompat.getColor(this, R.color.wrapper_theme_color_b1_light)
        }
        // Set the status of the capsuleView
        binding.capsuleView.setCapsuleStyle(isDark)
    }
}
