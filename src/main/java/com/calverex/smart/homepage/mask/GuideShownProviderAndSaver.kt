/*
 * Maps four known menu view ids to enum constants that read and write a guide's shown flag as a
 * boolean preference. Only targets with one of these ids keep persisted state; getById returns
 * null for any other id, and callers then treat the guide as never shown.
 */
package com.calverex.smart.homepage.mask

import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.home.api.R

/**
 * 应用列表持有的指示物和 Item 的 viewId 绑定的兼容支持, 意味着 viewId 变动需要额外考虑兼容
 */
internal enum class GuideShownProviderAndSaver(private val viewId: Int) :
    IGuideShownProvider, IGuideShownSaver {
    IPCGuideShownProviderAndSaverCompat(R.id.iv_menu_ipc),
    SceneGuideShownProviderAndSaverCompat(R.id.iv_menu_second),
    SecurityGuideShownProviderAndSaver(R.id.iv_menu_security),
    EnergyManagementShownProviderAndSaverCompat(R.id.iv_menu_energy);

    companion object {
        private val TAG = GuideShownProviderAndSaver::class.java.simpleName
        fun getById(viewId: Int): GuideShownProviderAndSaver? {
            return values().find { it.viewId == viewId }
        }
    }

    override fun save(
        key: String,
        hasShown: Boolean
    ) {
        L.d(name, "save with key:$key, hasShown: $hasShown")
        // The key comes from the caller; Helper builds it from the target view's tag, so the view
        // id only selects this constant.
        PreferencesUtil.set(key, hasShown)
    }

    override fun provide(key: String): Boolean {
        val boolean = PreferencesUtil.getBoolean(key)
        L.d(TAG, "provider with key:$key, hasShown -> $boolean")
        return boolean
    }
}
