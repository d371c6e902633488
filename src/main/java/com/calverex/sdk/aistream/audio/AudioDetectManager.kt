/*
 * Runs voice-detection audio capture as one shared instance. initEngine sets up the base audio
 * engine once and builds a detector from RecordParams on a background executor, queuing callers'
 * callbacks until that work ends. startDetector waits for that setup and then starts the detector
 * with detectorListener. detectorListener resamples frames above 16000 Hz, forwards raw PCM, wraps
 * audio as Opus or PCM StreamAudio, and feeds amplitude callbacks on the main looper. The
 * detector, encoder, params and init flags are reset by destroyDetector, which also runs on init
 * failure and before each detector rebuild, while stopRecord only stops capture.
 */
package com.calverex.sdk.aistream.audio

import android.os.Handler
import android.os.Looper
import app.matter.tlv.TlvUtils
import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.sdk.aistream.AudioAmplitudesCallback
import com.calverex.sdk.aistream.bean.RecordParams
import com.calverex.smart.android.aistream.ThingStreamManager
import com.calverex.smart.android.aistream.data.StreamAudio
import com.calverex.smart.android.common.task.ThingExecutor
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.audioengine.ThingAIModelProviderManager
import com.calverex.smart.audioengine.ThingAudioEngineManager
import com.calverex.smart.audioengine.ThingVoiceDetectorManager
import com.calverex.smart.audioengine.api.ThingVoiceDetectorInterface
import com.calverex.smart.audioengine.callback.ThingAudioEngineListener
import com.calverex.smart.audioengine.callback.ThingVoiceDetectorListener
import com.calverex.smart.avlogger.ThingAvLoggerManager
import com.calverex.smart.sdk.ThingBaseSdk
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.LazyThreadSafetyMode

/**
 * 音频采集流程控制器
 *
 * 调用流程与建议初始化时机：
 * 1) 实例化获取：通过 [getInstance] 拿到单例。
 * 2) 初始化参数并创建检测器：
 *    - 初始化：[initEngine]（必要时会创建 VAD、开启引擎增益）。
 * 3) 启动录音采集：[startDetector]（内部会自动检测引擎是否初始化失败并回调错误）。
 * 4) 停止录音采集：[stopRecord]。
 * 5) 结束释放：[destroyDetector]
 */
class AudioDetectManager private constructor() {

