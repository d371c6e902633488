package com.zenlanex.smart.gzlminiapp.core.experience

import android.content.Context

/**
 * Collects what one run of a mini app does (URLs, images, package sizes, FPS, JS API use) while
 * the developer's experience tool is open.
 */
interface IGZLExperienceCollect {
    val isOpen: Boolean

    /** The tool is offered only for builds that are not released. */
    fun isEnable(notRelease: Boolean): Boolean

    fun startExperience(context: Context?)

    fun stopExperience(context: Context?, byUser: Boolean)

    fun collectURL(url: String?)

    fun collectImage(pageSession: String?, request: GZLExperienceImageRequest)

    fun collectPkgSize(sizeKb: Double)

    fun collectFPS(pagePath: String, fps: Long)

    fun collectLocalResource(rootPath: String?)

    fun collectUniversal(type: UniversalMethodType, name: String?)

    fun getData(): List<GZLExperienceDataBean>
}
