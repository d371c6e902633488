package com.zenlanex.smart.gzlminiapp.core.app

/**
 *  小程序的redbot 管理类
 *
 *  保存 小程序的redbot信息
 *
 *  key: pagePath 使用这个映射
 */
interface IGZLBoardRedBotManger {

    /**
     * 获取红点，
     */
    fun getAllRedBotNum(pagePath: String):Int


    /**
     * 获取红点
     */
    fun getRedBotNum(itemKey:String,pagePath: String):Int

    /**
     * 隐藏
     *
     * @param onlyCurrent 只对当前page ,还是 全局的
     */
    fun hiddenRedBot(itemKey:String,pagePath: String,onlyCurrent:Boolean)

    /**
     * 展示
     */
    fun showRedBot(itemKey:String,pagePath: String,onlyCurrent:Boolean)


}
