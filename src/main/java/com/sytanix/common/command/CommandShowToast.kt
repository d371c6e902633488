/*
 * Implements the showToast command, showing the parameters map's message entry as a short toast;
 * the callback is not used.
 */
package com.sytanix.common.command

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.sytanix.baselib.BaseApplication
import com.sytanix.common.ICallbackFromMainprocessToWebViewProcessInterface

class CommandShowToast : Command{
    override fun name(): String {
        return "showToast"
    }

    override fun execute(
        parameters: Map<*, *>,
        callback: ICallbackFromMainprocessToWebViewProcessInterface?
    ) {
        // The toast is posted to the main looper, so it is shown on the UI thread from any caller
        // thread. A missing message entry shows the text null.
        Handler(Looper.getMainLooper()).post {
            Toast.makeText(
                BaseApplication.sApplication,
                parameters["message"].toString(),
                Toast.LENGTH_SHORT
            ).show()
        }

    }

}
