/*
 * Pairs each resource kind with a directory name and an info-key prefix; MINIAPP and WIDGET share
 * one prefix, so buildInfoKey gives them equal keys.
 */
package com.zenlanex.smart.gzlminiapp.core.constants

enum class ResourceDownloadType(val dirName: String, val infoPrefix: String) {
    MINIAPP("MiniApp", "miniapp_info_"),
    WIDGET("MiniWidget", "miniapp_info_"),
    FUNCTIONAL("MiniFunctional", "minifunction_info_"),
    JSSDK("JSSdk", "miniapp_framework_info")
}
