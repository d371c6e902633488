/*
 * Keeps closed mini-app instances alive on the main thread so they can be reopened later. offer
 * runs a chain of checks, then places the instance in an LRU cache with an expiry timer.
 * attachFromCache moves it out into detachedApps and stops the timer, and removeFromCache, expiry
 * or eviction destroys it. The strategy comes from remote gray-release config; it is re-read at
 * construction, on login and logout, and on every offer, and each change resizes or prunes the
 * LRU. Entries are keyed by miniAppId plus panelId through keyFor, and the asserts expect an
 * instance to sit in the LRU or in detachedApps, not both.
 */
package com.zenlanex.smart.gzlminiapp.core.cache

import android.app.ActivityManager
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil
import com.zenlanex.smart.gzlminiapp.core.difflayer.DiffLayerBasicEventHandler
import com.zenlanex.smart.gzlminiapp.core.framework.JsFrameworkVersion
import com.zenlanex.smart.gzlminiapp.core.tangram.GZLMiniAppCacheRule
import com.zenlanex.smart.gzlminiapp.core.track.GZLBasicTrackUtils
import com.zenlanex.smart.gzlminiapp.core.track.GZLMiniAppTrackUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.version.GZLMiniAppVersion
import com.zenlanex.smart.gzlminiapp.core.view.bean.MiniPageBean
import com.zenlanex.smart.gzlminiapp.gzllogmanager.bean.GZLLogErrorCode
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnLoginEvent

/**
 * The LRU reports dropped entries to this manager through its listener, and onMiniAppEvicted
 * destroys each one.
 */
