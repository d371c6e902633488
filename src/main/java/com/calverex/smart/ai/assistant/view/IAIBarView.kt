package com.calverex.smart.ai.assistant.view

/**
 * The color, click listener and animation callbacks may all be null; setAIBarParams takes either
 * bare route params or a full AIBarParams.
 */
interface IAIBarView {

    /**
     * 设置 底部条背景色
     */
    fun setAIBarBackgroundColor(color: String?)

    /**
     * 设置 底部输入框主题：暗、明
     */
    fun setAIBarInputThemeMode(isDark: Boolean)

    /**
     * 设置 底部输入框点击事件回调
     *
     * @param listener 回调事件 @see AIBarClickListener
     *
     */
    fun setAIBarClickListener(listener: AIBarClickListener?)

    /**
     * 通过路由透传参数设置 输入框参数
     *
     * @param routeParams 路由透传参数
     */
    fun setAIBarParams(routeParams: Map<String, String>)

    /**
     * @see setAIBarParams
     */
    fun setAIBarParams(params: AIBarParams)

    /**
     * 显示底部条动画
     */
    fun showAIBarAnim(callback: (() -> Unit)?)

    /**
     * 消失底部动画
     */
    fun hideAIBarAnim(callback: (() -> Unit)?)
}
