/*
 * Opens one of two language-debugging mini apps and reports what happens to it through an
 * IThingLangPluginCallback. Both public entry points go through openLangDebugMiniApp. That method
 * picks the mini app code from LangDebugType and registers one close observer and two error
 * observers keyed on that code. For EDIT it also stores the language codes under a per-context
 * preference key, and then it routes with a Bundle. The close observer's onClosed hook unregisters
 * both error observers, so a close ends every observer of that launch.
 */
package com.zenlanex.smart.gzlminiapp.core.service

import android.content.Context
import android.os.Bundle
import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.event.LoadingPageShowErrorEvent
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppCloseEvent
import com.zenlanex.smart.gzlminiapp.core.event.PageLoadErrorEvent
import com.zenlanex.smart.gzlminiapp.miniapp.router.GZLMiniAppRouter
import com.zenlanex.smart.gzlminiapp.open.api.AbsThingLangPluginService
import com.zenlanex.smart.gzlminiapp.open.callback.IThingLangPluginCallback
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.smart.android.sec.storage.ThingSecurityUserSharePreferenceUtil
import com.calverex.smart.thingmodule_annotation.ThingService

/**
 * 多语言调试小程序的入口实现类
 *
 */
@ThingService("com.zenlanex.smart.gzlminiapp.open.api.AbsThingLangPluginService")
class GZLLangDebugServiceImpl : AbsThingLangPluginService() {

    override fun openLangEditMiniApp(
        context: Context,
        codes: List<String>,
        callback: IThingLangPluginCallback?
    ) {
        // The codes reach the mini app only through the preference cache written below, not
        // through the Bundle.
        openLangDebugMiniApp(context, codes, callback, LangDebugType.EDIT)
    }

    override fun openLangGuideMiniApp(context: Context, callback: IThingLangPluginCallback?) {
        // GUIDE passes an empty list, and the list is never stored for that type.
        openLangDebugMiniApp(context, emptyList<String>(), callback, LangDebugType.GUIDE)
    }

    companion object {

        /**
         * The close and error observers are registered before routing, so events raised while the
         * mini app opens reach them. Each observer removes itself after its first matching event,
         * and the close removes the error observers too.
         */
        private fun openLangDebugMiniApp(
            context: Context, list: List<*>?, callback: IThingLangPluginCallback?,
            type: LangDebugType
        ) {
            // The chosen code is both the uniqueCode routed to and the extraId every observer
            // compares against, so events carrying any other extraId are ignored.
            val langUniqueCode = when(type) {
                LangDebugType.EDIT -> "entryh0eyhlnaag2kh"
                LangDebugType.GUIDE -> "entry6rigs7xrtdsso"
            }

            // 监听小程序关闭
            val liveData = ThingLiveBus.of<MiniAppCloseEvent>(MiniAppCloseEvent::class.java)
                .onEvent()
            val closeObserver = MiniAppCloseObserver(langUniqueCode, callback, liveData)
            liveData.observeForever(closeObserver)

            // 监听小程序报错
            val errorLiveData =
                ThingLiveBus.of<PageLoadErrorEvent>(PageLoadErrorEvent::class.java).onEvent()
            val errorObserver = PageLoadErrorObserver(langUniqueCode, callback, errorLiveData)
            errorLiveData.observeForever(errorObserver)

            val loadAppErrorLiveData = ThingLiveBus.of<LoadingPageShowErrorEvent>(
                LoadingPageShowErrorEvent::class.java
            ).onEvent()
            val loadAppErrorObserver =
                LoadingPageShowErrorObserver(langUniqueCode, callback, loadAppErrorLiveData)
            loadAppErrorLiveData.observeForever(loadAppErrorObserver)
            // Set only after both error observers exist, so the hook can refer to them; an error
            // alone leaves the close observer registered until a matching close arrives.
            closeObserver.onClosed = {
                errorLiveData.removeObserver(errorObserver)
                loadAppErrorLiveData.removeObserver(loadAppErrorObserver)
            }

            val bundle = Bundle()
            bundle.putString("uniqueCode", langUniqueCode)
            if (type == LangDebugType.EDIT) {
                // The key includes the context's hash code: launches from different Context
                // objects store their codes separately, and a second EDIT launch from the same
                // context overwrites the earlier list; the key is handed to the mini app as
                // i18nDebugCacheKey.
                val cacheKey = "KEY_CACHE_LANG_CODES" + context.hashCode()
                ThingSecurityUserSharePreferenceUtil.set(cacheKey, JSON.toJSONString(list))
                bundle.putString("i18nDebugCacheKey", cacheKey)
            }
            GZLMiniAppRouter.routeMiniApp(context,bundle)
            // Reported as soon as routeMiniApp returns; open failures and the close arrive later
            // through the observers.
            callback?.miniAppOpened()
        }

    }
}
