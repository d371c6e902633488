/*
 * Abstract micro-service contract for AI assistant features: enable checks, refresh notifications,
 * AI bar view creation and sizing, page navigation, event statistics and edit-mode observation
 * tied to a lifecycle.
 */
package com.calverex.smart.ai.assistant.api

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.ai.assistant.data.AIBarSupportSource
import com.calverex.smart.ai.assistant.view.AIBarView
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.home.adv.api.ui.HomeCardData

abstract class AIAssistantEnableService: MicroService() {

    abstract fun enableAssistant(): Boolean

    abstract fun enableNGAssistant(): Boolean

    @Deprecated("use notifyRefreshAction(guideType: String? = null, bizSource: Int? = null) instead")
    abstract fun notifyRefreshAction(guideType: String? = null)

    /**
     * Replacement for the deprecated overload; both arguments default to null.
     */
    abstract fun notifyRefreshAction(guideType: String? = null, bizSource: Int? = null)

    @Deprecated("Deprecated local card")
    abstract fun injectLocalAiAssistant(list: ArrayList<HomeCardData>)

    abstract fun getAIBarViewHeight(context: Context): Int

    abstract fun getAIBarView(context: Context): AIBarView?

    @Deprecated("use isSupportAIBarView(source: AIBarSupportSource) instead")
    abstract fun isSupportAIBarView(miniAppId: String): Boolean

    abstract fun isSupportAIBarView(source: AIBarSupportSource): Boolean

    /**
     * The source is -1 when the caller gives none.
     */
    abstract fun goToAIAssistantPage(source: Int = -1)

    /**
     * Variant that also accepts an optional Context, null by default.
     */
    abstract fun goToAIAssistantPageWithContext(source: Int = -1, context: Context? = null)

    abstract fun goToAIExperiencePage(context: Context)

    abstract fun statEvent(
        eventId: String,
        businessEventType: String,
        params: Map<String, Any>
    )

    /**
     * Receives a LifecycleOwner so that implementations can scope the observation to its
     * lifecycle.
     */
    abstract fun injectEditModeObserver(lifecycleOwner: LifecycleOwner)
}
