/*
 * Shows guide overlays one at a time in a fixed sequence. Views come in with a priority, either
 * through Builder, which sorts them by priority order, or through join, which appends them in call
 * order. start walks the list from index 0, and next shows the page at index unless Helper reports
 * that its target was already shown, in which case it moves on. Clicking a shown page's positive
 * callback advances to the next page. When no page remains, or stop is called, the stopped flag
 * blocks any further advancing.
 */
package com.calverex.smart.homepage.mask

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.calverex.smart.android.common.utils.L

class GuideMaskLayer : GuideMaskController {

    companion object {
        private val TAG: String = GuideMaskLayer::class.java.simpleName

        /**
         * Scans only the direct children of the activity's decor view; if several GuideView
         * children carry a GuideMaskLayer tag, the last in child order wins. Returns null for a
         * non-Activity context or a decor view that is not a FrameLayout.
         */
        fun isShowingGuideMaskLayer(ctx: Context): GuideMaskLayer? {
            var result: GuideMaskLayer? = null
            val rootView = (ctx as? Activity)?.window?.decorView
            val viewGroup = rootView as? FrameLayout
            if (viewGroup != null) {
                for (i in 0 until viewGroup.childCount) {
                    val element = viewGroup.getChildAt(i)
                    if (element is GuideView && element.tag is GuideMaskLayer) {
                        result = element.tag as GuideMaskLayer
                        L.i(TAG, "Find showing guide mask layer: $result in index: $i .")
                    }
                }
            }
            return result
        }
    }

    private var list: MutableList<PriorityGuideView> = mutableListOf()

    var stopped = false

    /**
     * Only start resets this to 0; clicks and skips move it forward one step at a time.
     */
    private var index = 0

    /**
     * Shared by every added view. Clicking the last page changes neither index nor stopped, so the
     * sequence simply ends without being marked stopped.
     */
    private val onMaskDismissListener = object : GuideView.OnPositiveClickCallback {
        override fun onGuideViewClicked(clickedView: View) {
            L.d(TAG, "onMaskDismissListener#onGuideViewClicked")
            if (!stopped) {
                if (hasNextPage()) {
                    index++
                    next()
                }
            }
        }
    }

    /**
     * join does not re-sort, so a page added here comes after the existing ones whatever its
     * priority; duplicates are detected by PriorityGuideView equality.
     */
    override fun join(priority: Priority, maskView: GuideView): GuideMaskLayer {
        L.v(TAG, "Method:{join} is invoke.")
        val priorityGuideView = PriorityGuideView(priority, maskView)
        if (list.contains(priorityGuideView)) {
            L.w(
                TAG,
                "$priorityGuideView is already in list: $list, which anchor id is ${priorityGuideView.maskView.targetView.id}"
            )
        } else {
            priorityGuideView.maskView.addOnPositiveClickCallback(onMaskDismissListener)
            list.add(priorityGuideView)
            L.d(TAG, "Transfer $priorityGuideView into showing mask layer{ $this }'s list.")
        }
        return this
    }

    /**
     * With count 3 this is true at index 0 and 1 and false at 2.
     */
    private fun hasNextPage() =
        index + 1 < count && (list != null && list.isNotEmpty())

    private fun next() {
        if (stopped) {
            return
        }

        val currentTag = list
        L.v(
            TAG,
            "Next, current index: $index, count: $count, list: $currentTag, GuideMaskLayer: $this"
        )

        // Example with pages A, B, C where B's target was already shown: after A is clicked, index
        // 1 is skipped and C is shown at index 2.
        if (currentTag.isNotEmpty() && index < count) {
            val maskView = list[index].maskView
            // Targets whose id has no matching provider always count as not shown, so their page
            // appears on every run.
            if (!Helper.hasShown(maskView.context, maskView.targetView)) {
                maskView.show(this@GuideMaskLayer)
                return
            } else {
                L.d(
                    TAG,
                    "${maskView.targetView.tag}'s guideView already shown, automatically switch to show the next mask page."
                )

                if (hasNextPage()) {
                    index++
                    next()
                    return
                }
            }
        }

        // Reached for an empty list, an index out of range, or when this page and every later one
        // were already shown.
        stopped = true
        L.w(TAG, "No corresponding guideView to show with latest index:{$index}, loop end.")
    }

    override fun start() {
        index = 0

        // With no pages there is nothing to show, so mark stopped and let click callbacks do
        // nothing.
        if (count == 0) {
            stopped = true
            return
        }
        stopped = false

        next()
    }

    override fun stop() {
        val currentTag = list
        L.v(
            TAG,
            "Stop, current index: $index, count: $count, list: $currentTag, GuideMaskLayer: $this"
        )

        stopped = true

        // Hides only the page at index; earlier pages are left as they are.
        if (currentTag.isNotEmpty() && index < count) {
            list[index].maskView.hide()
        }
    }

    private val count: Int
        get() = list.size

    class Builder {
        /**
         * The set drops entries with the same priority and target, using the hash-based equality
         * below.
         */
        private val priorityGuideViewSet: MutableSet<PriorityGuideView> = mutableSetOf()

        fun addGuideView(
            priority: Priority,
            maskView: GuideView
        ): Builder {
            val priorityGuideView = PriorityGuideView(priority, maskView)
            if (priorityGuideViewSet.contains(priorityGuideView)) {
                L.w(TAG, "$priorityGuideView is already in set.")
            } else {
                priorityGuideViewSet.add(priorityGuideView)
            }
            return this
        }

        fun build(): GuideMaskLayer {
            val guideMaskLayer = GuideMaskLayer()

            priorityGuideViewSet.forEach {
                it.maskView.addOnPositiveClickCallback(guideMaskLayer.onMaskDismissListener)
            }

            // mutableSetOf keeps insertion order and sorted is stable, so pages with equal
            // priority.order() stay in the order they were added.
            guideMaskLayer.list = priorityGuideViewSet.sorted().toMutableList()

            return guideMaskLayer
        }
    }

    data class PriorityGuideView constructor(
        val priority: Priority,
        val maskView: GuideView
    ) : Comparable<PriorityGuideView> {
        /**
         * Equality rests only on the combined hash of priority and target view, so two GuideViews
         * on the same target with the same priority count as one entry.
         */
        override fun equals(other: Any?): Boolean {
            L.d(TAG, "PriorityGuideView equals invoke.")
            return other != null && hashCode() == other.hashCode()
        }

        override fun hashCode(): Int {
            L.d(TAG, "PriorityGuideView hashCode invoke.")
            return priority.hashCode() + maskView.targetView.hashCode()
        }

        override fun compareTo(other: PriorityGuideView): Int {
            L.d(TAG, "PriorityGuideView compareTo invoke.")
            // Lower priority.order() sorts first; the mask view plays no part in ordering.
            return priority.order().compareTo(other.priority.order())
        }

        override fun toString(): String {
            return "PriorityGuideView(priority=$priority, maskView=$maskView)"
        }

    }
}