    /**
     * Forwards detector events to currentDetectionListener, read at each event, so an event that
     * arrives while it is still null is dropped. For each frame with data it reads
     * currentRecordParams again to choose rate and channel.
     */
    val detectorListener: ThingVoiceDetectorListener = object : ThingVoiceDetectorListener {
        // Example: with sampleRate 48000 and channel 1, the 48000 Hz bytes go to onVoiceData, the
        // resampled 16000 Hz bytes are encoded or wrapped as StreamAudio labelled 16000, and
        // amplitudes are computed from the original bytes at 48000.
        override fun onVoiceData(voice: ByteArray?, voiceLength: Int, pcmType: Int) {
            // 通用模式：VAD 输出 PCM 原始数据
            if (voice != null && voiceLength > 0) {
                // 音频重采样逻辑
                // 从录音参数中获取期望采样率，默认为16000
                val expectedSampleRate = currentRecordParams?.sampleRate ?: 16000
                // 从录音参数中获取期望声道数，默认为1 (MONO)
                val expectedChannel = currentRecordParams?.channel ?: 1
                // 默认使用原始数据和长度
                var dataToProcess = voice
                // voiceLength, not voice.size, is the length used unless resampling replaces the
                // data, after which the returned array's size is used.
                var lengthToProcess = voiceLength
                // This is the rate the PCM fallback labels the audio with; it stays at the
                // requested rate when that rate is 16000 or lower, e.g. 8000 is neither resampled
                // nor relabelled.
                var finalSampleRate = expectedSampleRate

                // 采样率高于16000时，重采样到16000
                if (expectedSampleRate > 16000) {
                    L.d(TAG, "Resampling audio from $expectedSampleRate Hz to 16000 Hz")
                    // A null or empty result and a thrown exception end the frame the same way:
                    // the raw frame still reaches onVoiceData, but no StreamAudio and no amplitude
                    // callback is produced for it.
                    try {
                        // 调用Native方法进行PCM重采样
                        val resampledData = ThingStreamManager.getInstance().resamplePcm(
                            voice,               // 输入PCM数据
                            expectedSampleRate,  // 输入采样率
                            16000                // 输出采样率
                        )

                        // 检查重采样是否成功
                        if (resampledData != null && resampledData.isNotEmpty()) {
                            dataToProcess = resampledData
                            lengthToProcess = resampledData.size
                            finalSampleRate = 16000
                            L.v(TAG, "Resampled audio data length: ${resampledData.size}")
                        } else {
                            // 重采样失败，记录错误并跳过此帧
                            L.e(TAG, "Resampling failed, skipping this frame.")
                            // The return skips the StreamAudio and amplitude steps below for this
                            // frame only; the next frame tries resampling again.
                            currentDetectionListener?.onVoiceData(voice, voiceLength, pcmType)
                            return
                        }
                    } catch (e: Exception) {
                        LogUtils.logException("Exception during resampling: ", TAG, e)
                        currentDetectionListener?.onVoiceData(voice, voiceLength, pcmType)
                        return
                    }
                }

                // 始终发送原始 PCM 数据给调用者
                currentDetectionListener?.onVoiceData(voice, voiceLength, pcmType)

                // 尝试使用 Opus 编码，失败时降级为 PCM
                val encoder = opusEncoder
                // The local copy lets Kotlin smart-cast the encoder and keeps one instance for the
                // whole frame. An enabled encoder that returns null falls back to the same PCM
                // wrapper used when Opus is off or opusEncoder is null, so each frame that gets
                // here yields one StreamAudio.
                val streamAudio: StreamAudio = if (encoder?.isOpusEnabled() == true) {
                    // Opus 已启用，尝试编码
                    val opusAudio = encoder.encodeToStreamAudio(dataToProcess, lengthToProcess)
                    if (opusAudio != null) {
                        opusAudio
                    } else {
                        OpusEncoder.buildPcmStreamAudio(dataToProcess, lengthToProcess, finalSampleRate, expectedChannel)
                    }
                } else {
                    // Opus 未启用或未初始化，使用 PCM
                    OpusEncoder.buildPcmStreamAudio(dataToProcess, lengthToProcess, finalSampleRate, expectedChannel)
                }

                currentDetectionListener?.onStreamAudioData(streamAudio)

                // Handle amplitude callback
                handleAudioAmplitudes(voice, expectedSampleRate)
                // Without this return the frame would also hit the pass-through call below and
                // reach onVoiceData twice.
                return
            }
            // 数据异常或为空时直接透传
            currentDetectionListener?.onVoiceData(voice, voiceLength, pcmType)
        }

        override fun onVoiceDetected() {
            // 检测到有效语音开始，透传给上层
            currentDetectionListener?.onVoiceDetected()
        }

        override fun onVoiceEnd() {
            // 本段语音结束，透传给上层
            currentDetectionListener?.onVoiceEnd()
        }

        // Only the code is passed, so errorMessage takes its default of null; init failures, by
        // contrast, carry a message.
        override fun onErrorHappened(errorCode: Int) {
            // 底层错误统一透传给监听
            currentDetectionListener?.onVoiceDetectError(errorCode)
        }
    }

    /**
     * Created in createAndInitVAD only when params.enableOpus is set; destroyDetector releases it
     * and sets it to null.
     */
    private var opusEncoder: OpusEncoder? = null
    /**
     * Non-null from the create step in createAndInitVAD until the next destroyDetector; both
     * initEngine's fast path and needRecreateVAD treat null as needing a rebuild.
     */
    private var currentVADManager: ThingVoiceDetectorInterface? = null
    /**
     * Assigned only in startDetector's success callback; destroyDetector does not clear it, so it
     * stays in place until the next successful startDetector replaces it.
     */
    var currentDetectionListener: AudioDetectionListener? = null

