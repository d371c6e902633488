/*
 * Shows a draggable overlay window with the frame rate, process CPU and memory figures, and
 * per-environment timing values sent by the rest of the app. Both onStartCommand and the broadcast
 * receiver feed it: PERFORMANCE_DATA text goes through updateInfo, which also samples CPU and
 * memory, while PERFORMANCE_BIZ_DATA broadcasts build a label-to-value list for each WEB_ENV_ID.
 * Business labels appear only after a positive start time for that environment has been stored
 * from PERFORMANCE_EXT_DATA, because each label is printed as its offset from that start. A
 * Choreographer callback re-posts itself on every frame to measure FPS, and onDestroy undoes the
 * window, callback, receiver and lifecycle observer that were set up earlier.
 */
package com.zenlanex.smart.gzlminiapp.performance

import android.app.ActivityManager
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.PixelFormat
import android.os.Build
import android.os.IBinder
import android.os.SystemClock
import android.text.TextUtils
import android.view.Choreographer
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.sytanix.R
import com.calverex.smart.base.utils.ThingScreenUtils
import com.calverex.smart.base.utils.ThingSizeUtils

/**
 * App全局的悬浮窗
 */
class WebPerformanceWindowService : Service() {

    /**
     * 本地窗口管理器
     */
    private var windowManager: WindowManager? = null

    /**
     * Service里面的悬浮窗view，是一个Root View
     */
    private var floatingView: View? = null

    /**
     * 上次渲染时间
     */
    private var lastFrameTimeMs: Long = 0

    /**
     * frameCount 每次回调+1, 当两次渲染时间差大于1秒后才计算fps，也就是xx/两次时间差 算出每秒执行几次
     */
    private var frameCount = 0

    /**
     * 上次刷新 CPU 使用率时进程已用的 CPU 时间与开机时长（毫秒），下次刷新按两者的差值计算
     */
    private var lastCpuTimeMs = android.os.Process.getElapsedCpuTime()
    /**
     * Both baselines are read when the service object is constructed, so the first CPU figure
     * covers the time since construction.
     */
    private var lastCpuRealtimeMs = SystemClock.elapsedRealtime()

    /**
     * basicIndexView shows the data string plus FPS, appIndexView shows CPU and memory, and
     * customIndexView shows the business labels.
     */
    private var basicIndexView: TextView? = null
    private var appIndexView: TextView? = null
    private var customIndexView: TextView? = null
    /**
     * Holds the last non-empty PERFORMANCE_DATA string, so each FPS refresh rewrites
     * basicIndexView as that same text followed by the FPS line.
     */
    private var prefixText = ""
    private val label = ""
    private var lifecycleObserver: LifecycleObserver? = null

    /**
     * Keyed by WEB_ENV_ID, or by an empty string when the extra is absent. The inner maps come
     * from mutableMapOf and keep insertion order, so labels are listed in the order they first
     * arrived.
     */
    private val perfDataByEnv = LinkedHashMap<String, MutableMap<String, Any?>>()
    /**
     * Page start time in milliseconds for each environment. A value of 0 counts as unknown, and
     * the receiver then clears the custom view instead of storing labels.
     */
    private val startTimeByEnv = LinkedHashMap<String, Long>()

    override fun onCreate() {
        super.onCreate()
        // Set before any start command, so isRunning already reports true while the window is
        // being created.
        running = true
        // 初始化浮动窗口
        val inflater = LayoutInflater.from(this)
        // Inflated with no parent, because this view becomes the root of its own overlay window.
        floatingView =
            inflater.inflate(R.layout.dialog_miniapp_performance_info, null)

        // 设置浮动窗口的参数
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT
        )

        // 设置浮动窗口的初始位置
        val screenWidth = ThingScreenUtils.getScreenWidth()
        // With START|TOP gravity, x and y are offsets from the top-left corner, so this places the
        // window 175dp in from the right edge and 20dp down.
        params.gravity = Gravity.START or Gravity.TOP
        params.x = screenWidth - ThingSizeUtils.dip2px(this, 175f) // 浮动窗口初始 x 坐标
        params.y = ThingSizeUtils.dip2px(this, 20f)

        // 获取 WindowManager
        windowManager = getSystemService(WINDOW_SERVICE) as WindowManager

        // 添加浮动窗口到 WindowManager
        windowManager?.addView(floatingView, params)

