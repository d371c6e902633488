/*
 * Holds one page's UI state as LiveData for its views to observe, with plain fields mirroring
 * values that must survive in a Bundle. Setters either set values synchronously on the main thread
 * or post them from other threads, so callers may use them from any thread. setPageConfig stores a
 * JSON-made copy of the config, which postBackground later edits in place and republishes.
 * saveToBundle writes the current values under fixed keys, and restore reads the same keys back
 * and republishes the LiveData-backed ones.
 */
package com.zenlanex.smart.gzlminiapp.core.view.viewmodel

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppPageConfig
import com.zenlanex.smart.gzlminiapp.core.uiconfig.GZLUIConfigManager
import java.io.Serializable

internal class PageViewModel : ViewModel(), ICacheViewModel {

    // 页面route
    var pageRoute: String? = null

    // 页面id
    var pageId: String? = null

    var miniApp: MiniApp? = null

    // 页面用户配置Page Json
    val pageConfigLiveData = MutableLiveData<MiniAppPageConfig>()

    // 深色模式状态
    val darkModeLiveData = MutableLiveData<Boolean>()

    // 标题栏返回状态
    val leftMenuTypeLiveData = MutableLiveData<LeftToolbarMenuType>()

    // 页面方向
    var pageOrientation: String? = null

    // 是否启用DiffLayer
    var enableDiffLayer: Boolean? = false

    // 页面菜单按钮状态
    var menuButtonStatus = if (GZLUIConfigManager.getInstance().enabled) 8 else 0

    /**
     * Starts from the same initial status as the field, 8 when GZLUIConfigManager is enabled and 0
     * otherwise; the field is the copy saved to the Bundle.
     */
    val menuButtonStatusLiveData = MutableLiveData(menuButtonStatus)

    // 状态栏是否可见
    var showStatusBar = true

    val showStatusBarLiveData = MutableLiveData(showStatusBar)

    /**
     * Main-looper handler that postBackground uses to run its edit on the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    // 通过判断当前所处线程，避免不必要的切线程
    private fun <T> postValueSafely(data: MutableLiveData<T>, value: T) {
        // On the main thread the value is set at once, so later reads see it; elsewhere postValue
        // hands it over, and several posts before dispatch collapse into the last.
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            data.value = value
        } else data.postValue(value)
    }

    /**
     * Sets backgroundColor on the current config and reassigns the same object so observers rerun;
     * a null color or an unset config does nothing.
     */
    fun postBackground(bgColor: String?) {
        if (bgColor == null) return
        val backgroundTransform: (MiniAppPageConfig) -> MiniAppPageConfig = { config ->
            config.apply { backgroundColor = bgColor }
        }
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            // make main thread fast
            pageConfigLiveData.value?.apply {
                pageConfigLiveData.value = backgroundTransform(this)
            }
        } else {
            // The value is read inside the posted block, so the color lands on whichever config is
            // current when it runs.
            mainHandler.post {
                pageConfigLiveData.apply {
                    value?.let { value = backgroundTransform(it) }
                }
            }
        }
    }


    fun setLeftMenuType(type: LeftToolbarMenuType) {
        postValueSafely(leftMenuTypeLiveData, type)
    }

    fun setPageConfig(config: MiniAppPageConfig, forceDarkMode: Boolean) {
        // The JSON round-trip yields a separate object, so postBackground's in-place edits never
        // reach the caller's config.
        val deepCloneConfig =
            JSON.parseObject(JSON.toJSONString(config), MiniAppPageConfig::class.java)
        postValueSafely(pageConfigLiveData, deepCloneConfig)
        postValueSafely(darkModeLiveData, forceDarkMode)
    }

    fun setMenuButtonStatus(status: Int?) {
        // A null status throws here; the field updates at once, but the LiveData value arrives
        // later through postValue, even on the main thread.
        this.menuButtonStatus = status!!
        menuButtonStatusLiveData.postValue(status)
    }

    /**
     * Missing keys keep current values, except the left menu type, which falls back to NULL; dark
     * mode is applied only together with a saved config.
     */
    override fun restore(bundle: Bundle?) {
        if (bundle == null) return
        val darkModel: Boolean =
            bundle.getBoolean("darkMode", false)
        val savedPageConfig: MiniAppPageConfig? =
            bundle.getSerializable("_pageConfig") as? MiniAppPageConfig
        if (savedPageConfig != null) setPageConfig(savedPageConfig, darkModel)

        val menuEntranceType =
            bundle.getSerializable("_leftMenuType") as? LeftToolbarMenuType
                ?: LeftToolbarMenuType.NULL
        setLeftMenuType(menuEntranceType)

        if (bundle.containsKey("_isEnableDiffLayer")) {
            this.enableDiffLayer =
                bundle.getBoolean("_isEnableDiffLayer", false)
        }

        if (bundle.containsKey("_pageOrientation")) {
            this.pageOrientation = bundle.getString("_pageOrientation", "")
        }

        if (bundle.containsKey("_menuButtonStatus")) {
            this.menuButtonStatus = bundle.getInt("_menuButtonStatus", 0)
            setMenuButtonStatus(menuButtonStatus)
        }

        if (bundle.containsKey("_isShowStatusBar")) {
            this.showStatusBar =
                bundle.getBoolean("_isShowStatusBar", true)
            showStatusBarLiveData.postValue(showStatusBar)
        }
    }

    /**
     * Dark mode is saved as false and the config entry as null when nothing has been set yet.
     */
    override fun saveToBundle(pageType: String?): Bundle {
        return Bundle().apply {
            putString("pageType", pageType)
            putBoolean("darkMode", darkModeLiveData.value == true)
            putSerializable("_pageConfig", pageConfigLiveData.value as Serializable?)
            putSerializable("_leftMenuType", leftMenuTypeLiveData.value)
            putBoolean("_isEnableDiffLayer", enableDiffLayer ?: false)
            putString("_pageOrientation", pageOrientation)
            putInt("_menuButtonStatus", menuButtonStatus)
            putBoolean("_isShowStatusBar", showStatusBar)
        }
    }


}