    /**
     * Params the live detector was built with; set only at the end of a successful
     * createAndInitVAD and cleared by destroyDetector, so null means no configured detector.
     */
    @Volatile
    private var currentRecordParams: RecordParams? = null
    /**
     * Pairs of band count and callback. Registration first removes any pair holding the same
     * callback instance, so each callback appears at most once; the copy-on-write list lets
     * registration run while frames are processed.
     */
    private val amplitudeCallbacks = CopyOnWriteArrayList<Pair<Int, AudioAmplitudesCallback>>()

    /**
     * Checked twice around baseInitLock in initBaseAudioEngine; destroyDetector clears it, so the
     * base engine setup repeats on the next initialization.
     */
    @Volatile
    private var isBaseEngineInitialized = false
    private val baseInitLock = Any()

    /**
     * Set by initEngine before it submits background work and cleared when that work ends; while
     * true, further initEngine calls only queue their callbacks.
     */
    @Volatile
    private var isInitializing = false
    /**
     * Callbacks waiting on the in-flight initialization; guarded by synchronizing on the list
     * itself and drained by notifyCallbacks.
     */
    private val pendingCallbacks = mutableListOf<InitEngineCallback>()
    /**
     * Delivers amplitude results on the main looper.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Copies every other setting from the current params when a detector is configured, otherwise
     * uses Builder defaults, then goes through initEngine; if the result equals the current
     * params, the callback succeeds at once with no rebuild.
     */
    fun initPlayer(channel: Int, sampleRate: Int, callback: InitEngineCallback? = null){
        LogUtils.logDebugWithValues(channel, "initPlayer() called with channel: ", sampleRate, ", sampleRate: ", TAG)
        val newParams = currentRecordParams?.let { 
            it.copyWithNewAudioParams(sampleRate, channel)
        } ?: RecordParams.Builder()
            .sampleRate(sampleRate)
            .channel(channel)
            .build()
        initEngine(newParams, callback)

    }
    /**
     * 开始录音
     * @param params 录音参数
     * @param audioDetectionListener 音频处理监听
     */
    fun startDetector(params: RecordParams, audioDetectionListener: AudioDetectionListener) {
        L.d(TAG, "startDetector() called with params: $params")

        // The listener is installed and the detector started only inside onInitSuccess, which runs
        // either immediately when the fast path applies or later from the init work. On failure
        // the listener gets 39001 with the failure text and is never installed.
        initEngine(params, object : InitEngineCallback {
            override fun onInitSuccess() {
                L.d(TAG, "Audio engine ready, starting detector.")
                this@AudioDetectManager.currentDetectionListener = audioDetectionListener
                val vadManager = currentVADManager
                if (vadManager != null) {
                    vadManager.start(detectorListener)
                } else {
                    // This case should not be reached if initEngine logic is correct and onInitSuccess is called
                    val errorMsg = "startDetector() failed: currentVADManager is null after successful init."
                    L.e(TAG, errorMsg)
                    audioDetectionListener.onVoiceDetectError(39001, errorMsg)
                }
            }

            override fun onInitFailed(error: String) {
                L.e(TAG, "Audio engine initialization failed: $error")
                audioDetectionListener.onVoiceDetectError(39001, error)
            }
        })
    }

    /**
     * 停止录音
     */
    fun stopRecord(){
        L.d(TAG, "stopRecord()")
        // Only stops the detector; it, its params and the encoder are kept, so a later
        // startDetector with equal params takes the fast path and restarts the same detector. ret
        // is null when no detector exists.
        val ret = currentVADManager?.stop()
        L.i(TAG, "stopRecord() stop:$ret")
    }

    /**
     * 销毁VAD实例
     */
    fun destroyDetector() {
        L.d(TAG, "destroyDetector()")
        // 销毁资源
        currentVADManager?.let {
            // Stop is issued before destroy so a running detector is halted before it is released.
            it.stop()
            it.destroy()
        }
        currentVADManager = null
        opusEncoder?.destroy()
        opusEncoder = null
        // 重置所有状态，确保下次启动是干净的
        isBaseEngineInitialized = false
        // This runs inside the background init too: createAndInitVAD calls destroyDetector and
        // then sets both flags back to true so its rebuild can continue.
        isInitializing = false
        // A null value makes paramsEquals false, so the next initEngine cannot take the fast path.
        currentRecordParams = null
    }

