/*
 * Declares an abstract micro-service that adds to the menu API a hook for container creation,
 * switches for the AI chat, assistant, pull and navigation features, routes to AI and old speech
 * screens, a speech check and an Int for the assistant image. Every member is abstract, so
 * subclasses supply all of the behaviour.
 */
package com.calverex.smart.homepage.menu.api

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.api.service.MicroService

abstract class AbsHomeMenuService : MicroService(), IMenuApi {

    /**
     * Receives a LifecycleOwner along with the Context, so implementers can tie work to the
     * container's lifecycle.
     */
    abstract fun onContainerCreated(context:Context,lifecycleOwner: LifecycleOwner)

    abstract fun isAiChatEnabled():Boolean

    abstract fun isAiAssistantEnabled():Boolean

    /**
     * ai自动拉取开关
     */
    abstract fun isAiPullEnabled():Boolean


    abstract fun isAiAssistantPullEnabled():Boolean


    /**
     * 在 nav 显示ai的icon
     */
    abstract fun isAiShowInNav():Boolean



    abstract fun routeToAiChat(context: Context)

    abstract fun routeToAiAssistant(context: Context)


    /**
     * 语音开关
     */
    abstract fun isOldSpeechEnabled():Boolean

    abstract fun routeToOldSpeech(context: Context)

    abstract fun checkSpeech()

    abstract fun getAiAssistantImg():Int

}
