/*
 * Each decoded code becomes one parse request. Every call destroys the previous ScanModel and
 * builds a new one, whose handler carries that call's gateway id and source. The parser's reply
 * arrives as a Message. A success packs the action into a Bundle for the router, and every other
 * outcome restarts the capture page's scan.
 */
package com.calverex.smart.activator.scan.qrcode.presenter

import android.app.Activity
import android.os.Bundle
import android.os.Message
import com.alibaba.fastjson.JSON
import com.calverex.smart.activator.scan.qrcode.bean.ScanBean
import com.calverex.smart.activator.scan.qrcode.model.ScanModel
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.mvp.bean.Result
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.multimedia.qrcode.api.base.BaseCaptureActivity
import com.calverex.smart.scan.R
import com.calverex.smart.uispecs.component.toast.ThingToast

/**
 * Sends a decoded code to the parser (ScanModel) and acts on its answer: a pairing action goes
 * to the add-device module (route "scan_parse_qrcode_device_bind"); an unknown code or a parser
 * error shows a tip and scans again.
 */
class ScanPresenter {
    /**
     * Only the latest parse is live; the previous model is destroyed before a new one is made.
     */
    private var model: ScanModel? = null

    fun dealDecodeMsg(activity: Activity, code: String?, gwId: String?, source: String?) {
        // A null or empty code never reaches the parser; the camera just scans again.
        if (code.isNullOrEmpty()) {
            (activity as? BaseCaptureActivity)?.restartScan()
            return
        }
        model?.onDestroy()
        // The handler captures this call's activity, gwId and source, so each reply is handled
        // with the values of the scan that produced it.
        model = ScanModel(activity, SafeHandler(activity) { msg -> handle(activity, msg, gwId, source) })
        model?.parseScanResult(code)
    }

    private fun handle(activity: Activity, msg: Message, gwId: String?, source: String?): Boolean {
        val result = msg.obj as? Result
        when (msg.what) {
            ScanModel.WHAT_SCAN_PARSE_SUCCESS -> {
                // A success without a ScanBean ends here, with no routing and no restart of the
                // scan.
                val bean = result?.obj as? ScanBean ?: return true
                val extras = Bundle().apply {
                    putString("action_name", bean.actionName)
                    // The action data is sent as a JSON string, so the receiving route has to
                    // parse it back.
                    putString("action_data", JSON.toJSONString(bean.actionData))
                    putString("source_from", source)
                    putString("gwId", gwId)
                }
                UrlRouter.execute(UrlRouter.makeBuilder(activity, "scan_parse_qrcode_device_bind", extras))
            }
            ScanModel.WHAT_SCAN_PARSE_FAILURE -> {
                // Shows the parser's own error text when there is one, and otherwise the generic
                // scan-failure text.
                ThingToast.show(activity, result?.error ?: activity.getString(R.string.thing_scanning_fail))
                (activity as? BaseCaptureActivity)?.restartScan()
            }
            else -> {
                // Any message code other than success or failure is treated as an unsupported
                // code.
                ThingToast.show(activity, activity.getString(R.string.thing_dev_qrcode_not_support))
                (activity as? BaseCaptureActivity)?.restartScan()
            }
        }
        // Every message counts as handled, whatever its code.
        return true
    }
}
