/*
 * A JsLoadable that can also be given a MiniApp through bindMiniApp.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.pipeline

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp

interface MiniAppDependentJsLoadable : JsLoadable {

    fun bindMiniApp(miniApp: MiniApp)

}
