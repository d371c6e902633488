/*
 * Callbacks for scene log list taps: items, collapse toggles, detail checks and load more.
 */
package com.calverex.smart.scene.record.list

interface SceneLogItemClickListener {

    fun onItemClick(sceneId: String?)

    fun onCollapseClick(eventId: String?, isCollapse: Boolean)

    fun onClickCheckLogDetail(eventId: String?)

    fun onLoadMoreClick()
}