    /**
     * For each handled frame the raw PCM arrives through onVoiceData and the encoded or wrapped
     * audio through onStreamAudioData; init errors use 39001 with a message, detector errors their
     * own code without one.
     */
    interface AudioDetectionListener {
        fun onStreamAudioData(streamAudio: StreamAudio)
        fun onVoiceData(voice: ByteArray?, voiceLength: Int, pcmType: Int)
        fun onVoiceDetected()
        fun onVoiceEnd()
        fun onVoiceDetectError(error: Int, errorMessage: String? = null)
    }

    /**
     * A request gets onInitSuccess or onInitFailed either from initEngine's fast path or from
     * notifyCallbacks.
     */
    interface InitEngineCallback {
        fun onInitSuccess()
        fun onInitFailed(error: String)
    }

    /**
     * Three outcomes: equal params with a live detector succeed at once; a call arriving while
     * work is in flight only queues its callback and gets that work's outcome; otherwise
     * background work sets up the base engine, rebuilds the detector if needed and notifies every
     * queued callback. A null callback still starts the work but hears nothing back.
     */
    fun initEngine(params: RecordParams, callback: InitEngineCallback? = null) {
        // Check if we can bypass initialization and return success immediately.
        // Bypass is possible if everything is already initialized and the new parameters are identical
        // to the currently used ones.
        if (isBaseEngineInitialized && currentVADManager != null && paramsEquals(currentRecordParams, params)) {
            L.d(TAG, "initEngine() called but engine already initialized with the same params.")
            callback?.onInitSuccess()
            return
        }

        // Add the callback to the queue for when initialization completes.
        callback?.let {
            synchronized(pendingCallbacks) { pendingCallbacks.add(it) }
        }

        // If initialization is already in progress, just return.
        // The new callback has been queued and will be handled.
        if (isInitializing) {
            L.d(TAG, "initEngine() is already in progress, callback added to pending list.")
            return
        }

        // If we reach here, we need to run the initialization work in the background.
        isInitializing = true
        L.i(TAG, "initEngine() starting orchestration in background thread.")
        ThingExecutor.getInstance().excutorCallerRunsPolicy {
            try {
                initBaseAudioEngine()
                // Any difference in a field paramsEquals compares rebuilds the whole detector;
                // there is no in-place update of a running one.
                if (needRecreateVAD(currentRecordParams, params)) {
                    L.i(TAG, "VAD recreation needed. Current params: $currentRecordParams, New params: $params")
                    createAndInitVAD(params)
                }
                // Cleared before notifying so a callback that calls initEngine again starts new
                // work instead of queuing onto the list being drained.
                isInitializing = false
                L.i(TAG, "initEngine() orchestration completed successfully.")
                notifyCallbacks(true)
            } catch (e: Throwable) {
                // Any Throwable lands here; destroyDetector tears down whatever part was built,
                // and each queued callback gets the message, or "Unknown error" when it has none.
                isInitializing = false
                L.e(TAG, "initEngine() orchestration failed: ${e.message}")
                e.printStackTrace()
                destroyDetector()
                notifyCallbacks(false, e.message ?: "Unknown error")
            }
        }
    }

    /**
     * Registers a callback to receive audio amplitude data.
     * @param parts The number of frequency bands to split the audio into.
     * @param callback The callback to receive the amplitude data.
     */
    fun registerAmplitudesCallback(parts: Int, callback: AudioAmplitudesCallback) {
        // Zero or negative band counts are logged and nothing is registered.
        if (parts <= 0) {
            LogUtils.logErrorWithCode(parts, "registerAmplitudesCallback: Invalid parts: ", TAG)
            return
        }
        // Removing by identity first lets a callback re-register with a new band count:
        // registering one callback with 10 and then 20 leaves one pair with 20.
        amplitudeCallbacks.removeAll { it.second === callback }
        amplitudeCallbacks.add(parts to callback)
        LogUtils.logDebugWithValues(parts, "registerAmplitudesCallback: parts=", amplitudeCallbacks.size, ", total=", TAG)
    }

