/*
 * Manages one client's link to the AI stream service through the shared ThingStreamManager, keyed
 * by an endpoint id that connect derives from the client type and device id. The expected order is
 * setStreamListener, connect, createSession (which fetches an agent token first unless one is
 * given), then sending data or events. Most send methods first require isConnected, then post the
 * manager's completion onto the main thread through mainHandler. Event start, end and chat-break
 * calls keep ChatMetricsHelper and EventStateManager in step with what is sent. Recording runs
 * through AudioDetectManager with an optional WAV writer, and destroy closes every tracked session
 * and detaches the listener.
 */
package com.calverex.sdk.aistream

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.calverex.sdk.aistream.audio.AudioDetectManager
import com.calverex.sdk.aistream.audio.AudioPlayCallback
import com.calverex.sdk.aistream.audio.StreamPlayManager
import com.calverex.sdk.aistream.bean.RecordParams
import com.calverex.sdk.aistream.bean.ThingAgentTokenInfo
import com.calverex.sdk.aistream.business.AgentTokenRequestParams
import com.calverex.sdk.aistream.business.ThingStreamRequest
import com.calverex.sdk.aistream.helper.AudioDumpHelper
import com.calverex.sdk.aistream.helper.ChatMetricsHelper
import com.calverex.sdk.aistream.helper.ClearResourceHelper
import com.calverex.sdk.aistream.helper.ConnectMetricsHelper
import com.calverex.sdk.aistream.helper.EventStartOptions
import com.calverex.sdk.aistream.helper.EventStateManager
import com.calverex.sdk.aistream.helper.ImageUtils
import com.calverex.sdk.aistream.helper.LocalKeyHelper
import com.calverex.sdk.aistream.helper.WavFileUtils
import com.calverex.sdk.aistream.log.ThingStreamLogPrinter
import com.calverex.smart.android.aistream.ThingStreamConnectInfo
import com.calverex.smart.android.aistream.ThingStreamManager
import com.calverex.smart.android.aistream.bean.AgentInfo
import com.calverex.smart.android.aistream.bean.BizConfig
import com.calverex.smart.android.aistream.business.SessionCreateRequest
import com.calverex.smart.android.aistream.data.StreamAudio
import com.calverex.smart.android.aistream.data.StreamEvent
import com.calverex.smart.android.aistream.data.StreamFile
import com.calverex.smart.android.aistream.data.StreamImage
import com.calverex.smart.android.aistream.data.StreamText
import com.calverex.smart.android.aistream.data.StreamVideo
import com.calverex.smart.android.common.task.ThingExecutor
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.ThingSmartNetWork
import com.calverex.smart.android.network.http.BusinessResponse
import java.io.File
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicInteger

/**
 * AI Stream 管理类，负责连接、会话管理、音频录制与播放。
 */
class ThingAiStream
/**
 * 主构造函数
 */