        // 设置拖动逻辑
        floatingView?.findViewById<View>(R.id.floating_view_container)
            ?.setOnTouchListener(object : View.OnTouchListener {
                // Window position and finger position are captured on ACTION_DOWN. Each move
                // applies the finger's offset to those values, so the window does not jump. For
                // example, params.x 500 with a down at rawX 300 and a move to 340 gives params.x
                // 540.
                private var startParamX = 0
                private var startParamY = 0
                private var startTouchX = 0f
                private var startTouchY = 0f

                override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
                    when (motionEvent.action) {
                        MotionEvent.ACTION_DOWN -> {
                            startParamX = params.x
                            startParamY = params.y
                            startTouchX = motionEvent.rawX
                            startTouchY = motionEvent.rawY
                            // The listener must consume DOWN to receive the MOVE events that
                            // follow.
                            return true
                        }

                        MotionEvent.ACTION_UP -> {
                            return true
                        }

                        MotionEvent.ACTION_MOVE -> {
                            val diffX = (motionEvent.rawX - startTouchX).toInt()
                            val diffY = (motionEvent.rawY - startTouchY).toInt()
                            params.x = startParamX + diffX
                            params.y = startParamY + diffY
                            // Changing params alone does not move a view that is already attached,
                            // so the layout must be pushed to the WindowManager.
                            windowManager?.updateViewLayout(floatingView, params)
                            return true
                        }

                        else -> return false
                    }
                }
            })

        basicIndexView = floatingView?.findViewById(R.id.tv_basic_index)
        floatingView?.findViewById<TextView>(R.id.tv_data_index)
        appIndexView = floatingView?.findViewById(R.id.tv_app_index)
        customIndexView = floatingView?.findViewById(R.id.tv_custom_index)

        // stopSelf leads to onDestroy, which removes the window and every registration.
        floatingView?.findViewById<View>(R.id.iv_close)?.setOnClickListener {
            stopSelf()
        }

        // 统一注册
        val filter = IntentFilter("ACTION_UPDATE_PERFORMANCE_DATA")

        // 判断 API 33 及以上，注册时指定 RECEIVER_NOT_EXPORTED
        if (Build.VERSION.SDK_INT >= 33) {
            // receiver is a property initialised when the object is constructed, so it already
            // exists here even though it is declared below.
            registerReceiver(
                receiver,
                filter,
                Context.RECEIVER_NOT_EXPORTED  // 仅接收本应用的广播
            )
        } else {
            // API 33 以下，使用传统的 registerReceiver
            registerReceiver(receiver, filter)
        }

        // Process ON_STOP fires when the whole app leaves the foreground, which hides the overlay,
        // and ON_START shows it again. The observer is kept so onDestroy can remove it.
        ProcessLifecycleOwner.get().lifecycle
            .addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
                fun onEnterBackground() {
                    floatingView?.visibility = View.GONE
                }

                @OnLifecycleEvent(Lifecycle.Event.ON_START)
                fun onEnterForeground() {
                    floatingView?.visibility = View.VISIBLE

                }
            }.also { lifecycleObserver = it })
    }

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "ACTION_UPDATE_PERFORMANCE_DATA" -> {
                    // Business broadcasts add timing labels for one environment. Any other
                    // broadcast on this action updates the basic text and may record a start time.
                    if (intent.getBooleanExtra("PERFORMANCE_BIZ_DATA", false)) {
                        val bizLabel = intent.getStringExtra("launchData") ?: ""
                        val bizTimestamp = intent.getLongExtra("launchDataTime", 0L)
                        val bizExtData = intent.getStringExtra("perfData")
                        val envId = intent.getStringExtra("WEB_ENV_ID") ?: ""
                        val existing = perfDataByEnv[envId]
                        // Without a positive start time for this environment, nothing is stored,
                        // so business data that arrives before the start time is dropped.
                        if ((startTimeByEnv[envId] ?: 0L) > 0) {
                            val dataMap = existing ?: mutableMapOf()
                            // The label value is its timestamp minus the page start time. For
                            // example, a start of 1000 and a bizTimestamp of 1350 give
                            // "label:350ms".
                            if (!bizLabel.isEmpty() && bizTimestamp > 0 && startTimeByEnv[envId] != null && startTimeByEnv[envId]!! > 0) {
                                dataMap[bizLabel] = "${bizTimestamp - startTimeByEnv[envId]!!}ms"
                            }
                            if (!bizExtData.isNullOrEmpty()) {
                                // perfData is merged as string pairs, replacing the values of any
                                // labels that have the same key.
                                val perfDataMap = JSON.parseObject(
                                    bizExtData,
                                    object : TypeReference<Map<String, String>>() {})
                                perfDataMap?.let { dataMap.putAll(it) }
                            }
                            // The whole accumulated map for this environment is rendered again
                            // each time, with one key:value line per entry.
                            val sb = StringBuilder()
                            for (entry in dataMap) {
                                sb.append("${entry.key}:${entry.value}")
                                    .append("\n")
                            }
                            perfDataByEnv[envId] = dataMap
                            customIndexView?.text = sb.toString()
                        } else {
                            customIndexView?.text = ""
                        }
                    } else {
                        // Same handling as onStartCommand, so later updates can arrive by
                        // broadcast without restarting the service.
                        val performanceData = intent.getStringExtra("PERFORMANCE_DATA") ?: ""
                        val data = intent.getStringExtra("PERFORMANCE_EXT_DATA")
                        if (!data.isNullOrEmpty()) {
                            val perfData: Map<String, Any> = JSON.parseObject(
                                data,
                                object : TypeReference<Map<String, Any>>() {})
                            val pageTime = perfData["WEB_START_PAGE_TIME"]
                            val envId = perfData["WEB_ENV_ID"] as? String ?: ""
                            startTimeByEnv.put(
                                envId,
                                if (pageTime is Long) pageTime else 0L
                            )
                        }
                        updateInfo(performanceData)
                    }
                }
            }
        }
    }

    private val frameCallback = object : Choreographer.FrameCallback {
        override fun doFrame(frameTimeNanos: Long) {
            val frameTimeMs = frameTimeNanos / 1000000
            // The first frame only records a baseline, and counting starts from the next frame.
            if (lastFrameTimeMs != 0L) {
                frameCount++
                val diff = frameTimeMs - lastFrameTimeMs
                if (diff > 1000) {
                    // Integer rate over the elapsed window. For example, 61 frames in 1016 ms
                    // gives 61*1000/1016 = 60.
                    val fps = (frameCount * 1000L / diff)
                    frameCount = 0
                    lastFrameTimeMs = frameTimeMs
                    basicIndexView?.text = if (label.isNotEmpty()) {
                        "${prefixText}${label}FPS: ${fps}\n"
                    } else {
                        "${prefixText}FPS: ${fps}\n"
                    }
                }
            } else {
                lastFrameTimeMs = frameTimeNanos / 1000000
            }
            // Frame callbacks fire only once, so re-posting keeps the loop running until onDestroy
            // removes it.
            Choreographer.getInstance().postFrameCallback(this)
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val performanceData = intent?.getStringExtra("PERFORMANCE_DATA") ?: ""
        val data = intent?.getStringExtra("PERFORMANCE_EXT_DATA")
        if (!data.isNullOrEmpty()) {
            val perfData: Map<String, Any> = JSON.parseObject(
                data,
                object : TypeReference<Map<String, Any>>() {})
            val pageTime = perfData["WEB_START_PAGE_TIME"]
            val envId = perfData["WEB_ENV_ID"] as? String ?: ""
            startTimeByEnv.put(
                envId,
                if (pageTime is Long) pageTime else 0L
            )
        }
        updateInfo(performanceData)
        // Starts the FPS loop that updates basicIndexView.
        Choreographer.getInstance().postFrameCallback(frameCallback)
        // Returns the default start mode from Service.
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onDestroy() {
        super.onDestroy()
        running = false
        if (floatingView != null) {
            // Only an inflated view was added, so only that view is removed from the window.
            windowManager!!.removeView(floatingView)
        }
        Choreographer.getInstance().removeFrameCallback(frameCallback)
        unregisterReceiver(receiver)
        // Removing the observer stops the process lifecycle from keeping a reference to this
        // destroyed service.
        lifecycleObserver?.let { ProcessLifecycleOwner.get().lifecycle.removeObserver(it) }
        lifecycleObserver = null
    }

    override fun onBind(intent: Intent?): IBinder? {
        // Not bindable, so the service is used only through start commands.
        return null
    }

    private fun updateInfo(data: String) {
        // Empty data leaves every view as it is and does not advance the CPU baseline.
        if (!TextUtils.isEmpty(data)) {
            prefixText = data
            basicIndexView?.text = data
            val stringBuffer = StringBuffer()
                .append(getString(R.string.miniapp_performance_cup_usage_rate))
                .append(
                    String.format(
                        "%.2f", run {
                            // The process's share of all cores since the last refresh.
                            val cpuTimeMs = android.os.Process.getElapsedCpuTime()
                            // CPU time used divided by wall time elapsed and by the core count.
                            // For example, 500 ms of CPU over 1000 ms on 4 cores gives 12.50%. The
                            // divisor is raised to at least 1 to avoid dividing by zero when two
                            // refreshes fall in the same millisecond.
                            val realtimeMs = SystemClock.elapsedRealtime()
                            ((cpuTimeMs - lastCpuTimeMs).toFloat() / (realtimeMs - lastCpuRealtimeMs).coerceAtLeast(1L) /
                                    Runtime.getRuntime().availableProcessors() * 100).also {
                                lastCpuTimeMs = cpuTimeMs
                                lastCpuRealtimeMs = realtimeMs
                            }
                        }
                    )
                ).append("%\n")
                .append(getString(R.string.miniapp_performance_memory_usage))
                .append(run {
                    val activityManager =
                        getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                    // totalPss is in KB, and integer division by 1024 gives whole MB. For example,
                    // 153600 KB shows as 150MB.
                    activityManager.getProcessMemoryInfo(
                        intArrayOf(android.os.Process.myPid())
                    ).let {
                        it[0].totalPss.toFloat() / Runtime.getRuntime().totalMemory().toFloat()
                        "${it[0].totalPss / 1024}MB"
                    }
                }).append("\n")
            appIndexView?.text = stringBuffer.toString()
        }
    }

    companion object {
        /**
         * Lives in the companion, so the flag is shared by the whole process rather than held by
         * one service instance.
         */
        private var running = false

        /** Whether the floating window is showing, from onCreate until onDestroy. */
        @JvmStatic
        fun isRunning(): Boolean = running
    }
}
