// Stand-in for the maker's AI assistant module, which the framework registers: there is no
// assistant here, so it answers that the assistant and its AI bar are off, has no bar view, page or
// card to give, and opens nothing.
package com.calverex.smart.ai.assistant.api

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.ai.assistant.data.AIBarSupportSource
import com.calverex.smart.ai.assistant.view.AIBarView
import com.calverex.smart.home.adv.api.ui.HomeCardData

class AIAssistantOffService : AIAssistantEnableService() {
    override fun enableAssistant() = false

    override fun enableNGAssistant() = false

    @Deprecated("use notifyRefreshAction(guideType: String? = null, bizSource: Int? = null) instead")
    override fun notifyRefreshAction(guideType: String?) = Unit

    override fun notifyRefreshAction(guideType: String?, bizSource: Int?) = Unit

    @Deprecated("Deprecated local card")
    override fun injectLocalAiAssistant(list: ArrayList<HomeCardData>) = Unit

    override fun getAIBarViewHeight(context: Context) = 0

    override fun getAIBarView(context: Context): AIBarView? = null

    @Deprecated("use isSupportAIBarView(source: AIBarSupportSource) instead")
    override fun isSupportAIBarView(miniAppId: String) = false

    override fun isSupportAIBarView(source: AIBarSupportSource) = false

    override fun goToAIAssistantPage(source: Int) = Unit

    override fun goToAIAssistantPageWithContext(source: Int, context: Context?) = Unit

    override fun goToAIExperiencePage(context: Context) = Unit

    override fun statEvent(eventId: String, businessEventType: String, params: Map<String, Any>) = Unit

    override fun injectEditModeObserver(lifecycleOwner: LifecycleOwner) = Unit
}
