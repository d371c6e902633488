/*
 * Once a page's logic script has loaded, asks the activity's mini app to navigate to the stored
 * page name and id in the activity's display mode. Without a mini app, nothing happens.
 */
package com.zenlanex.smart.gzlminiapp.core.view

import com.zenlanex.smart.gzlminiapp.core.api.IFunctionPageJSLifeCycle

class PageJsLoadedListener : IFunctionPageJSLifeCycle.OnFunctionLogicJSLoadedListener {
    private var activity: GZLBaseActivity
    private var pageName: String
    private var pageId: String
    constructor(activity: GZLBaseActivity,pageName: String,pageId: String) {
        this.activity = activity
        this.pageName = pageName
        this.pageId = pageId
    }
    override fun loaded() {
        val miniApp = activity.miniApp
        if (miniApp != null) {
            miniApp.onNavigateTo(pageName, pageId, activity.displayMode)
        }
    }
}
