/*
 * A builder-style contract for a basic info dialog: each add method takes the mini app and returns
 * the dialog, so calls can be chained before show() is called at the end.
 */
package com.zenlanex.smart.gzlminiapp.core.more

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo

public interface IGZLBasicInfoDialog {
    fun addAppDependencies(miniApp: MiniApp?): IGZLBasicInfoDialog

    fun addBasicInfo(miniApp: MiniApp?, miniAppInfo: MiniAppInfo?, frameworkInfo: MiniAppFrameworkInfo?, userAgent: String?, jsEngineType: String?): IGZLBasicInfoDialog

    fun addDebugMode(miniApp: MiniApp?): IGZLBasicInfoDialog

    fun addFunctionInfo(miniApp: MiniApp?): IGZLBasicInfoDialog

    fun show()
}