    /**
     * Unregisters a previously registered audio amplitudes callback.
     * @param callback The callback to unregister.
     */
    fun unregisterAmplitudesCallback(callback: AudioAmplitudesCallback) {
        // Matches by reference identity, so an equal but distinct callback object stays
        // registered.
        amplitudeCallbacks.removeAll { it.second === callback }
        TlvUtils.logDebugWithIndex(amplitudeCallbacks.size, "unregisterAmplitudesCallback(callback), remaining=", TAG)
    }

    /**
     * Unregisters all registered audio amplitudes callbacks.
     */
    fun unregisterAmplitudesCallback() {
        // With the list empty, handleAudioAmplitudes returns at its empty check on the next frame.
        amplitudeCallbacks.clear()
        L.d(TAG, "unregisterAmplitudesCallback: clear all")
    }

    /**
     * Returns the detector from the last successful rebuild, or null before any build and after
     * destroyDetector.
     */
    fun getCurrentVADManager() = currentVADManager


    /**
     * The unlocked check skips the lock once setup is done; the locked check stops a thread that
     * waited on the lock from repeating setup. The flag is set only after every step succeeds, so
     * a failure leaves it false and the next attempt repeats all steps.
     */
    private fun initBaseAudioEngine() {
        // Use a lock to ensure thread-safe initialization.
        if (isBaseEngineInitialized) {
            return
        }
        synchronized(baseInitLock) {
            if (isBaseEngineInitialized) {
                return
            }
            L.i(TAG, "Initializing Base Audio Engine for the first time...")
            ThingAvLoggerManager.init()
            try {
                // A declared method named Builder is invoked with a null receiver, which
                // reflection allows only for a static method; any reflection or build failure is
                // rethrown as RuntimeException so initEngine's catch reports it.
                val builderCaller = ThingAudioEngineManager::class.java.getDeclaredMethod("Builder")
                val audioEngine = builderCaller.invoke(null) as ThingAudioEngineManager.Builder
                audioEngine.build()
                ThingAudioEngineManager.init(ThingBaseSdk.getApplication())
            } catch (t: Exception) {
                L.e(TAG, "initBaseAudioEngine() ThingAudioEngineManager builder build error:${t.message}")
                t.printStackTrace()
                throw RuntimeException("Failed to initialize audio engine manager builder: ${t.message}")
            }
            // This listener only logs errors; they reach neither AudioDetectionListener nor the
            // init callbacks.
            val baseAudioEngine = ThingAudioEngineManager.getInstance()
            baseAudioEngine.initAudioEngine(object : ThingAudioEngineListener() {
                override fun onError(errorCode: Int) {
                    LogUtils.logErrorWithCode(errorCode, "initBaseAudioEngine() audioEngine.onError : ", TAG)
                }
            })
            L.i(TAG, "Base Audio Engine initialized successfully.")
            isBaseEngineInitialized = true
        }
    }

    private fun buildVADInitJson(
        sampleRate: Int,
        channels: Int,
        codec: Int,
        level: Int,
        maxVoiceInMs: Int,
        noVoiceInMs: Int,
        audioInputSource: Int,
        playMode: Boolean,
        systemMode: Int
    ): String {
        // Plain concatenation with no escaping; every value is a number or boolean. Example: 16000
        // Hz mono at level 2 starts { "sampleRate": 16000,"channels": 1,"codec": 0,"level": 2.
        return buildString {
            append("{ \"sampleRate\": ").append(sampleRate)
            append(",\"channels\": ").append(channels)
            append(",\"codec\": ").append(codec)
            append(",\"level\": ").append(level)
            append(",\"maxVoiceInMS\": ").append(maxVoiceInMs)
            append(",\"noVoiceInMs\": ").append(noVoiceInMs)
            append(",\"audioInputSource\": ").append(audioInputSource)
            append(",\"playMode\": ").append(playMode)
            append(",\"systemMode\": ").append(systemMode)
            append(" }")
        }
    }

