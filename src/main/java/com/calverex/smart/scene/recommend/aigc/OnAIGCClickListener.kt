/*
 * Callbacks from the recommendation list for item taps, per-item add buttons, and the change,
 * filter and add-device actions.
 */
package com.calverex.smart.scene.recommend.aigc

interface OnAIGCClickListener {
    /**
     * 点击列表项
     */
    fun onClick(index: Int, data: AIGCComprehensiveUIItemData)

    /**
     * 点击列表项右侧添加按钮
     */
    fun onAdd(index: Int, data: AIGCComprehensiveUIItemData)

    /**
     * 点击底部更换按钮
     */
    fun onChangeNext()

    /**
     * 点击底部筛选按钮
     */
    fun onFilter()

    /**
     * 没有设备的时候显示添加设备
     */
    fun onAddDevice()

}
