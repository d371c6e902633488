/*
 * Decides whether a touch on a mini-app page falls on a native view's area or on a cover area over
 * it. Areas are stored per id in two concurrent maps. The page fills nativeAreas and cover areas
 * as views change, and changeCoverViewAreas adds or removes areas keyed with a "cover_" prefix.
 * Both hit tests add offsetY, the page's current scroll, to the touch y. They then divide both
 * coordinates by the density before comparing them with each area's top, left, width and height.
 * The disabled flag makes native tests miss and cover tests hit.
 */
package com.zenlanex.smart.gzlminiapp.core.difflayer

import android.text.TextUtils
import android.view.MotionEvent
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.difflayer.bean.CoverViewHotRegion
import com.zenlanex.smart.gzlminiapp.core.difflayer.bean.ElementArea
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 小程序前后台差异化图层原生View点击桥接逻辑
 *
 */
class DiffLayerTouchEventDispatcher(miniApp: MiniApp, pageId: String, private val sizeRatio: Double) : Loggable by Tag("DiffLayerTouchEventDispatcher") {

    /**
     * One area per view id, replaced on every update.
     */
    val nativeAreas = ConcurrentHashMap<String, AreaInParent>()
    /**
     * Each id maps to a list, so one view can own several hot regions; updates replace the whole
     * list rather than editing it.
     */
    val coverAreas = ConcurrentHashMap<String, CopyOnWriteArrayList<AreaInParent>>()

    @JvmField
    var disabled: Boolean = false

    /**
     * 原生的热区
     */
    fun hitTestNativeAreas(event: MotionEvent): Boolean {
        // When disabled, no touch counts as native.
        if (disabled) return false

        nativeAreas.values.forEach {
            if (isPointInArea(it, event.x, (event.y + offsetY), sizeRatio)) {
                return true
            }
        }
        return false
    }


    /**
     * Added to every touch y before the density division, so areas are compared in scrolled page
     * coordinates.
     */
    var offsetY: Int = 0

    /**
     * 前后台遮挡区域
     */
    fun hitTestCoverAreas(event: MotionEvent): Boolean {
        // The disabled branch returns true here, the opposite of hitTestNativeAreas.
        if (disabled) return true

        coverAreas.forEach { (_, list) ->
            list.forEach {
                if (isPointInArea(it, event.x, event.y + offsetY, sizeRatio)) {
                    return true
                }
            }
        }
        return false
    }


    /**
     * @param hotRegion 为null或id为空时忽略，disabled为true时删除区域
     */
    fun changeCoverViewAreas(hotRegion: CoverViewHotRegion?) {
        if (hotRegion == null || TextUtils.isEmpty(hotRegion.id)) {
            if (isEnabled(LogType.W)) {
                logW("Try to changeCoverViewAreas, but area is null")
            }
            return
        }
        // The prefix keeps these keys apart from the plain view ids that updateNativeAreas stores
        // in the same map.
        val viewId = "cover_" + hotRegion.id
        if (hotRegion.disabled) {
            if (isEnabled(LogType.D)) {
                logD("Remove cover view areas: viewId=${viewId}")
            }
            coverAreas.remove(viewId)
        } else {
            // An enabled region replaces any earlier areas under the same id with its single data
            // area.
            putCoverViewAreas(viewId, listOf(hotRegion.data))
        }
    }

    fun putCoverViewAreas(viewId: String, areas: List<ElementArea>) {
        if (isEnabled(LogType.D)) {
            logD("Update cover view areas: viewId=${viewId}, areas=${areas.joinToString()}")
        }
        val areasInParent = areas.map { AreaInParent(it) }
        coverAreas[viewId] = CopyOnWriteArrayList(areasInParent)
    }

    /**
     * 判断点击事件是否在区域内
     */
    private fun isPointInArea(
        areaInParent: AreaInParent,
        x: Float, y: Float,
        sizeRatio: Double
    ): Boolean {
        if (isEnabled(LogType.D)) {
            logD("x=${x}, y=${y}, offsetY=${offsetY}, currentParentSize=null, sizeRatio=${sizeRatio}")
        }
        val area = areaInParent.area
        val scaleX = 1.0F
        val scaleY = 1.0F
        // With both scales at 1, touch pixels are simply divided by density. For example, x = 350
        // at sizeRatio 3.5 gives 100, which falls inside an area with left 80 and width 40.
        val realX = x / sizeRatio * scaleX
        val realY = y / sizeRatio * scaleY
        if (isEnabled(LogType.D)) {
            logD("scaleX=${scaleX}, scaleY=${scaleY}, finalX=${realX}, finalY=${realY}")
        }

        // Edges are inclusive on all four sides.
        return (realY >= area.top && realY <= area.top + area.height)
                && (realX >= area.left && realX <= area.left + area.width)
    }


    /**
     * Equality and hash depend only on the wrapped area.
     */
    class AreaInParent(val area: ElementArea) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (null != other && other is AreaInParent) {
                return (null == null && this.area == other.area)
            }
            return false
        }

        override fun hashCode(): Int {
            var result = 0
            result = 31 * result + area.hashCode()
            return result
        }

        override fun toString(): String {
            return "AreaInParent(parentSize=null, childArea=$area)"
        }

    }


}
