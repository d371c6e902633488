/*
 * Runs when the mini app's service layer has loaded, and injects the business scripts of one
 * functional package into it. It looks up the package by function key, resolves its sandbox root
 * directory, reads app-service.json there for the ordered script list, records a start time in
 * loader.startTimes and then hands each script to miniApp.executeJsScript. Every script gets its
 * own ExecuteScriptCallback, which carries the script's index, the total count and one
 * AtomicBoolean stop flag shared across the batch.
 */
package com.zenlanex.smart.gzlminiapp.core.app

import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2
import com.zenlanex.smart.gzlminiapp.core.bean.GZLServiceConfig
import com.zenlanex.smart.gzlminiapp.core.check.CheckExtraUtils
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType
import com.zenlanex.smart.gzlminiapp.core.framework.ScriptCachePathFinder
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils
import com.zenlanex.smart.gzlminiapp.webview.js.MappedJsScriptImpl
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

internal class FunctionLoadedListener(
    private val loader: FunctionLoader,
    private val miniApp: MiniApp,
    private val functionKey: String
) : MiniApp.OnServiceLoadedListener {
    override fun loaded() {
        val loader = loader
        val miniApp = miniApp
        val functionKey = functionKey
        ThreadEnv.io()
        CheckExtraUtils.logFunctionMessage("loadFunction js inject start with $functionKey")
        // 加载功能包的业务js
        val functionalApp = miniApp.functionAppMap[functionKey] ?: return
        val miniFunctionInfo = functionalApp.miniFunctionInfo ?: return
        val dir = GZLSandboxMiniApp.getInstance().getPkgRootDir(
            ResourceDownloadType.FUNCTIONAL, miniFunctionInfo,
            functionalApp.miniFunctionInfo!!.functionalInfoVO.randomNumber
        )
        CheckExtraUtils.logFunctionMessage("function ${functionalApp.miniFunctionInfo?.miniProgramId} miniProgramId:${functionalApp.miniFunctionInfo?.miniProgramId} dir is $dir")
        val json = GZLFileUtils.readFileAsString("$dir${File.separator}app-service.json")
        val jsEntity = JSON.parseObject(json ?: "", GZLServiceConfig::class.java)
        // A null config or a null scripts field gives an empty list, so no script executes and
        // only the start time is recorded.
        val scripts: List<String> = jsEntity?.scripts ?: emptyList()
        loader.startTimes[functionKey] = System.currentTimeMillis()
        val jsCount = scripts.size
        GZLLog.i("==functionLOG==", "$functionKey executeScript start")
        // This one flag is passed to every callback in the batch; once it is set, no further
        // scripts are submitted.
        val hasStop = AtomicBoolean(false)
        scripts.forEach { JsPath ->
            val index = scripts.indexOf(JsPath)
            if (hasStop.get()) {
                // This is a non-local return out of loaded() through the inline forEach, so it
                // ends the whole loop instead of skipping one script.
                return
            }
            val scriptFile =
                File("$dir${File.separator}$JsPath")
            miniApp.executeJsScript(
                MappedJsScriptImpl(scriptFile, ScriptCachePathFinder(scriptFile)),
                ExecuteScriptCallback(
                    JsPath, index, jsCount, scripts.toMutableList(), miniApp, loader,
                    functionKey, functionalApp, hasStop
                ) as IGZLResultCallback2<String>
            )
        }
    }
}
