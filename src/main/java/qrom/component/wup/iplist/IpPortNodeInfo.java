/*
 * Immutable record of one chosen endpoint together with the size of the IP list it came from, its
 * index in that list and the client IP.
 */
package qrom.component.wup.iplist;

import app.device.TextAndConfigUtils;

import qrom.component.wup.iplist.model.IpEndpoint;

public class IpPortNodeInfo {
    public final IpEndpoint node;
    public final int ipListSize;
    public final int ipIndex;
    public final String clientIp;

    public IpPortNodeInfo(IpEndpoint node, int ipListSize, int ipIndex, String clientIp) {
        this.node = node;
        this.ipListSize = ipListSize;
        this.ipIndex = ipIndex;
        this.clientIp = clientIp;
    }

    @Override
    public final String toString() {
        // Builds bracketed debug text; the client IP and the closing bracket are appended last
        // through TextAndConfigUtils.
        StringBuilder sb = new StringBuilder(48);
        sb.append("IPPortNodeInfo=[mNode=").append(node).append(", mIPListSize=").append(ipListSize).append(", mIPIndex=").append(ipIndex).append(", mClientIP=");
        return TextAndConfigUtils.appendTwoStringsToBuilder(sb, this.clientIp, "]");
    }
}
