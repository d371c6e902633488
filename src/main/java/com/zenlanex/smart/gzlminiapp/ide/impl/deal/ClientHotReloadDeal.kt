/*
 * Handles the older hot-reload request. It shows a loading dialog when the mini app has a current
 * activity, then queues a MiniAppActionRunnable on the IO pool. That runnable receives the params,
 * this handler, the mini app, the request, the environment and the value 10.
 */
package com.zenlanex.smart.gzlminiapp.ide.impl.deal

import com.zenlanex.smart.gzlminiapp.core.api.ide.SocketRequest
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.check.MiniAppActionRunnable
import com.zenlanex.smart.gzlminiapp.core.more.GZLLoadingDialog
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.ide.impl.GZLIDEV8Environment

class ClientHotReloadDeal : IDeal {
    var loadingDialog: GZLLoadingDialog? = null
    override fun dealMessage(miniApp: MiniApp?, socketRequest: SocketRequest, environment: GZLIDEV8Environment?) {
        if (miniApp != null) {
            val currentActivity = miniApp.contextManager.currentActivity
            if (currentActivity != null) {
                loadingDialog = GZLLoadingDialog(miniApp.contextManager.currentActivity, miniApp)
                loadingDialog?.show()
            }
        }
        // The dialog is shown on the calling thread before the work is queued.
        ThreadPoolManager.executeIo(MiniAppActionRunnable(socketRequest.params,this,miniApp,socketRequest,environment,
            10))

    }
}