    @Throws(RuntimeException::class)
    private fun createAndInitVAD(params: RecordParams) {
        L.i(TAG, "Creating and initializing VAD with params: $params")
        // destroyDetector releases any previous detector and encoder but clears both init flags,
        // so they are set back to true next because this runs inside initEngine's work after the
        // base engine is up.
        destroyDetector()
        isBaseEngineInitialized = true
        isInitializing = true
        // If no detector is returned, create is skipped and the initialize call below throws
        // NullPointerException, which initEngine's catch reports as a failure.
        currentVADManager = ThingVoiceDetectorManager.getVoiceDetector()
        currentVADManager?.create()
        L.d(TAG, "VAD instance created.")
        // 根据声道数设置VAD参数
        val vadChannels = if (params.channel == 1) 1 else 2
        // Only channel 1 maps to mono; any other value, such as 0 or 4, is sent to the detector as
        // 2 channels.
        L.d(TAG, "VAD channels set to: $vadChannels")
        
        // 优先使用传入的模型路径，否则选择默认模型
        var vadLevel = 2
        
        // 检查传入的模型路径
        val vadModelPath = params.vadModelPath
        // Level 2 is used only when a given model path names an existing file; a null, empty or
        // missing path gives level 4.
        if (!vadModelPath.isNullOrEmpty() && File(vadModelPath).exists()) {
            // 使用传入的模型路径
            L.i(TAG, "Using provided VAD model.")
        } else {
            // 模型路径为空或文件不存在，使用默认模型
            vadLevel = 4
        }
        
        // 设置VAD模型路径（可能为空字符串）
        val finalVadModelPath = vadModelPath ?: ""
        // The provider gets the path even when the file check failed; a null path is passed as an
        // empty string.
        ThingAIModelProviderManager.getProvider().setSileroVADModel(finalVadModelPath)
        // 检查并设置DTLN AEC模型路径
        val aecModel1Path = params.aecModel1Path
        val aecModel2Path = params.aecModel2Path
        // DTLN AEC needs both model paths non-empty; file existence is not checked for them, and
        // the same flag drives the DTLN_AEC entry of the algorithm config.
        val dtlnAecEnabled = !aecModel1Path.isNullOrEmpty() && !aecModel2Path.isNullOrEmpty()
        if (dtlnAecEnabled) {

            ThingAIModelProviderManager.getProvider().setDTLNModelPaths(
                arrayOf(
                    aecModel1Path ?: "",
                    aecModel2Path ?: ""
                )
            )
            LogUtils.logInfoQuad("DTLN AEC enabled with models: ", params.aecModel1Path, ", ", params.aecModel2Path, TAG)
        }
        // vadInterval is sent as noVoiceInMs. Any non-zero result releases the detector and
        // throws, which initEngine turns into onInitFailed.
        val result = currentVADManager!!.initialize(buildVADInitJson(params.sampleRate, vadChannels, 0, vadLevel, params.maxVoiceInMs, params.vadInterval, params.audioInputSource, params.playMode, params.systemMode))
        if (result != 0) {
            destroyDetector()
            throw RuntimeException("VADManager initialize() returned false.")
        }
        L.i(TAG, "VADManager initialize result: $result")
        // 构建音频算法配置JSON
        val vadJson = buildString {
            // Plain aec is always disabled here, while DTLN_AEC follows dtlnAecEnabled.
            append("{\n")
            append("  \"anc\": {\n")
            append("    \"Enable\": ").append(params.enableANC).append(",\n")
            append("    \"Level\": ").append(params.ancLevel).append("\n")
            append("  },\n")
            append("  \"agc\": {\n")
            append("    \"Enable\": ").append(params.enableAGC).append("\n")
            append("  },\n")
            append("  \"aec\": {\n")
            append("    \"Enable\": false\n")
            append("  },\n")
            append("  \"Rnnoise\": {\n")
            append("    \"Enable\": ").append(params.enableRnnoise).append("\n")
            append("  },\n")
            append("\"DTLN_AEC\": {")
            append("    \"Enable\": ").append(dtlnAecEnabled).append("},")
            append("  \"vad\": {\n")
            append("    \"PreVoiceInMs\": ").append(params.vadPreVoice).append("\n")
            append("  }\n")
            append("}")
        }
        // The result is only logged, so a rejected algorithm config does not fail initialization.
        L.i(TAG, "VADManager enableAudioArichmetic result: ${currentVADManager?.enableAudioArichmetic(vadJson)}")
        // Initialize Opus encoder if enabled
        if (params.enableOpus) {
            // The encoder runs at the capture rate, capped at 16000, the rate that frames above 16000 are resampled to.
            opusEncoder = OpusEncoder().apply {
                init(
                    minOf(params.sampleRate, 16000),
                    params.channel,
                    params.bitrate,
                    params.frameDuration
                )
            }
        } else {
            opusEncoder?.destroy()
            opusEncoder = null
        }

        // Stored only after every step succeeded, so a failure at any point leaves
        // currentRecordParams null and the next initEngine rebuilds.
        currentRecordParams = params
        L.i(TAG, "VAD created and configured successfully.")
    }

