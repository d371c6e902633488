package com.calverex.smart.panel.common.ai

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business

/**
 * Cloud requests of the panel's AI agent add-ons; each needs a logged-in session.
 */
class AIAgentBusiness : Business() {
    /**
     * The AI agent projects a product offers (the floating entry and the pull-down list).
     */
    fun getAIInfo(pid: String, callback: ResultListener<ProductAIInfoBean>) {
        val apiParams = ApiParams("m.life.app.product.ai.agent.info", "1.0").apply {
            setSessionRequire(true)
            putPostData("productId", pid)
        }
        asyncRequest(apiParams, ProductAIInfoBean::class.java, callback)
    }
}
