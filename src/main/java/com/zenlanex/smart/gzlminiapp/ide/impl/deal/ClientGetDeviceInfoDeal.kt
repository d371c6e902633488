/*
 * Answers an IDE device info request with a JSON object describing the device, the host
 * application and the container, and sends it back through the shared IDE message service under
 * the request id.
 */
package com.zenlanex.smart.gzlminiapp.ide.impl.deal

import android.os.Build

import com.alibaba.fastjson.JSONObject
import com.zenlanex.smart.gzlminiapp.core.api.ide.SocketRequest
import com.zenlanex.smart.gzlminiapp.core.api.ide.SocketResponse
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.version.GZLMiniAppVersion
import com.zenlanex.smart.gzlminiapp.ide.impl.GZLIDEV8Environment
import com.zenlanex.smart.gzlminiapp.ide.mqtt.IDEMessageService
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper

class ClientGetDeviceInfoDeal : IDeal {
    override fun dealMessage(
        app: MiniApp?,
        socketRequest: SocketRequest,
        environment: GZLIDEV8Environment?
    ) {
        val id = socketRequest.id
        val packageManager = GZLWrapper.getApplication().packageManager
        // Flags 0 requests only the basic package info for the host application's own package.
        val info = packageManager.getPackageInfo(GZLWrapper.getApplication().packageName, 0)
        val result = JSONObject()
        result["deviceName"] = Build.DEVICE
        result["deviceModel"] = Build.MODEL
        // Joins the release name and the API level, for example "13 / 33".
        result["systemVersion"] = "${Build.VERSION.RELEASE} / ${Build.VERSION.SDK_INT}"
        // appName stays null when the package info has no applicationInfo.
        result["appName"] = info.applicationInfo?.loadLabel(packageManager)
        result["appVersion"] = info.versionName
        result["containerVersion"] = GZLMiniAppVersion.getAppVersion()
        // This is a fixed literal, not a value read from the package or the container.
        result["remoteDebugVersion"] = "0.2.1"
        val socketResponse = SocketResponse(result, id = id)
        IDEMessageService.instance.sendResponse(socketResponse)
    }
}