class MiniAppCacheManager :
  MiniAppLruCache.MiniAppEvictedListener, Loggable {

  /**
   * Every Loggable override at the bottom of the class delegates to this tag.
   */
  private val tag = Tag("MiniAppCacheManager")

  /**
   * 缓存策略
   */
  data class CacheStrategy(
    val enabled: Boolean,
    val maxTimeAliveSecond: Long,
    val maxInstance: Int,
    val excludeContainerVersions: List<String>,
    val excludeMiniAppList: List<String>
  ) {
    // All-zero strategy. It is the initial value and the result whenever config turns caching off;
    // refreshCacheStrategy compares against it by data-class equality.
    companion object {
      val DISABLED = CacheStrategy(false, 0, 0, emptyList(), emptyList())
    }

    // Parsed once per strategy instance; entries that JsFrameworkVersion.parse turns into null are
    // dropped silently.
    internal val parsedExcludeContainerVersions: List<JsFrameworkVersion> by lazy {
      excludeContainerVersions.mapNotNull { JsFrameworkVersion.parse(it) }
    }

    // Returns false when the current version itself cannot be parsed. Example: with exclude list
    // ["3.2.0"], "3.2.7" matches on major 3 and minor 2 and is rejected, while "3.3.0" is allowed.
    // An empty list allows any parseable version.
    internal fun isContainerVersionAllowed(containerVersion: String): Boolean {
      val parsedContainerVersion = JsFrameworkVersion.parse(containerVersion)
        ?: return false

      val containsContainerVersion = parsedExcludeContainerVersions.any {
        // 判断需要排除的版本是否和目标版本匹配, 匹配上主副版本即可, 不取末位版本
        it.major == parsedContainerVersion.major &&
          it.minor == parsedContainerVersion.minor
      }
      if (containsContainerVersion) {
        return false
      }

      return true
    }
  }

  /**
   * 将 LRU 退出的 MiniApp 实例销毁.
   */
  override fun onMiniAppEvicted(cachedMiniApp: CachedMiniApp, reason: String) {
    // The reason string from the LRU is passed into the destroy message.
    cachedMiniApp.destroy("Evicted due to $reason")
  }

  /**
   * LRU 缓存
   * @see [CachedMiniApp]
   */
  private val lruCache: MiniAppLruCache by lazy {
    // Built lazily on the main looper, so the assertInLooper checks used throughout expect
    // main-thread access; this manager is passed as the eviction listener.
    MiniAppLruCache(Looper.getMainLooper(), this)
  }

  /**
   * Shared by runOnMainThread and by every CachedMiniApp created in offer for its timer.
   */
  private val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

  /**
   * 缓存策略
   * 来自 [refreshCacheStrategy]
   */
  private var cacheStrategy: CacheStrategy = CacheStrategy.DISABLED

  /**
   * 从缓存取出(attach)的 [CachedMiniApp] 会在 [detachedApps] 暂时保留, 直到它再次加入缓存或被移除
   */
  private val detachedApps = LinkedHashMap<String, CachedMiniApp>()

  /**
   * On the main thread the strategy is refreshed here synchronously, otherwise it is posted, and
   * until then cacheStrategy stays DISABLED.
   */
  init {
    runOnMainThread { refreshCacheStrategy() }

    // 登录状态更新后刷新 CacheStrategy
    GZLWrapper.registerLoginEventCallbacks(
      object: OnLoginEvent {
        override fun onLogout() {
          runOnMainThread {
            refreshCacheStrategy()
          }
        }

        override fun onLogin() {
          runOnMainThread { refreshCacheStrategy() }
        }

      }
    )
  }

  /**
   * 尝试将 MiniApp 实例添加到缓存中, 返回是否成功
   */
  fun offer(miniApp: MiniApp, pageStack: List<MiniPageBean>): Boolean {
    // Must run on the main thread. The refresh below then runs inline, so every check sees the
    // latest strategy.
    assertInMainThread("offer")

    assert_(pageStack.isNotEmpty()) { emptyPageStackMessage }

    // 生成缓存唯一 key
    val key = keyFor(miniApp.miniAppId, miniApp.panelId) ?: return false

    // 确保 LRU 缓存中不存在当前的 miniApp 实例
    assert_(lruCache.getCachedApp(key) == null) {
      "Offered ${describeApp(miniApp)} is already in lru cache"
    }

    // 判断当前 MiniApp 能否加入缓存
    // 如果能, 且缓存中存在脱离实例, 则重新填充缓存, 否则创建新实例并填充缓存
    // 如果不能, 则尝试销毁缓存中的实例
    if (isEnabled(LogType.I)) logI("Is miniapp cacheable?")
    // Checks run in order and the first failing one decides; the debug switch comes first and so
    // overrides even the config switch.
    val cacheable = run {
      // 触发配置拉取
      runOnMainThread {
        refreshCacheStrategy()
      }

      // DTools 开关
      val debugSwitch = if (GZLWrapper.isAppDebug()) GZLDebugUtil.loadDToolsData()?.memCache else null
      // Read only in debug builds. A non-null value, true or false, is returned directly and skips
      // every later check.
      if (debugSwitch != null) {
        if (isEnabled(LogType.I)) logI("No! - debugSwitch=$debugSwitch")
        return@run debugSwitch
      }

      // 配置开关
      if (!cacheStrategy.enabled) {
        if (isEnabled(LogType.I)) logI("No! - disabled")
        return@run false
      }

      // 判断视图是否已渲染
      if (miniApp.isVisible) {
        if (isEnabled(LogType.I)) logI("No! - view has not rendered")
        return@run false
      }

      // 判断 RAM 是否足够
      val model = Build.HARDWARE
      // 模拟器放宽判断
      if (model != "goldfish" && model != "ranchu") {
        val context = GZLMiniAppUtil.getAppContext()
        val memInfo = ActivityManager.MemoryInfo()
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        activityManager.getMemoryInfo(memInfo)
        val totalMemory = memInfo.totalMem

        // The threshold is 3 * 1024 * 1024 * 1024 = 3,221,225,472 bytes of totalMem; the
        // comparison is strict, so a device reporting exactly that amount is rejected.
        val supported3GRam = totalMemory > (3 * 1024) * 1024 * 1024L
        if (!supported3GRam) {
          if (isEnabled(LogType.I)) logI("No! - memory unsupported")
          return@run false
        }
      }

      // 判断是否 IDE debug
      miniApp.miniAppId?.let { miniAppId ->
        if (GZLDebugUtil.getBoolOverride(miniAppId)) {
          if (isEnabled(LogType.I)) logI("No! - is IDE debug")
          return@run false
        }
      }

      // 仅正式环境可缓存
      if (GZLMiniAppUtil.getMiniAppEnvType(miniApp.miniAppInfo) != 0) {
        if (isEnabled(LogType.I)) logI("No! - not product")
        return@run false
      }

      // Per-mini-app opt-out taken from its own config.
      if (miniApp.miniAppConfig?.isDisableCache == true) {
        if (isEnabled(LogType.I)) logI("No! - disabled by mini app")
        return@run false
      }

      // 判断一级页面路由是否变化
      if (
        miniApp.miniAppConfig?.isCachePageStack != true &&
        pageStack.getOrNull(0)?.path?.let { Uri.parse(it).path } != miniApp.contextManager.extraBundle?.getString("path")?.let {
          Uri.parse(it).path
        }
      ) {
        // Reached when the mini app does not cache its page stack and the first page's path
        // differs from the launch path in extraBundle. Uri.path drops the query, so
        // "pages/index?a=1" and "pages/index?b=2" both compare as "pages/index", and both sides
        // null also count as equal.
        if (isEnabled(LogType.I)) {
          logI("No! - entry path changed: ${pageStack.getOrNull(0)?.path?.let(Uri::parse)
            ?.path}, ${miniApp.contextManager.extraBundle?.getString("path")?.let(Uri::parse)?.path}")
        }
        return@run false
      }

      // 判断容器版本与缓存版本是否匹配
      if (!cacheStrategy.isContainerVersionAllowed(GZLMiniAppVersion.getContainerVersion())) {
        if (isEnabled(LogType.I)) logI("No! - unsupported container version: ${GZLMiniAppVersion.getContainerVersion()}")
        return@run false
      }

      // 唯一码黑名单
      if (miniApp.miniAppId in cacheStrategy.excludeMiniAppList) {
        if (isEnabled(LogType.I)) logI("No! - blacklisted")
        return@run false
      }

      // 检查是否存在同层渲染的视图
      val pageManager = DiffLayerBasicEventHandler.instance.getPageManager(
        miniApp.miniAppId, miniApp.panelId
      )
      // Walks every page id in the stack. The first view found either blocks caching or, when
      // isDiffViewCacheable is set, break@pages leaves both loops and caching goes ahead.
      if (pageManager != null) {
        pages@ for (page in pageStack) {
          val ids = page.ids ?: continue
          for (id in ids) {
            val view = pageManager.getPage(id as String?)?.views
            if (!view.isNullOrEmpty()) {
              if (miniApp.miniAppConfig?.isDiffViewCacheable == true) {
                // 允许同层视图缓存
                break@pages
              }

              if (isEnabled(LogType.I)) logI("No! - has diff layer view")
              return@run false
            }
          }
        }
      }

      if (isEnabled(LogType.I)) logI("Yes!")
      return@run true
    }

    // Stays true only when the instance ends up in the LRU; it drives both the return value and
    // the tracking below.
    var result = true

    if (cacheable) {
      if (isEnabled(LogType.I)) logI("Adding ${describeApp(miniApp)} to cache")

      // 取出已 attach 的实例
      var cachedApp = detachedApps.remove(key)

      // 缓存上限为 0 时无法加入
      if (lruCache.maxSize <= 0) {
        // Capacity is 0 after refreshCacheStrategy disabled caching or rejected the container
        // version. cacheable can still be true here when the debug switch forces it.
        if (isEnabled(LogType.W)) logW("Can't add ${describeApp(miniApp)} to lruCache")
        // 无法保留实例
        result = false

        // 销毁独立实例
        cachedApp?.destroy("Can't add ${describeApp(miniApp)} to lruCache")
      } else {
        // A detached instance is put back as the same CachedMiniApp object under its key.
        // Otherwise a new one is built whose expiry callback hands it to lruCache.evictEntry.
        if (cachedApp != null) {
          // 重新添加独立实例
          lruCache.addEntry(cachedApp, key)
          if (isEnabled(LogType.D)) logD("Added detaching instance of ${describeApp(miniApp)} in lru cache")
        } else {
          // 创建新实例
          cachedApp = CachedMiniApp(key, miniApp, mainHandler, object : CachedMiniApp.ExpireListener {
            override fun onCacheExpired(cachedMiniApp: CachedMiniApp) {
              // 从 LRU 移出
              lruCache.evictEntry(cachedMiniApp)
            }
          }).also {
            lruCache.addEntry(it, key)
            if (isEnabled(LogType.D)) logD("Created cached instance of ${describeApp(miniApp)} in lru cache")
          }
        }

        // 更新缓存有效期
        cachedApp.updateTimeout(cacheStrategy.maxTimeAliveSecond * 1000, false)

        // 标记为 detached 并开启定时器
        val cachedAppMiniApp = cachedApp.miniApp
        // The timeout was just stored with false while the timer flag was off. It is applied again
        // with true once timerActive is set, for example 600 seconds giving 600000 ms. The assert
        // expects no timer active yet.
        cachedApp.assert_(!cachedApp.timerActive) { onDetached }
        if (cachedApp.isEnabled(LogType.D)) {
          cachedApp.logD("MiniApp (${cachedAppMiniApp.miniAppId}, ${cachedAppMiniApp.panelId}) detached")
        }
        cachedAppMiniApp.logManager?.log(
          GZLLogErrorCode.SAVECACHE_SUCCESS,
          "save info to cache.",
          mapOf(
            "extraId" to (cachedAppMiniApp.panelId ?: ""),
            "cacheKey" to cachedApp.cacheKey
          )
        )
        // attachFromCache asserts this flag is set and clears it again.
        cachedApp.timerActive = true
        cachedApp.updateTimeout(cachedApp.timeoutMillis, true)

        // 添加一级页面栈信息
        cachedApp.pageStack.updateStack(pageStack)
      }
    } else {
      // The instance cannot return to the LRU, so any detached copy under this key is destroyed
      // rather than left in detachedApps.
      result = false

      // 不可缓存, 销毁已 attach 的实例
      detachedApps.remove(key)?.destroy("${describeApp(miniApp)} becomes non-cacheable")
    }

    // Tracking events are sent only when the instance actually entered the cache.
    if (result) {
      val eventProperties = LinkedHashMap<String, Any?>()
      GZLMiniAppTrackUtils.trackParams[miniApp.miniAppId]?.let {
        eventProperties.putAll(it)
      }
      GZLBasicTrackUtils.trackEvent("3eb3f2e3682133eb21032687a9b7d1d2", eventProperties)
      GZLMiniAppTrackUtils.traceEventWithParams("enter_memoryCache",miniApp,null)
    }
    return result
  }

  /**
   * 将 miniApp 实例从缓存中移除或销毁
   */
  fun removeFromCache(cachedMiniApp: CachedMiniApp) {
    // Main-thread only, like offer and attachFromCache.
    assertInMainThread("removeFromCache")

    // evictEntry returns true when the entry was in the LRU. Otherwise the detached map is tried,
    // and an instance found in neither is left alone.
    if (lruCache.evictEntry(cachedMiniApp)) {
      return
    }

    // 销毁独立实例
    detachedApps.remove(cachedMiniApp.cacheKey)?.destroy("Remove from cache")
  }

  /**
   * 从缓存中取出实例并标记为 attached
   */
  fun attachFromCache(cachedMiniApp: CachedMiniApp) {
    // Removes the entry by identity rather than by key, iterating linkedMap directly so no
    // eviction callback fires and the instance survives.
    val miniApp = cachedMiniApp.miniApp
    assertInMainThread("attachFromCache")

    // remove from lru
    lruCache.assertInLooper("remove")
    var removed = false
    val iterator = lruCache.linkedMap.entries.iterator()
    while (iterator.hasNext()) {
      val entry = iterator.next()
      if (entry.value !== cachedMiniApp) {
        continue
      }
      if (lruCache.isEnabled(LogType.V)) {
        lruCache.logV("[REMOVE] ${entry.key}=${describeApp(miniApp)}")
      }
      iterator.remove()
      removed = true
      break
    }

    // 添加回活跃实例 map 中
    val cacheKey = cachedMiniApp.cacheKey
    // If the instance was not in the LRU, the assert reports it and the detached bookkeeping and
    // timer stop below are skipped.
    assert_(removed) {
      "Attaching ${describeApp(miniApp)} is not in lru cache"
    }

    if (removed) {
      assert_(!detachedApps.containsKey(cacheKey)) {
        "${describeApp(miniApp)} is already attached"
      }
      detachedApps[cacheKey] = cachedMiniApp

      // offer set timerActive when caching, so an entry taken from the LRU is expected to have it
      // set.
      cachedMiniApp.assert_(cachedMiniApp.timerActive) { onAttached }
      if (cachedMiniApp.isEnabled(LogType.D)) cachedMiniApp.logD("MiniApp (${miniApp.miniAppId}, ${miniApp.panelId}) attached")
      miniApp.logManager?.log(
        GZLLogErrorCode.QUERYCACHE_SUCCESS,
        "query miniapp from cache.",
        mapOf(
          "extraId" to (miniApp.panelId ?: ""),
          "cacheKey" to cacheKey
        )
      )

      // 关闭定时器
      cachedMiniApp.timerActive = false
      // The pending expireTask is removed from timerHandler so it does not fire while the app is
      // attached.
      cachedMiniApp.timerHandler.removeCallbacks(cachedMiniApp.expireTask)

      if (isEnabled(LogType.D)) logD("Attached from cache: ${describeApp(miniApp)}")
    }
  }

  /**
   * 手动清理
   */
  fun clearAll() {
    // Posted when called off the main thread. Each entry is removed through the iterator before
    // notifyEvicted, which reaches onMiniAppEvicted and destroys it; detachedApps is not touched.
    runOnMainThread {
      lruCache.assertInLooper("evictAll")
      val iterator = lruCache.linkedMap.entries.iterator()
      while (iterator.hasNext()) {
        val entry = iterator.next()
        val value = entry.value
        if (lruCache.isEnabled(LogType.V)) {
          lruCache.logV("[EVICT_ALL] ${entry.key}=${describeApp(value.miniApp)}")
        }
        iterator.remove()
        lruCache.notifyEvicted(value, "evict all")
      }
    }
  }

  /**
   * 根据小程序 Id 和 panelId 查找可用缓存
   */
  fun findCachedApp(miniApp: MiniApp): CachedMiniApp? {
    // Searches the LRU first, then instances currently attached.
    val key = keyFor(miniApp.miniAppId, miniApp.panelId) ?: return null
    return lruCache.getCachedApp(key) ?: detachedApps[key]
  }

  /**
   * 根据小程序 Id 和 panelId 查找可用缓存
   */
  fun findCachedAppByIds(miniAppId: String?, panelId: String?): CachedMiniApp? {
    // Same lookup as findCachedApp, taking the raw ids instead of a MiniApp.
    val key = keyFor(miniAppId, panelId) ?: return null
    return lruCache.getCachedApp(key) ?: detachedApps[key]
  }

  /**
   * With an empty or null miniAppId, extraId is compared with each LRU entry's uniqueCode and the
   * first match's key is returned, or null; detachedApps is not searched in that case.
   */
  fun keyFor(
    miniAppId: String?,
    extraId: String?
  ): String? {
    return if (miniAppId.isNullOrEmpty()) { // miniAppId为空时，用唯一码做为key
      // find first matched entry
      lruCache.assertInLooper("find")
      lruCache.linkedMap.entries.find { (_, value) ->
        value.miniApp.uniqueCode == extraId
      }?.key
    } else {
      GZLMiniAppManager.makeKey(miniAppId, extraId)
    }
  }

  private fun assertInMainThread(funcName: String) {
    assert_(Thread.currentThread() == Looper.getMainLooper().thread) {
      "$funcName: is running in a non-main thread"
    }
  }

  /**
   * 更新缓存策略
   */
  private fun refreshCacheStrategy() {
    // Runs on the main thread, and callers reach it through runOnMainThread because it touches
    // lruCache.
    if (isEnabled(LogType.V)) logV("Refreshing cache strategy")
    val grayStrategy = GZLMiniAppCacheRule

    // debugOverride 不为 null 时以其为准, 否则使用云端配置
    val activeCache = GZLMiniAppCacheRule.debugOverride ?: run {
      // Defaults to 0, which leaves caching off; only the values 1 or 3 turn it on.
      val openCache = grayStrategy.getIntConfig(0, "openCache")
      val grayCache = openCache == 1 || openCache == 3
      grayCache
    }

    val latest = if (!activeCache) {
      CacheStrategy.DISABLED
    } else if (!grayStrategy.isGrayHit("grayStrategy")) {
      // 灰度策略
      CacheStrategy.DISABLED
    } else {
      val enabled = true
      // A missing value gives 600 and a parse failure is logged and gives 600. Negatives are
      // clamped, so "-5" becomes 0 and "abc" becomes 600.
      val maxTimeAliveSecond = try {
        GZLWrapper.getConfigCenterJson(
          grayStrategy.configPath,
          "cacheEffectiveTime"
        )?.toLong() ?: 600L
      } catch (e: Exception) {
        if (grayStrategy.isEnabled(LogType.E)) {
          grayStrategy.logE(e, "Parse config failed: ${grayStrategy.configPath}:cacheEffectiveTime")
        }
        600L
      }.coerceAtLeast(0L)
      // Defaults to 3 and is raised to at least 1, so a configured 0 still allows one instance.
      val maxInstance = grayStrategy.getIntConfig(3, "cacheCount").coerceAtLeast(1)
      val excludeContainerVersions = grayStrategy.getListConfig("excludeContainers").orEmpty()
      val excludeMiniAppList = grayStrategy.getListConfig("excludeMiniprograms").orEmpty()

      val latest = CacheStrategy(enabled, maxTimeAliveSecond, maxInstance, excludeContainerVersions, excludeMiniAppList)
      latest
    }

    if (isEnabled(LogType.V)) logV("Latest cache strategy: $latest")

    // Data-class equality, lists included, so an unchanged config skips resizing and pruning
    // entirely.
    if (cacheStrategy == latest) {
      return
    }

    cacheStrategy = latest

    if (isEnabled(LogType.I)) logI("Apply cache strategy: $latest")

    // 检查: 关闭
    if (!latest.enabled) {
      if (isEnabled(LogType.V)) logV("Cache is disabled, evict all cache")
      // Capacity 0 is what offer later checks through maxSize before adding anything.
      lruCache.setMaxSize(0)
      return
    }

    // 检查: 版本黑名单
    if (latest.excludeContainerVersions.isNotEmpty()) {
      // The version is checked here only when the list is non-empty; isContainerVersionAllowed
      // also rejects an unparseable version.
      if (!latest.isContainerVersionAllowed(GZLMiniAppVersion.getContainerVersion())) {
        // 目前使用的是黑名单形式, 只排除容器版本在黑名单中的类型, 因此可以直接移除所有缓存
        if (isEnabled(LogType.V)) logV("Container version is not supported, evict all cache")
        lruCache.setMaxSize(0)
        return
      }
    }

    // 检查: 唯一码黑名单
    if (latest.excludeMiniAppList.isNotEmpty()) {
      if (isEnabled(LogType.V)) logV("Try removing blacklisted miniapp")
      lruCache.assertInLooper("removeIf")
      val iterator = lruCache.linkedMap.entries.iterator()
      while (iterator.hasNext()) {
        val entry = iterator.next()
        val value = entry.value
        // Removal goes through the iterator because removing from linkedMap during iteration would
        // throw ConcurrentModificationException; notifyEvicted then destroys the instance.
        if (value.miniApp.miniAppId in latest.excludeMiniAppList) {
          if (lruCache.isEnabled(LogType.V)) {
            lruCache.logV("[REMOVE] ${entry.key}=${describeApp(value.miniApp)}")
          }
          iterator.remove()
          lruCache.notifyEvicted(value, "remove by condition")
        }
      }
    }

    // 应用: 更新上限
    lruCache.setMaxSize(latest.maxInstance)

    // 应用: 更新过期时长
    lruCache.assertInLooper("forEachItem")
    // Existing entries get the new duration through updateTimeout with false, the same call offer
    // makes first.
    for ((_, value) in lruCache.linkedMap) {
      value.updateTimeout(latest.maxTimeAliveSecond * 1000, false)
    }
  }

  /**
   * Runs inline when already on the main thread; otherwise it is posted, and the caller returns
   * before the function runs.
   */
  private fun runOnMainThread(function: () -> Unit) {
    if (Thread.currentThread() == Looper.getMainLooper().thread) {
      function()
    } else {
      mainHandler.post { function() }
    }
  }

  /**
   * Assertions are tied to the host app's debug flag.
   */
  override fun isAssertEnabled(): Boolean = GZLWrapper.isAppDebug()

  override val logTag: String get() = tag.logTag
  override fun logE(ex: Exception, message: String) = tag.logE(ex, message)
  override fun logE(message: String) = tag.logE(message)
  override fun assert_(isTrue: Boolean, lazyMessage: () -> String) = tag.assert_(isTrue, lazyMessage)
  override fun isEnabled(level: LogType): Boolean = tag.isEnabled(level)
  override fun logD(message: String) = tag.logD(message)
  override fun logI(message: String) = tag.logI(message)
  override fun logV(message: String) = tag.logV(message)
  override fun logW(message: String) = tag.logW(message)


  companion object {
    // Shared text used by the log and assert messages in this class.
    private fun describeApp(miniApp: MiniApp): String {
      return "Mini-App(${miniApp.miniAppId}, ${miniApp.panelId})"
    }

  }
}

/**
 * File-level assert messages used by offer and attachFromCache.
 */
private val emptyPageStackMessage: String = "pageStack is empty"

private val onAttached: String = "At most one time out function should be attach"

private val onDetached: String = "At most one timer should be detach"
