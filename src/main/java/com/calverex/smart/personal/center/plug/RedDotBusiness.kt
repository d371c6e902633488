package com.calverex.smart.personal.center.plug

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.ThingApiParams
import com.calverex.smart.home.sdk.bean.MessageHasNew

internal class RedDotBusiness :
    Business() {
    /**
     * 反馈是否有新内容
     */
    fun feedbackWhetherNew(listener: ResultListener<Boolean>) {
        val apiParams = ThingApiParams("thing.m.feedback.whether.new", "1.0").apply {
            setSessionRequire(true)
        }
        asyncRequest(apiParams,Boolean::class.java,listener)
    }

    /**
     * 是否有新消息
     */
    fun messageNew(listener: ResultListener<MessageHasNew>) {
        val apiParams = ThingApiParams("thing.m.msg.new", "1.0").apply {
            setSessionRequire(true)
        }
        asyncRequest(apiParams,MessageHasNew::class.java,listener)
    }

    fun unReadFeedback(listener: ResultListener<Int>){
        val apiParams = ThingApiParams("thing.council.feedback.unread.count", "1.0").apply {
            setSessionRequire(true)
        }
        asyncRequest(apiParams,Int::class.java,listener)
    }

    fun unReadFeedbackNew(listener: ResultListener<Boolean>){
        val apiParams = ThingApiParams("thing.m.feedback.whether.exist.unread", "1.0").apply {
            setSessionRequire(true)
        }
        asyncRequest(apiParams,Boolean::class.java,listener)
    }
}
