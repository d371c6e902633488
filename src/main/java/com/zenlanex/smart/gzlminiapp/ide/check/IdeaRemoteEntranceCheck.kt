/*
 * Builds the chain of checks that starts a mini app from a remote IDE, then runs it from the token
 * check. Each check is linked to the next through nextCheck, from token to open-app, and doCheck
 * returns whatever the first check's startCheck returns. The resource check is created lazily and
 * kept, so later doCheck calls reuse it.
 */
package com.zenlanex.smart.gzlminiapp.ide.check

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck
import com.zenlanex.smart.gzlminiapp.core.check.CheckAction
import com.zenlanex.smart.gzlminiapp.core.check.ContainerBaseI18NCheck
import com.zenlanex.smart.gzlminiapp.core.check.PreloadCheck

class IdeaRemoteEntranceCheck(val ideUrl: String?, val tokenFlag: Boolean) :
    IDEBaseEntranceCheck() {
    var tokenCheck: IdeaTokenCheck? = null

    override fun doCheck(
        builder: BaseEntranceCheck.CheckBuilder?,
        callback: IGZLResultCallback<Any?>?
    ): CheckAction {
        // A null ideUrl becomes an empty string for both the token check and the connect check.
        tokenCheck = IdeaTokenCheck(ideUrl?:"", tokenFlag)

        // Each check hands over to the one linked after it
        val connectCheck = IdeaConnectCheck(ideUrl?:"")
        tokenCheck!!.nextCheck = connectCheck
        val ideaVersionCompareCheck = IdeaVersionCompareCheck()
        connectCheck.nextCheck = ideaVersionCompareCheck
        // Reading resourceCheck here creates it on first use.
        ideaVersionCompareCheck.nextCheck = resourceCheck
        val functionalCheck = IdeaFunctionalMiniAppPackageCheck()
        resourceCheck.nextCheck = functionalCheck
        val preloadCheck = PreloadCheck()
        functionalCheck.nextCheck = preloadCheck
        val i18nCheck = ContainerBaseI18NCheck()
        preloadCheck.nextCheck = i18nCheck
        val langCheck = IdeaRemoteLangCheck()
        i18nCheck.nextCheck = langCheck
        langCheck.nextCheck = IDEOpenMiniAppRemoteCheck()

        return tokenCheck!!.startCheck(builder, callback)
    }

    /**
     * There is one resource check per entrance check, shared across every doCheck call.
     */
    val resourceCheck: IdeaMiniAppResourceCheck by lazy {
        return@lazy IdeaMiniAppResourceCheck()
    }
}
