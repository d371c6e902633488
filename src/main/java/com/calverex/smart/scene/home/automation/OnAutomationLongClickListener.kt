package com.calverex.smart.scene.home.automation

/**
 * 对自动化列表项长按时，触发接口回调
 *
 */
interface OnAutomationLongClickListener {

    /**
     * 自动化长按回调
     *
     * @param sceneId 自动化 id
     * @param pos     列表项在绑定 Adapter 中的位置
     * @param absPos  列表项在 RecyclerView 中的绝对位置
     */
    fun onAutomationLongClick(sceneId: String, pos: Int, absPos: Int)
}
