/*
 * Holds a mini app's allow-lists as read-only string lists: permitted domains for each network
 * channel, plus static resources, authorized APIs and routes. It is Serializable, so
 * GZLIDEMiniAppInfoBean can carry it.
 */
package com.zenlanex.smart.gzlminiapp.ide.bean

import java.io.Serializable

data class GZLIDEAuthControl(
    val legalSocketDomainNameList: List<String>,
    val legalUdpDomainNameList: List<String>,
    val legalUploadFileDomainNameList: List<String>,
    val legalDownloadFileDomainNameList: List<String>,
    val legalRequestDomainNameList: List<String>,
    val staticResourceNameList: List<String>,
    val authApiList: List<String>,
    val routerList: List<String>,
    val legalWebviewDomainNameList: List<String>,
) : Serializable {
}