private constructor() : IThingAiStream {
  /**
   * 内部流监听器
   */
  private val innerStreamListener = InnerStreamListener(this)

  /**
   * 是否正在录制
   */
  @Volatile
  internal var isRecording: Boolean = false

  /**
   * 音频播放标识
   */
  private var isPlayed = false

  /**
   * 连接信息
   */
  internal var mConnectInfo: ThingStreamConnectInfo? = null

  /**
   * 连接 id
   */
  internal var mConnectionId: String? = null

  // Endpoint key for every streamManager call. It is set by connect and also overwritten by
  // isConnected(clientType, deviceId), so calling that overload changes the target of all later
  // calls.
  private var mEndpointId: String? = null

  /**
   * 音频录制振幅回调
   */
  private var recordAmplitudesCallback: AudioAmplitudesCallback? = null

  /**
   * 流监听器
   */
  internal var streamListener: ThingAiStreamListener? = null

  /**
   * 是否为第一个音频包
   */
  @Volatile
  internal var isFirstAudioPacket: Boolean = true

  /**
   * WAV 文件处理工具类
   */
  internal  var wavFileUtils: WavFileUtils? = null

  /**
   * 当前录制音频的原始采样率
   */
  internal  var originalSampleRate: Int = 16000

  /**
   * 核心依赖 - 流管理器
   */
  private val streamManager: ThingStreamManager = ThingStreamManager.getInstance()

  /**
   * 核心依赖 - 流请求处理器
   */
  private val streamRequest: ThingStreamRequest = ThingStreamRequest

  /**
   * 活跃的会话 ID 集合
   */
  internal  var sessions: MutableSet<String> = CopyOnWriteArraySet<String>()

  /**
   * 会话 ID 与 solutionCode 的映射表
   */
  internal var sessionSolutionMap: ConcurrentHashMap<String, String> = ConcurrentHashMap<String, String>()

  /**
   * 当前 solutionCode
   */
  private var solutionCode: String = "default"

  /**
   * 主线程 Handler
   */
  internal val mainHandler: Handler = Handler(Looper.getMainLooper())

  /**
   * 连接指标统计助手
   */
  private var connectMetricsHelper: ConnectMetricsHelper? = null

  /**
   * 音频调试数据转储助手
   */
  internal val audioDumpHelper: AudioDumpHelper = AudioDumpHelper

  /**
   * 方法：构建事件 ID
   */
  fun generateEventId(sessionId: String, eventIdPrefix: String = EVENT_PREFIX): String {
    // take(8) returns the whole id when it is shorter than 8 characters, so this never throws. The
    // timestamp plus the per-instance sequence keeps ids apart even within one millisecond.
    val sessionPart = sessionId.take(8) // 取会话ID前8字符
    val timestamp = System.currentTimeMillis() // 毫秒级时间戳
    val seq = eventIdGenerator.getAndIncrement() // 自增序列
    // With sessionId "abcdef123456", the default prefix gives "android_event_abcdef12_<millis>_1".
    // A custom prefix "voice" gives "voice_android_abcdef12_<millis>_1", so the "_android_" infix
    // appears only for non-default prefixes.
    val eventId = if (eventIdPrefix == EVENT_PREFIX) {
      "${eventIdPrefix}_${sessionPart}_${timestamp}_${seq}"
    } else {
      "${eventIdPrefix}_android_${sessionPart}_${timestamp}_${seq}"
    }
    return eventId
  }

  /**
   * 事件 ID 生成器
   */
  private val eventIdGenerator = AtomicInteger(1)

  // The constructor is private, so newInstance is the only way to get an instance, and it also
  // does the shared setup.
  companion object {
    /**
     * 日志标签
     */
    private const val TAG = "ai_stream_ThingAiStreamManager"

    /**
     * 音频调试转储目录
     */
    private const val DUMP_DIR_AUDIO_DETECT = "ai-stream-detect-dump"
    // Default event-id prefix. generateEventId compares against it to choose between its two id
    // formats.
    private const val EVENT_PREFIX = "android_event"

    // Data channel names; startAudioRecording passes a channel string on to
    // AudioDetectionCallback, with null turned into "".
    const val DATA_CHANNEL_TEXT: String = "text"

    const val DATA_CHANNEL_AUDIO: String = "audio"

    const val DATA_CHANNEL_VIDEO: String = "video"

    const val DATA_CHANNEL_FILE: String = "file"
    const val DATA_CHANNEL_IMAGE: String = "image"

    // Reason code passed to streamManager.closeSession for every client-initiated close, both in
    // destroy and in closeSession.
    const val CLOSE_SESSION_BY_CLIENT: Int = 601
    const val DATA_CODE_AUDIO: String = "audio"
    // Codec value reported to StopRecordCallback.onSuccess for every stopped recording, together
    // with 16 bits and 1 channel.
    const val CODEC_WAV: Int = -1000

    /**
     * 创建 ThingAiStream 实例
     *
     * @return IThingAiStream 实例
     */
    @JvmStatic
    fun newInstance(): IThingAiStream {
      // The log printer is set on the process-wide ThingStreamManager each time an instance is
      // created, not once per process.
      val instance = ThingAiStream()
      ThingStreamManager.getInstance().setLogPrinter(ThingStreamLogPrinter)
      // 注册到资源清理助手，确保生命周期管理（防止内存泄漏）
      ClearResourceHelper.addAiStream(instance)
      // The dump flag from network config is applied only to audioDumpHelper here. The detector
      // dump directory is set only through enableAudioDump.
      val isAudioDump = ThingSmartNetWork.getAudioDump()
      instance.enableDumpHelper(isAudioDump)
      return instance
    }
  }

  /**
   * 注销连接和资源
   */
  @Synchronized
  override fun destroy() {
    // Synchronized so concurrent destroy calls do not interleave the session loop and the clearing
    // steps below.
    L.i(TAG, "destroy")
    audioDumpHelper.destroy()
    unregisterRecordAmplitudesCallback()
    // StreamPlayManager is torn down only if this instance ever started playback, which
    // startPlayAudio records in isPlayed.
    if (isPlayed) {
      StreamPlayManager.destroy()
    }
    // With connect info present, every tracked session is closed with code 601 and no callback.
    // The connection itself is not disconnected here, so disconnect must be called separately if
    // it should end.
    if (mConnectInfo != null) {
      for (sessionId in sessions) {
        EventStateManager.clearSession(sessionId)
        streamManager.closeSession(mEndpointId, sessionId, CLOSE_SESSION_BY_CLIENT, null)
      }
      streamManager.removeListener(mEndpointId, innerStreamListener)
    } else if (!TextUtils.isEmpty(mEndpointId)) {
      streamManager.removeListener(mEndpointId, innerStreamListener)
    }
    // State is cleared after the close loop, because that loop reads sessions and mEndpointId.
    mConnectionId = null
    sessions.clear()
    sessionSolutionMap.clear()
    unsetStreamListener()
    // Recording is stopped only when flagged as active, which mirrors stopRecordAndSendAudioData.
    if (isRecording) {
      // 停止录制
      AudioDetectManager.getInstance().stopRecord()
      isRecording = false
    }
    // Unregistering last lets ClearResourceHelper drop its reference once all teardown is done.
    ClearResourceHelper.removeAiStream(this)
  }

  /**
   * 关闭指定会话
   *
   * @param sessionId 要关闭的会话 ID
   * @param callback  关闭会话回调
   */
  override fun closeSession(sessionId: String, callback: StreamResultCallback?) {
    // Closing needs only connect info, not connected state, so it is attempted even while the link
    // is reconnecting.
    if (mConnectInfo != null) {
      streamManager.closeSession(mEndpointId, sessionId, CLOSE_SESSION_BY_CLIENT) { code: Int ->
        mainHandler.post {
          // 0 或 200 以上的返回码均视为关闭成功
          if (code == 0 || code >= 200) {
            L.i(TAG, "Session closed successfully: $sessionId")
            callback?.onSuccess()
          } else {
            callback?.onError(code, "Close session failed")
          }
        }
      }
    } else {
      L.i(TAG, "Not connected")
      // This error is delivered at once on the caller's thread, unlike the posted results above.
      // Every "Not connected" branch in this class behaves the same way.
      callback?.onError(39004, "Not connected")
    }
  }

  /**
   * 连接 AISpace 服务器
   *
   * @param clientType  客户端类型
   * @param deviceId    设备 ID
   * @param connectInfo 连接信息 JSON
   * @param callback    连接结果回调
   */
  override fun connect(clientType: Int, deviceId: String?, connectInfo: String?, callback: ConnectCallback?) {
    L.i(TAG, "connect clientType: $clientType, deviceId: $deviceId, connectInfo: $connectInfo")
    // Fails early with 39002 when no stream listener is set (only if a callback is given) or when
    // a device connect has no device id.
    if (!validateConnectionPrerequisites(clientType, deviceId, callback)) return
    // An empty local key is reported as a login problem (39001) and stops the connect before any
    // network work.
    val localKey = LocalKeyHelper.getLocalKey(clientType, deviceId)
    if (TextUtils.isEmpty(localKey)) {
      callback?.onError(39001, "Invalid login status")
      return
    }
    // The endpoint id is derived before the state check so that the "Already connected" branch and
    // getState look at the right endpoint.
    mEndpointId = LocalKeyHelper.getEndpointId(clientType, deviceId)
    // A new connect starts unless connect info exists and the manager reports state 3, the same
    // value isConnected treats as connected.
    if (mConnectInfo == null || getState() != 3) {
      // A fresh metrics helper is created for each attempt. It is cleared only on a successful
      // socket connect.
      connectMetricsHelper = ConnectMetricsHelper()
      connectMetricsHelper?.connectStart()
      // Caller-supplied connect info JSON is used when it parses to a non-null bean. A parse
      // failure is only logged and falls through to fetching connect info from the server.
      if (!TextUtils.isEmpty(connectInfo)) {
        try {
          val connectInfoBean = JSON.parseObject(connectInfo, ThingStreamConnectInfo::class.java)
          if (connectInfoBean != null) {
            handleConnectionWithInfo(connectInfoBean, clientType, localKey, callback)
            return
          }
        } catch (e: Exception) {
          L.e(TAG, "Failed to parse connectInfo: " + e.message)
        }
      }
      requestConnectionInfo(clientType, deviceId, localKey, callback)
    } else {
      L.i(TAG, "Already connected")
      // Returns the manager's current connection id, or "" if it has none.
      callback?.onSuccess(getConnectionId(mEndpointId))
    }
  }

  /**
   * 验证连接前提条件
   */
  private fun validateConnectionPrerequisites(clientType: Int, deviceId: String?, connectCallback: ConnectCallback?): Boolean {
    // Because this check needs a non-null callback, connect(…, null) proceeds even without a
    // stream listener.
    if (streamListener == null && connectCallback != null) {
      connectCallback.onError(39002, "Please register stream listener first")
      return false
    }
    // Client type 1 is the device connect used by connectWithDevice, and it needs a non-empty
    // device id. Other types may pass null.
    if (clientType == 1 && TextUtils.isEmpty(deviceId)) {
      connectCallback?.onError(39002, "Device ID cannot be empty")
      return false
    }
    return true
  }

  /**
   * 使用提供的 ThingStreamConnectInfo 处理连接建立
   */
  internal fun handleConnectionWithInfo(connectInfo: ThingStreamConnectInfo, clientType: Int, localKey: String?, connectCallback: ConnectCallback?) {
    // The local key and client type are written into the bean and kept as mConnectInfo.
    // requestAgentToken later reads clientType from it, with 3 selecting the highway token
    // request.
    connectInfo.localKey = localKey
    connectInfo.clientType = clientType
    mConnectInfo = connectInfo
    connectMetricsHelper?.atopEnd(connectInfo)
    // isConnected now sees the new mConnectInfo, so this asks the manager whether the endpoint is
    // already in state 3, for example a connection made by another instance.
    if (isConnected()) {
      L.i(TAG, "Already connected")
      // When reusing a live connection no connect event will arrive, so the listener is attached
      // and onConnected is called by hand after the callback.
      streamManager.addListener(mEndpointId, innerStreamListener)
      mConnectionId = getConnectionId(mEndpointId)
      connectCallback?.onSuccess(mConnectionId ?: "")
      innerStreamListener.onConnected(mConnectionId ?: "")
    } else {
      // The timestamp and connection-info providers are registered for the endpoint before connect
      // so the manager can use them during the handshake.
      streamManager.setTimestampProvider(
        mEndpointId, StreamTimestampProvider.getInstance()
      )
      streamManager.setConnectionInfoProvider(
        mEndpointId, streamRequest
      )
      connectMetricsHelper?.socketStart()
      L.i(TAG, "Connecting to stream with username: $mEndpointId")
      // innerStreamListener is handed to connect and receives stream events; the completion lambda
      // only reports the connect result on the main thread.
      streamManager.connect(mEndpointId, connectInfo, innerStreamListener) { code: Int ->
        mainHandler.post {
          if (code == 0) {
            connectMetricsHelper?.socketEnd()
            connectMetricsHelper?.connectEnd()
            connectMetricsHelper = null
            L.i(TAG, "Connected successfully")
            // The id is read from the manager when the completion runs, not from mConnectionId.
            connectCallback?.onSuccess(getConnectionId(mEndpointId))
          } else {
            L.e(TAG, "Connection failed with error code: $code")
            connectCallback?.onError(code, "Connection failed")
          }
        }
      }
    }
  }

  /**
   * 以 App 身份连接 AISpace 服务器
   *
   * @param callback 连接结果回调
   */
  override fun connectWithApp(callback: ConnectCallback?) {
    L.i(TAG, "connectWithApp")
    // Client type 2 with no device id and no preset connect info, so connect info is always
    // requested from the server unless a connection already exists.
    connect(2, null, null, callback)
  }

  /**
   * 以设备身份连接 AISpace 服务器
   *
   * @param deviceId 待连接的设备 Id
   * @param callback 连接结果回调
   */
  override fun connectWithDevice(deviceId: String, callback: ConnectCallback?) {
    L.i(TAG, "connectWithDevice deviceId: " + deviceId)
    // Client type 1, which validateConnectionPrerequisites requires to have a non-empty device id.
    connect(1, deviceId, null, callback)
  }

  override fun requestAgentToken(requestParams: AgentTokenRequestParams, listener: Business.ResultListener<ThingAgentTokenInfo>) {
    // solutionCode is stored before any check, even if the request then fails. createSession later
    // copies this value into sessionSolutionMap.
    solutionCode = requestParams.aiSolutionCode
    val connectInfo = mConnectInfo
    // Client type 3 takes the highway request, which needs no apiVersion or ownerId.
    if (connectInfo != null && connectInfo.clientType == 3) {
      L.i(TAG, "requestAgentToken as developer")
      streamRequest.requestAgentTokenByHighway(requestParams.api, requestParams.aiSolutionCode, requestParams.extParams, listener)
    } else if (connectInfo != null) {
      // Other client types need both fields. Otherwise onFailure is called synchronously with
      // errorCode "39002".
      if (requestParams.apiVersion.isNullOrEmpty() || requestParams.ownerId.isNullOrEmpty()) {
        L.w(TAG, "requestAgentToken apiVersion or ownerId is empty")
        val response = BusinessResponse()
        response.errorCode = "39002"
        response.errorMsg = "apiVersion or ownerId is empty"
        listener.onFailure(response, null, requestParams.api)
      } else {
        streamRequest.requestAgentToken(
          requestParams.api,
          requestParams.apiVersion,
          requestParams.ownerId,
          requestParams.aiSolutionCode,
          requestParams.extParams,
          listener
        )
      }
    } else {
      // Only a missing connect info is checked here, not connected state. That check is left to
      // createSession.
      L.w(TAG, "Not connected, cannot request agent token")
      val response = BusinessResponse()
      response.errorCode = "39004"
      response.errorMsg = "Not connected, connect info is null"
      listener.onFailure(response, null, requestParams.api)
    }
  }

  /**
   * 使用代理令牌创建会话
   */
  internal fun handleAgentTokenForSession(agentToken: ThingAgentTokenInfo, userData: String?,
    reuseDataChannel: Boolean, sessionCallback: SessionCallback?) {
    L.i(TAG, "handleAgentTokenForSession: " + agentToken.getBizConfig()?.sendData)
    // Each session gets a random UUID and is added to sessions before the server confirms it, so
    // destroy will try to close it even if creation fails.
    val sessionId = UUID.randomUUID().toString()
    sessions.add(sessionId) // 记录会话 ID

    // The external cache dir is preferred, falling back to the internal cache. The "ai-stream"
    // subfolder path is passed as the session's file directory.
    val fileId = ThingSmartNetWork.getAppContext().getExternalCacheDir()?.absolutePath
      ?: ThingSmartNetWork.getAppContext().getCacheDir().absolutePath
    val file = File(fileId, "ai-stream")
    val fileDir = file.absolutePath

    createSession(sessionId, agentToken, fileDir, userData, reuseDataChannel, sessionCallback)
  }

  /**
   * 判断会话是否有效，未指定会话 ID 时视为有效
   */
  internal fun hasValidSession(sessionId: String?): Boolean {
    // A null or empty id counts as valid. Any other id is valid only once the private
    // createSession has mapped it to a solution code.
    if (sessionId.isNullOrEmpty()) {
      return true
    }
    return sessionSolutionMap.containsKey(sessionId)
  }

  /**
   * 请求连接信息
   */
  private fun requestConnectionInfo(clientType: Int, deviceId: String?, localKey: String?, connectCallback: ConnectCallback?) {
    // The response is handled by ConnectionInfoListener, which receives the callback, this
    // instance, the client type and the local key.
    connectMetricsHelper?.atopStart()
    streamRequest.requestConnectInfo(clientType, deviceId, ConnectionInfoListener(connectCallback,this,clientType,localKey))
  }

  /**
   * 请求代理令牌后创建会话
   *
   * @param requestParams 代理令牌请求参数
   * @param userData      附加用户数据
   * @param callback      会话创建回调
   */
  override fun createSession(requestParams: AgentTokenRequestParams, userData: String?, callback: SessionCallback?) {
    // The connection is checked before the token request, and again inside the private
    // createSession once the token has arrived.
    if (!isConnected()) {
      L.i(TAG, "Not connected")
      callback?.onError(39004, "Not connected")
    } else {
      // CreateSessionTokenListener receives the token result together with this instance and
      // userData.
      requestAgentToken(requestParams,CreateSessionTokenListener(callback,this,userData))
    }
  }

  /**
   * 使用已有代理令牌创建会话
   *
   * @param bizTag            业务标识
   * @param agentToken        代理令牌
   * @param userData          用户数据
   * @param reuseDataChannel  是否复用数据通道
   * @param callback          会话创建回调
   */
  override fun createSession(bizTag: Long, agentToken: ThingAgentTokenInfo, userData: String?, reuseDataChannel: Boolean, callback: SessionCallback?) {
    // bizTag is only logged and is not passed on.
    L.i(TAG, "createSession bizTag: $bizTag, reuseDataChannel: $reuseDataChannel")
    if (!isConnected()) {
      L.i(TAG, "Not connected")
      callback?.onError(39004, "Not connected")
    } else {
      handleAgentTokenForSession(agentToken, userData, reuseDataChannel, callback)
    }
  }

  /**
   * 组装会话参数并向流管理器发起会话创建
   */
  private fun createSession(sessionId: String, agentToken: ThingAgentTokenInfo, fileDir: String, userData: String?,
    reuseDataChannel: Boolean, sessionCallback: SessionCallback?) {
    // Checked again because this can run after an asynchronous token request, by which time the
    // link may have dropped.
    if (!isConnected()) {
      L.i(TAG, "Not connected")
      sessionCallback?.onError(39004, "Not connected")
      return
    }
    // Maps the new session to the solution code from the latest requestAgentToken, or "default" if
    // none was made.
    sessionSolutionMap[sessionId] = solutionCode
    // Invalid userData JSON does not fail the session. It is logged and replaced with an empty
    // object.
    val userDataJson: JSONObject = try {
      if (!userData.isNullOrEmpty()) {
        JSON.parseObject(userData)
      } else {
        JSONObject()
      }
    } catch (e: Exception) {
      L.w(TAG, "Invalid userData json: " + userData + ", error: " + e.message)
      JSONObject()
    }
    // sessionAttributes 可能是 JSON 对象，也可能是 JSON 字符串
    val attributes = userDataJson.get("sessionAttributes")
    // Example: userData {"sessionAttributes":"{\"a\":1}"} yields the attributes {"a":1}. A value
    // that is neither an object nor a string is replaced by an empty object.
    val sessionAttributes: MutableMap<String, Any> = if (attributes is JSONObject) {
      attributes
    } else if (attributes is String) {
      try {
        JSON.parseObject(attributes)
      } catch (e: Exception) {
        JSONObject()
      }
    } else {
      JSONObject()
    }
    // Always sets tts.order.supports, overwriting any caller value for that key, then stores the
    // attributes back as an object even if they arrived as a string.
    sessionAttributes.put("tts.order.supports",
      "[{\"container\":\"pcm\",\"channels\":1,\"bitDepth\":\"16\",\"bitRate\":\"32000\",\"format\":\"mp3\",\"sampleRate\":16000}]")
    userDataJson.put("sessionAttributes", sessionAttributes)
    val token = agentToken.getAgentToken()
    val bizCode = agentToken.getBizConfig().bizCode
    // The token's send and receive data lists are copied to arrays for BizConfig.
    val sendData = agentToken.getBizConfig().sendData.toTypedArray()
    val revData = agentToken.getBizConfig().revData.toTypedArray()
    val bizConfig = BizConfig(bizCode, sendData, revData)
    val agentInfo = AgentInfo(token, bizConfig)
    val request = SessionCreateRequest(sessionId, agentInfo, userDataJson.toJSONString(), fileDir, reuseDataChannel)
    // CreateSessionCompletion receives this instance and the callback to handle the result of
    // session creation.
    streamManager.createSession(mEndpointId, request, CreateSessionCompletion(this, sessionCallback))
  }

  /**
   * 断开与 AISpace 服务器的连接
   *
   * @return 断开操作返回的状态码
   */
  override fun disconnect(): Int {
    // Returns 0 without calling the manager when no connect info exists. Otherwise it returns the
    // manager's code. mConnectInfo and sessions are left unchanged.
    L.i(TAG, "disconnect")
    return if (mConnectInfo != null) {
      L.i(TAG, "Disconnecting from stream.")
      streamManager.disconnect(mEndpointId)
    } else 0
  }

  /**
   * 启用或禁用音频调试
   */
  override fun enableAudioDump(enable: Boolean) {
    // Toggles both the send/play dump helper and the detector dump. Disabling passes a null
    // directory.
    enableDumpHelper(enable)
    val dumpDir = if (enable) {
      val externalCacheDir = ThingSmartNetWork.getAppContext().getExternalCacheDir()?.absolutePath
        ?: ThingSmartNetWork.getAppContext().getCacheDir().absolutePath
      File(externalCacheDir, DUMP_DIR_AUDIO_DETECT).absolutePath
    } else null
    AudioDetectManager.enableAudioDetectDump(enable, dumpDir)
  }

  // Only the dump helper is toggled here, which is all newInstance applies.
  private fun enableDumpHelper(enable: Boolean) {
    L.i(TAG, "enableAudioDump enable: $enable")
    audioDumpHelper.setEnabled(enable)
  }

  /**
   * 获取连接 ID 字符串
   *
   * @param endpointId 端点 ID
   */
  override fun getConnectionId(endpointId: String?): String {
    // Maps a missing connection id to "", so callers never receive null.
    return streamManager.getConnectionId(endpointId) ?: ""
  }

  /**
   * 获取连接状态
   *
   * @return 连接状态
   */
  override fun getState(): Int {
    // Reports 0 before any connect info exists. Otherwise it reports the manager's state, where 3
    // means connected.
    return if (mConnectInfo == null) {
      0
    } else {
      streamManager.getState(mEndpointId)
    }
  }

  /**
   * 初始化音频录制器
   *
   * @param callback 初始化结果回调
   */
  override fun initAudioRecorder(callback: StreamResultCallback?) {
    // Uses the builder's default recording parameters.
    val recordParams = RecordParams.Builder().build()
    initAudioRecorder(recordParams, callback)
  }

  /**
   * 判断是否已连接
   *
   * @return true 已连接；false 未连接
   */
  fun isConnected(): Boolean {
    if (mConnectInfo == null) {
      return false
    }
    // Connected means connect info is present and the manager state is exactly 3.
    return streamManager.getState(mEndpointId) == 3
  }

  /**
   * 通知网络状态变化
   */
  fun onNetworkChanged(networkType: Int) {
    // Forwards the network type for the current endpoint, passing null as the third argument.
    streamManager.networkPathChanged(mEndpointId, networkType, null)
  }

  /**
   * 注册录音音量变化回调
   *
   * @param parts    振幅分段数
   * @param callback 振幅回调
   */
  override fun registerRecordAmplitudesCallback(parts: Int, callback: AudioAmplitudesCallback) {
    // A parts value of 0 or less is only logged. The callback is neither registered nor notified.
    if (parts <= 0) {
      L.e(TAG, "Invalid parts: $parts")
      return
    }
    // Only the latest callback is kept, so unregisterRecordAmplitudesCallback detaches only that
    // one.
    recordAmplitudesCallback = callback
    AudioDetectManager.getInstance().registerAmplitudesCallback(parts, callback)
  }

  /**
   * 释放音频播放器资源
   */
  override fun releaseAudioPlayer() {
    L.i(TAG, "releaseAudioPlayer")
    StreamPlayManager.releaseAudioPlayer()
  }

  /**
   * 发送音频数据
   *
   * @param sessionId 会话 ID
   * @param data      音频数据
   * @param callback  结果回调
   */
  override fun sendAudioData(sessionId: String, data: StreamAudio, callback: StreamResultCallback?) {
    // The send is recorded in metrics, sized by the payload length or 0 for a null payload, before
    // the connection check, so it is counted even when the send is refused.
    val bytes = data.payload
    ChatMetricsHelper.audioSendStart(sessionId, bytes?.size ?: 0)
    data.sessionId = sessionId
    if (isConnected()) {
      // A negative timestamp asks for auto-stamping from StreamTimestampProvider. A timestamp of 0
      // or more is sent as given.
      if (data.timestamp < 0L) {
        data.timestamp = StreamTimestampProvider.getInstance().currentTimestamp
      }
      // The dump write happens in the completion, before posting and whatever the result code,
      // tagged with the session's current start and server event ids.
      streamManager.sendAudioData(mEndpointId, data) { code: Int ->
        audioDumpHelper.writeAudio(sessionId, data.payload, EventStateManager.getStartEventId(sessionId),
          EventStateManager.getActiveServerEventId(sessionId))
        mainHandler.post {
          if (code == 0) {
            callback?.onSuccess()
          } else {
            callback?.onError(code, "Send audio data failed")
          }
        }
      }
    } else {
      L.i(TAG, "Not connected, cannot send audio data")
      callback?.onError(39004, "Not connected")
    }
  }

  /**
   * 根据 sessionId、eventType 和 eventId 发送事件
   *
   * @param event    事件对象
   * @param callback 结果回调
   */
  override fun sendEvent(event: StreamEvent, callback: StreamResultCallback?) {
    val eventId = event.eventId
    val sessionId = event.sessionId
    val eventType = event.eventType
    L.i(TAG, "sendEvent sessionId: " + sessionId + ", eventId: " + eventId + ", type: " + eventType)
    if (!isConnected()) {
      L.i(TAG, "Not connected, cannot send event")
      callback?.onError(39004, "Not connected")
    } else {
      // Local event state is updated before sending: type 0 starts metrics and client state, 2
      // marks the client end, and 4 drops metrics and marks a client chat break. Other types
      // change no state.
      when (eventType) {
        0 -> {
          val solutionCode = sessionSolutionMap.get(sessionId) ?: ""
          ChatMetricsHelper.startClientEvent(eventId, sessionId, solutionCode)
          EventStateManager.markClientStart(sessionId, eventId)
        }

        2 -> EventStateManager.markClientEnd(sessionId, eventId)
        4 -> {
          ChatMetricsHelper.removeMetrics(eventId)
          EventStateManager.markClientChatBreak(sessionId, eventId)
        }
      }
      streamManager.sendEvent(
        mEndpointId, eventType, eventId, sessionId, event.payload,
        event.userData,  { code : Int ->
          mainHandler.post {
            if (code == 0) {
              // On success only type 2 closes the client-event metrics.
              if (eventType == 2) {
                ChatMetricsHelper.clientEventEnd(eventId)
              }
              callback?.onSuccess()
            } else {
              // Any failure, for any type, drops metrics and marks a server chat break for the
              // event.
              ChatMetricsHelper.removeMetrics(eventId)
              EventStateManager.markServerChatBreak(sessionId, eventId)
              callback?.onError(code, "Send event failed")
            }
          }
        }
      )
    }
  }

  /**
   * 发送文本数据
   *
   * @param sessionId 会话 ID
   * @param data      文本数据
   * @param callback  结果回调
   */
  override fun sendTextData(sessionId: String, data: StreamText, callback: StreamResultCallback?) {
    // Follows the same pattern as the other senders: stamp the session id, require a connection,
    // and post the result to the main thread.
    L.i(TAG, "sendTextData sessionId: " + sessionId + ", data: " + data)
    data.sessionId = sessionId
    if (isConnected()) {
      streamManager.sendTextData(mEndpointId, data) { code: Int ->
        mainHandler.post {
          if (code == 0) {
            callback?.onSuccess()
          } else {
            callback?.onError(code, "Send text data failed")
          }
        }
      }
    } else {
      L.i(TAG, "Not connected, cannot send text data")
      callback?.onError(39004, "Not connected")
    }
  }

  /**
   * 发送视频数据
   *
   * @param sessionId 会话 ID
   * @param data      视频数据
   * @param callback  结果回调
   */
  override fun sendVideoData(sessionId: String, data: StreamVideo, callback: StreamResultCallback?) {
    // Same flow as sendTextData, for video frames.
    L.i(TAG, "sendVideoData sessionId: " + sessionId + ", data: " + data)
    data.sessionId = sessionId
    if (isConnected()) {
      streamManager.sendVideoData(mEndpointId, data) { code: Int ->
        mainHandler.post {
          if (code == 0) {
            callback?.onSuccess()
          } else {
            callback?.onError(code, "Send video data failed")
          }
        }
      }
    } else {
      L.i(TAG, "Not connected, cannot send video data")
      callback?.onError(39004, "Not connected")
    }
  }

  /**
   * 发送文件数据
   *
   * @param sessionId 会话 ID
   * @param data      文件数据
   * @param callback  结果回调
   */
  override fun sendFileData(sessionId: String, data: StreamFile, callback: StreamResultCallback?) {
    L.i(TAG, "sendFileData sessionId: $sessionId")
    data.sessionId = sessionId
    // No connection check is made here. The manager's synchronous return code is checked instead.
    val result = streamManager.sendFileData(mEndpointId, data) { code: Int ->
      mainHandler.post {
        if (code == 0) {
          callback?.onSuccess()
        } else {
          callback?.onError(code, "Send file data failed")
        }
      }
    }
    // A non-zero return code is reported at once on the caller's thread, separately from the
    // posted completion.
    if (result != 0) {
      callback?.onError(result, "Send file data failed with code: $result")
    }
  }

  /**
   * 发送图片数据
   *
   * @param sessionId 会话 ID
   * @param filePath  图片文件路径
   * @param userData  用户数据
   * @param callback  结果回调
   */
  override fun sendImageData(sessionId: String, filePath: String, userData: String?, callback: StreamResultCallback?) {
    // Wraps a file path into a StreamImage so that the path-based branch below handles it.
    val streamImage = StreamImage()
    streamImage.filePath = filePath
    streamImage.userData = userData
    sendImageData(sessionId, streamImage, callback)
  }

  /**
   * 发送图片数据，支持本地文件、https 地址或原始数据
   *
   * @param sessionId 会话 ID
   * @param data      图片数据
   * @param callback  结果回调
   */
  override fun sendImageData(sessionId: String, data: StreamImage, callback: StreamResultCallback?) {
    // Sources are tried in this order: file path, then https URL, then raw payload. The first
    // present one wins, and no connection check is made on any branch.
    L.i(TAG, "sendImageData sessionId: $sessionId")
    data.sessionId = sessionId
    val filePath = data.filePath
    if(!TextUtils.isEmpty(filePath)) {
      // 在后台线程压缩为 JPEG 后再发送
      ThingExecutor.getInstance().excutorCallerRunsPolicy {
        // Compression and sending run inside the executor task. Only the callbacks are posted to
        // the main thread.
        val result = ImageUtils.compressImageToJpeg(filePath)
        // A failed compression is reported as 39013 on the main thread, and nothing is sent.
        if (result == null) {
          mainHandler.post {
            callback?.onError(39013, "Image compression failed")
          }
        } else {
          L.i(TAG, "sendImageData filePath: $filePath")
          // The path is cleared so only the compressed bytes are sent. Format 1 and the compressed
          // image's dimensions replace any values the caller set.
          data.filePath = null
          // 将压缩后的字节数组赋值给 payload 字段
          data.payload = result.imageData
          data.width = result.width
          data.height = result.height
          data.format = 1
          streamManager.sendImageData(mEndpointId, data) { code: Int ->
            mainHandler.post {
              if (code == 0) {
                callback?.onSuccess()
              } else {
                callback?.onError(code, "Send image data failed")
              }
            }
          }
        }
      }
      return
    }
    val imageUrl = data.imageUrl
    if (!imageUrl.isNullOrEmpty()) {
      if (!imageUrl.startsWith("https")) {
        callback?.onError(39002, "Image URL must start with https")
        return
      }
      // URL images are accepted only with format 1 or 2.
      if (data.format != 2 && data.format != 1) {
        callback?.onError(39002, "Unsupported image format")
        return
      }
      val imageUrl2 = data.imageUrl
      val format = data.format
      val width = data.width
      val height = data.height
      L.i(TAG, "sendImageData imageUrl: " + imageUrl2 + ", format: " + format + ", width: " + width + ", height: " + height)
      streamManager.sendImageData(mEndpointId, data) { code: Int ->
        mainHandler.post {
          if (code == 0) {
            callback?.onSuccess()
          } else {
            callback?.onError(code, "Send image data failed")
          }
        }
      }
      return
    }
    val payload = data.payload
    // Raw bytes need a non-empty payload and positive dimensions. For example, 100 bytes with
    // width 0 fails with 39002.
    if (payload == null || payload.isEmpty() || data.height <= 0 || data.width <= 0) {
      callback?.onError(39002, "Image data is empty or invalid height/width")
    } else {
      val bytesLen = payload.size
      val format = data.format
      val width = data.width
      val height = data.height
      L.i(TAG, "sendImageData payload size: " + bytesLen + ", format: " + format + ", width: " + width + ", height: " + height)
      streamManager.sendImageData(mEndpointId, data) { code: Int ->
        mainHandler.post {
          if (code == 0) {
            callback?.onSuccess()
          } else {
            callback?.onError(code, "Send image data failed")
          }
        }
      }
    }
  }

  /**
   * 设置流监听器
   *
   * @param listener 监听回调
   */
  override fun setStreamListener(listener: ThingAiStreamListener) {
    L.i(TAG, "setStreamListener")
    // Must be set before connect when a connect callback is passed, or
    // validateConnectionPrerequisites rejects the connect.
    streamListener = listener
  }

  private fun startEvent(eventId: String, sessionId: String, userData: String?, eventStartCallback: EventStartCallback) {
    // sessionUuid holds the solution code mapped to the session, and "" is used when the session
    // is unknown.
    val sessionUuid = sessionSolutionMap.get(sessionId)
    ChatMetricsHelper.startClientEvent(eventId, sessionId, sessionUuid ?: "")
    EventStateManager.markClientStart(sessionId, eventId)
    // Metrics and client-start state are recorded before sending. A failure rolls them back by
    // dropping the metrics and marking a client chat break.
    streamManager.sendEventStart(mEndpointId, eventId, sessionId, userData) { code: Int ->
      mainHandler.post {
        if (code == 0) {
          eventStartCallback.onSuccess(eventId)
        } else {
          ChatMetricsHelper.removeMetrics(eventId)
          EventStateManager.markClientChatBreak(sessionId, eventId)
          eventStartCallback.onError(code, "Send event start failed")
        }
      }
    }
  }

  /**
   * 开始播放音频
   *
   * @param audio    StreamAudio 对象
   * @param callback 音频播放回调
   */
  override fun startPlayAudio(audio: StreamAudio, callback: AudioPlayCallback) {
    // Plays without deleting the audio file afterwards.
    startPlayAudio(false, audio, callback)
  }

  /**
   * 开始录制音频并发送音频数据
   *
   * @param sessionId     会话 ID
   * @param dataChannel   数据通道
   * @param userData      用户数据
   * @param recordParams  录音参数，为空时使用默认参数
   * @param saveSendAudio 是否保存发送音频文件
   * @param callback      录音结果回调
   */
  override  fun startRecordAndSendAudioData(sessionId: String, dataChannel: String?, userData: String?, recordParams: RecordParams?,
    saveSendAudio: Boolean, callback: StreamResultCallback?) {
    L.i(TAG, "startRecordAndSendAudioData sessionId: " + sessionId + ", dataChannel: " + dataChannel)
    if (!isConnected()) {
      callback?.onError(39004, "Not connected")
    } else {
      // Missing record params fall back to defaults. The stop handler lets AudioDetectionCallback
      // end the recording through stopRecordAndSendAudioData, using the channel it reports.
      startAudioRecording(sessionId, dataChannel, recordParams ?: RecordParams.Builder().build(), saveSendAudio, callback) { channel, stopCallback ->
        stopRecordAndSendAudioData(
          sessionId, channel, userData, stopCallback
        )
      }
    }
  }

  /**
   * 使用默认录音参数开始录制音频并发送音频数据
   *
   * @param sessionId   会话 ID
   * @param dataChannel 数据通道
   * @param userData    用户数据
   * @param callback    录音结果回调
   */
  override fun startRecordAndSendAudioData(sessionId: String, dataChannel: String?, userData: String?, callback: StreamResultCallback?) {
    // Uses default record params and does not save the sent audio.
    startRecordAndSendAudioData(sessionId, dataChannel, userData, RecordParams.Builder().build(), false, callback)
  }

  /**
   * 开始录制音频。
   *
   * @param recordParams  录音参数
   * @param saveSendAudio 是否保存发送音频文件
   * @param resultCallback   录音结果回调
   * @param stopHandler   停止录制时的处理
   */
  private fun startAudioRecording(sessionId: String, dataChannel: String?, recordParams: RecordParams, saveSendAudio: Boolean, resultCallback: StreamResultCallback?, stopHandler: (String?, StreamResultCallback?) -> Unit) {
    L.i(TAG, "startAudioRecording sessionId: " + sessionId + ", code: " + dataChannel + ", saveAudio: " + saveSendAudio)
    // The first-packet flag and WAV writer are reset before the detector starts, so a new
    // recording never appends to the previous file.
    isFirstAudioPacket = true
    isRecording = true
    wavFileUtils = null
    // The detection callback carries the session, params, stop handler, channel (null becomes "")
    // and result callback.
    AudioDetectManager.getInstance().startDetector(recordParams, AudioDetectionCallback(saveSendAudio, this, sessionId, recordParams, stopHandler, dataChannel.orEmpty(), resultCallback))
  }

  /**
   * 开始播放音频
   *
   * @param autoDelete 是否播放后自动删除音频文件
   * @param audio      StreamAudio 对象
   * @param callback   音频播放回调
   */
  override fun startPlayAudio(autoDelete: Boolean, audio: StreamAudio, callback: AudioPlayCallback) {
    // Marks that playback was used, so destroy will also tear down StreamPlayManager.
    isPlayed = true
    audioDumpHelper.onPlayPrepare(audio.filePath)
    L.i(TAG, "startPlayAudio audio: $audio")
    // The auto-delete setting is applied to the shared StreamPlayManager before this audio starts.
    StreamPlayManager.autoDeleteFile(autoDelete)
    // Wraps the caller's callback so that each playback event reaches the dump helper first,
    // tagged with the audio's session id.
    StreamPlayManager.startPlayAudio(audio, object : AudioPlayCallback {
        override fun onPlayError(errorCode: Int, errorMessage: String) {
          audioDumpHelper.onPlayError(audio.sessionId, errorCode, errorMessage)
          callback.onPlayError(errorCode, errorMessage)
        }

        override fun onPlayFinish() {
          audioDumpHelper.onPlayFinish(audio.sessionId)
          callback.onPlayFinish()
        }

        override fun onPlayStart() {
          audioDumpHelper.onPlayStart(audio.sessionId)
          callback.onPlayStart()
        }
      })
  }

  /**
   * 停止播放音频
   */
  override fun stopPlayAudio(): Int {
    L.i(TAG, "stopPlayAudio")
    audioDumpHelper.onPlayStop()
    // Returns StreamPlayManager's status code unchanged.
    return StreamPlayManager.stopPlayAudio()
  }

  /**
   * 停止录制音频
   */
  override fun stopRecordAndSendAudioData(sessionId: String, dataChannel: String?, userData: String?, callback: StreamResultCallback?) {
    // Adapts the plain result callback to the StopRecordCallback form.
    stopRecordAndSendAudioData(sessionId, dataChannel, userData, StopRecordCallbackAdapter(callback))
  }

  /**
   * 停止录制
   */
  override fun stopRecordAndSendAudioData(sessionId: String, dataChannel: String?, userData: String?, callback: StopRecordCallback?) {
    L.i(TAG, "stopRecordAndSendAudioData sessionId: " + sessionId + ", dataChannel: " + dataChannel)
    // The detector is stopped only while recording, so repeated calls are harmless.
    if (isRecording) {
      AudioDetectManager.getInstance().stopRecord()
      isRecording = false
    }
    // closeWavFile returns the saved path. The path is null when no WAV writer exists, for example
    // when sent audio was not saved.
    val savedFilePath = wavFileUtils?.closeWavFile()
    wavFileUtils = null
    if (savedFilePath != null) {
      L.i(TAG, "Recording stopped. File saved to: $savedFilePath")
    } else {
      L.i(TAG, "Recording stopped. No file was saved.")
    }
    // Success is always reported, even if nothing was recording. It gives the path (possibly
    // null), codec -1000, originalSampleRate, 16 bits and 1 channel.
    callback?.onSuccess(savedFilePath,CODEC_WAV,originalSampleRate,16,1)
  }

  /**
   * 取消录音音量变化回调监听
   */
  override fun unregisterRecordAmplitudesCallback() {
    // Does nothing when no callback is registered, so destroy can call it unconditionally.
    recordAmplitudesCallback?.let {
      AudioDetectManager.getInstance().unregisterAmplitudesCallback(it)
      recordAmplitudesCallback = null
    }
  }

  /**
   * 取消监听
   */
  override fun unsetStreamListener() {
    L.i(TAG, "unsetStreamListener")
    streamListener = null
  }

  /**
   * 初始化音频录制器
   *
   * @param recordParams 音频录制参数
   * @param callback     监听回调
   */
  override fun initAudioRecorder(recordParams: RecordParams, callback: StreamResultCallback?) {
    // InitAudioEngineCallback receives this instance and the caller's callback to report engine
    // setup.
    AudioDetectManager.getInstance().initEngine(recordParams,InitAudioEngineCallback(this,callback))
  }

  /**
   * 判断是否已连接
   *
   * @param clientType 客户端类型
   * @param deviceId 设备 ID
   * @return true 已连接；false 未连接
   */
  override fun isConnected(clientType: Int, deviceId: String?): Boolean {
    // Overwrites mEndpointId, mConnectionId and the listener registration for this endpoint. It is
    // a way to attach to a connection another instance already made.
    mEndpointId = LocalKeyHelper.getEndpointId(clientType, deviceId)
    // An empty endpoint id returns false with no listener added.
    if (TextUtils.isEmpty(mEndpointId)) {
      return false
    }
    mConnectionId = streamManager.getConnectionId(mEndpointId)
    streamManager.addListener(mEndpointId, innerStreamListener)
    val isConnected = streamManager.isConnected(mEndpointId)
    // Adopts the manager's connect info only if none is set yet, which lets later send calls pass
    // their isConnected checks.
    if (isConnected && mConnectInfo == null) {
      mConnectInfo = streamManager.getConnectInfo(mEndpointId)
      L.i(TAG, "Connected to stream: $mConnectInfo")
    }
    return isConnected
  }

  /**
   * 打断指定事件，并停止播放
   *
   * @param eventId   事件 ID
   * @param sessionId 会话 ID
   * @param userData  用户数据
   * @param callback  结果回调
   */
  override fun sendEventChatBreak(eventId: String, sessionId: String, userData: String?, callback: StreamResultCallback?) {
    // The default interruption also stops audio playback.
    sendEventChatBreak(eventId, sessionId, userData, true, callback)
  }

  /**
   * 打断指定事件
   *
   * @param eventId   事件 ID
   * @param sessionId 会话 ID
   * @param userData  用户数据
   * @param stopPlay  是否停止音频播放
   * @param callback  结果回调
   */
  override fun sendEventChatBreak(eventId: String, sessionId: String, userData: String?, stopPlay: Boolean, callback: StreamResultCallback?) {
    L.i(TAG, "sendEventChatBreak sessionId: " + sessionId + ", userData: " + userData)
    // Recording is stopped first with no callback, even when the link is down, so local capture
    // always ends on a break.
    stopRecordAndSendAudioData(sessionId, null, userData, null as StopRecordCallback?)
    if (stopPlay) {
      stopPlayAudio()
    }
    if (isConnected()) {
      chatBreakEvent(eventId, sessionId, userData, callback)
    } else {
      L.i(TAG, "Not connected, cannot send event chat break")
      callback?.onError(39004, "Not connected")
    }
  }

  /**
   * 打断指定事件
   */
  private fun chatBreakEvent(eventId: String, sessionId: String, userData: String?, resultCallback: StreamResultCallback?) {
    // Metrics are dropped and the client break is marked before sending. They are not restored if
    // the send fails.
    ChatMetricsHelper.removeMetrics(eventId)
    EventStateManager.markClientChatBreak(sessionId, eventId)
    streamManager.sendEventChatBreak(mEndpointId, eventId, sessionId, userData) { code: Int ->
      mainHandler.post {
        if (code == 0) {
          resultCallback?.onSuccess()
        } else {
          resultCallback?.onError(code, "Send event chat break failed")
        }
      }
    }
  }

  /**
   * 发送事件结束通知
   *
   * @param eventId   事件 ID
   * @param sessionId 会话 ID
   * @param userData  用户数据
   * @param callback  结果回调
   */
  override fun sendEventEnd(eventId: String, sessionId: String, userData: String?, callback: StreamResultCallback?) {
    // Same shape as the other event senders: check the connection, then send.
    L.i(TAG, "sendEventEnd sessionId: " + sessionId + ", userData: " + userData)
    if (isConnected()) {
      endEvent(eventId, sessionId, userData, callback)
    } else {
      L.i(TAG, "Not connected, cannot send event end")
      callback?.onError(39004, "Not connected")
    }
  }

  /**
   * 结束指定事件
   */
  private fun endEvent(eventId: String, sessionId: String, userData: String?, resultCallback: StreamResultCallback?) {
    // The client end and the end of the audio dump are recorded before sending. Success then
    // closes the metrics, and failure drops them.
    EventStateManager.markClientEnd(sessionId, eventId)
    audioDumpHelper.onAudioSendEnd(sessionId, eventId)
    streamManager.sendEventEnd(mEndpointId, eventId, sessionId, userData) { code: Int ->
      mainHandler.post {
        if (code == 0) {
          ChatMetricsHelper.clientEventEnd(eventId)
          resultCallback?.onSuccess()
        } else {
          ChatMetricsHelper.removeMetrics(eventId)
          resultCallback?.onError(code, "Send event end failed")
        }
      }
    }
  }

  /**
   * 发送事件启动通知，事件 ID 自动生成。
   *
   * @param sessionId 会话 ID
   * @param userData  用户数据
   * @param callback  事件启动回调
   */
  override fun sendEventStart(sessionId: String, userData: String?, callback: EventStartCallback) {
    L.i(TAG, "sendEventStart sessionId: " + sessionId + ", userData: " + userData)
    // Uses the default prefix, so the id takes the form android_event_<first 8
    // chars>_<millis>_<seq>.
    val eventId = generateEventId(sessionId)
    sendEventStart(eventId, sessionId, userData, callback)
  }

  /**
   * 发送事件启动通知。
   *
   * @param eventId   事件id
   * @param sessionId 会话 ID
   * @param userData  用户数据
   * @param eventCallback  事件启动回调
   */
  private fun sendEventStart(eventId: String, sessionId: String, userData: String?, eventCallback: EventStartCallback) {
    L.i(TAG, "sendEventStart eventId: " + eventId + " sessionId: " + sessionId + ", userData: " + userData)
    // Shared by both public sendEventStart variants after the event id has been decided.
    if (isConnected()) {
      startEvent(eventId, sessionId, userData, eventCallback)
    } else {
      L.i(TAG, "Not connected, cannot send event start")
      eventCallback.onError(39004, "Not connected")
    }
  }
  /**
   * Convenience API: use the given eventId or build one from the prefix, then send.
   */
  override fun sendEventStart(options: EventStartOptions, callback: EventStartCallback) {
    // The session id must have at least 9 characters. For example, "abcd1234" (8) fails with
    // 39002, while "abcd12345" passes.
    if (options.sessionId.length < 9) {
      callback.onError(39002, "Session ID is too short")
      return
    }
    val presetEventId = options.eventId
    // A preset event id is used verbatim. Otherwise a non-empty prefix selects the custom-prefix
    // id format, and no prefix selects the default format.
    val eventId = if (presetEventId.isNullOrEmpty()) {
      val prefix = options.eventIdPrefix
      if (!prefix.isNullOrEmpty()) {
        generateEventId(options.sessionId, prefix)
      } else {
        generateEventId(options.sessionId)
      }
    } else {
      presetEventId
    }
    // The user data sent with the start event comes from options.buildUserData().
    sendEventStart(eventId, options.sessionId, options.buildUserData(), callback)
  }
}