    /**
     * 处理音频幅度回调
     * @param pcmData PCM音频数据
     * @param sampleRate 采样率
     */
    private fun handleAudioAmplitudes(pcmData: ByteArray, sampleRate: Int) {
        // 获取当前的回调列表副本，避免迭代过程中的并发修改
        val currentCallbacks = amplitudeCallbacks.toList()
        if (currentCallbacks.isEmpty()) {
            return
        }

        // 按 parts 分组，以便对每个不同的 parts 只执行一次计算
        val groupedCallbacks = currentCallbacks.groupBy({ it.first }, { it.second })

        // Callbacks sharing a band count share one native computation: callbacks with parts 10, 10
        // and 32 cause two computations, the first posted to both parts-10 callbacks.
        for ((parts, callbacksForParts) in groupedCallbacks) {
            try {
                // 执行计算
                val amplitudes = ThingStreamManager.getInstance().getFrequencyMagnitudesNative(
                    pcmData,
                    0,
                    pcmData.size,
                    sampleRate,
                    16, // Audio params
                    1024, // FFT params
                    parts // Magnitude params
                )

                // 在主线程中分发给所有使用此 parts 的回调
                mainHandler.post {
                    // Every callback in the group receives the same amplitudes array instance.
                    for (callback in callbacksForParts) {
                        callback.onSuccess(amplitudes)
                    }
                }
            } catch (e: Exception) {
                // A failure for one band count is logged and the loop goes on with the other
                // groups.
                LogUtils.logErrorPair("handleAudioAmplitudes error: ", e.message, TAG)
            }
        }
    }

    // 输出录音参数的变化
    private fun logParamDiff(old: RecordParams?, new: RecordParams) {
        // With no previous params there is nothing to compare, so only the new set is logged.
        if (old == null) {
            L.d(TAG, "logParamDiff(): old params null, new=$new")
            return
        }
        logParamChange("sampleRate", old.sampleRate, new.sampleRate)
        logParamChange("channel", old.channel, new.channel)
        logParamChange("vadModelPath", old.vadModelPath, new.vadModelPath)
        logParamChange("aecModel1Path", old.aecModel1Path, new.aecModel1Path)
        logParamChange("aecModel2Path", old.aecModel2Path, new.aecModel2Path)
        logParamChange("vadInterval", old.vadInterval, new.vadInterval)
        logParamChange("enableAGC", old.enableAGC, new.enableAGC)
        logParamChange("systemMode", old.systemMode, new.systemMode)
        logParamChange("ancLevel", old.ancLevel, new.ancLevel)
        logParamChange("enableANC", old.enableANC, new.enableANC)
        logParamChange("enableRnnoise", old.enableRnnoise, new.enableRnnoise)
        logParamChange("audioInputSource", old.audioInputSource, new.audioInputSource)
        logParamChange("playMode", old.playMode, new.playMode)
        logParamChange("maxVoiceInMs", old.maxVoiceInMs, new.maxVoiceInMs)
        logParamChange("enableOpus", old.enableOpus, new.enableOpus)
        logParamChange("opusBitrate", old.bitrate, new.bitrate)
        logParamChange("frameDuration", old.frameDuration, new.frameDuration)
    }

    private fun logParamChange(name: String, old: Any?, new: Any?) {
        // Null maps to an empty string before comparing, so null and empty paths count as
        // unchanged, matching paramsEquals.
        val o = old ?: ""
        val n = new ?: ""
        if (o != n) {
            L.d(TAG, "Param changed -> $name : old=$old , new=$new")
        }
    }

