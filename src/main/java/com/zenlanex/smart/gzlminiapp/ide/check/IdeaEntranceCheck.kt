/*
 * Root check for an IDE launch: each doCheck builds a fresh chain of steps and starts it,
 * returning whatever the first step returns. The steps run in this order, linked through
 * nextCheck: token check, IDE connect, framework, mini app package, functional package, preload,
 * base i18n, IDE i18n, and finally opening the mini app. resetChain forwards only to the token
 * check at the head of the chain, without calling super.
 */
package com.zenlanex.smart.gzlminiapp.ide.check

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.check.CheckAction
import com.zenlanex.smart.gzlminiapp.core.check.ContainerBaseI18NCheck
import com.zenlanex.smart.gzlminiapp.core.check.PreloadCheck

/**
 * @Description: IDE启动流程检测 <br/>
 * token检测 -> 连接IDE <br/>
 * 框架检测 -> 小程序包检测 -> 功能包检测 -> 预加载 <br/>
 * 多语言检测 <br/>
 * 打开小程序 <br/>
 */
class IdeaEntranceCheck(private val token: String?, private val devMode: Boolean) : IDEBaseEntranceCheck() {
    private var tokenCheck: IdeaTokenCheck? = null
    private var miniAppPackageCheck: IdeaMiniAppPackageCheck? = null

    override fun doCheck(builder: CheckBuilder, callback: IGZLResultCallback<Any?>?): CheckAction {
        miniAppPackageCheck = IdeaMiniAppPackageCheck()
        // A null token becomes an empty string for both the token check and the connect check.
        tokenCheck = IdeaTokenCheck(token ?: "", devMode).apply {
            IdeaConnectCheck(token ?: "").let {
                nextCheck = it
                IdeaFrameworkCheck().also { ptCheck ->
                    it.nextCheck = ptCheck
                    ptCheck.nextCheck = miniAppPackageCheck
                    IdeaFunctionalMiniAppPackageCheck().let { functional ->
                        miniAppPackageCheck!!.nextCheck = functional
                        functional.nextCheck = PreloadCheck().also { exp ->
                            ContainerBaseI18NCheck().let { baseI18n ->
                                exp.nextCheck = baseI18n
                                baseI18n.nextCheck = IdeaI18nCheck().also { lang ->
                                    lang.nextCheck = IdeaOpenMiniAppCheck()
                                }
                            }
                        }
                    }
                }
            }
        }
        // Starting the head propagates through nextCheck; its CheckAction is returned unchanged.
        return tokenCheck!!.startCheck(builder, callback)
    }

    override fun resetChain() {
        GZLLog.logDebug("IDE", "IdeaEntranceCheck.destroy")
        tokenCheck?.resetChain()
    }
}