    /**
     * A missing detector forces a rebuild whatever the params; otherwise any inequality rebuilds
     * and logs which fields changed.
     */
    private fun needRecreateVAD(old: RecordParams?, new: RecordParams): Boolean {
        if (currentVADManager == null) {
            L.d(TAG, "needRecreateVAD(): currentVADManager is null -> true")
            return true
        }
        val same = paramsEquals(old, new)
        if (!same) {
            logParamDiff(old, new)
        }
        return !same
    }

    /**
     * The snapshot is taken and the list cleared before any callback runs, so a callback that
     * calls initEngine again queues into an empty list and is not invoked in this pass; callbacks
     * run while the list's lock is held.
     */
    private fun notifyCallbacks(success: Boolean, errorMsg: String = "") {
        synchronized(pendingCallbacks) {
            val iterator = pendingCallbacks.iterator()
            val snapshot = mutableListOf<InitEngineCallback>()
            while (iterator.hasNext()) {
                snapshot.add(iterator.next())
            }
            // Clear the original list for new requests
            pendingCallbacks.clear()

            if (success) {
                for (cb in snapshot) cb.onInitSuccess()
            } else {
                for (cb in snapshot) cb.onInitFailed(errorMsg)
            }
        }
    }

    /**
     * Null old params never match, so the first initialization always counts as a change; model
     * paths compare with null treated as empty. A RecordParams field left out here can neither
     * trigger a rebuild nor block the fast path.
     */
    private fun paramsEquals(old: RecordParams?, new: RecordParams): Boolean {
        if (old == null) return false
        return old.sampleRate == new.sampleRate &&
                old.channel == new.channel &&
                (old.vadModelPath ?: "") == (new.vadModelPath ?: "") &&
                (old.aecModel1Path ?: "") == (new.aecModel1Path ?: "") &&
                (old.aecModel2Path ?: "") == (new.aecModel2Path ?: "") &&
                old.vadInterval == new.vadInterval &&
                old.ancLevel == new.ancLevel &&
                old.enableAGC == new.enableAGC &&
                old.enableRnnoise == new.enableRnnoise &&
                old.enableANC == new.enableANC &&
                old.systemMode == new.systemMode &&
                old.vadPreVoice == new.vadPreVoice &&
                old.audioInputSource == new.audioInputSource &&
                old.playMode == new.playMode &&
                old.maxVoiceInMs == new.maxVoiceInMs &&
                old.enableOpus == new.enableOpus &&
                old.bitrate == new.bitrate &&
                old.frameDuration == new.frameDuration
    }

    companion object {
        private const val TAG = "ai_stream_AudioEngine"

        private const val DEFAULT_PARTS_COUNT = 10
        /**
         * 动态启用或禁用音频调试与数据导出功能
         *
         * 该方法允许在运行时开启或关闭音频处理模块中的调试日志、日志上报、
         * 日志文件写入以及音频 PCM 文件保存功能。
         *
         * @param enable 是否启用音频调试与导出功能。
         */
        @JvmStatic
        fun enableAudioDetectDump(enable: Boolean, dumpFolder: String?) {
            L.i(TAG, "enableAudioDetectDump enable: $enable, folder: $dumpFolder")
            // Any failure in logger setup is caught and logged, not thrown; the folder is applied
            // only when enabling with a non-empty path.
            runCatching {
                ThingAvLoggerManager.init()
                ThingAvLoggerManager.getInstance().enableDebug(enable)
                ThingAvLoggerManager.getInstance().enableLogReport(enable)
                ThingAvLoggerManager.getInstance().enableFileDump(enable)
                if (enable && !dumpFolder.isNullOrEmpty()) {
                    ThingAvLoggerManager.getInstance().setFileDumpFolder(dumpFolder)
                }
            }.onFailure {
                LogUtils.logErrorPair("enableAudioDetectDump error: ", it.message, TAG)
            }
        }

        /**
         * Created on first access under a lock, so every getInstance call returns the same
         * instance.
         */
        @JvmStatic
        val _instance: AudioDetectManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            AudioDetectManager()
        }

        @JvmStatic
        fun getInstance(): AudioDetectManager = _instance
    }

}
