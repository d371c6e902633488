/*
 * Wraps a single resolved IP and port as endpoint info.
 */
package qrom.component.wup.iplist;

import com.tencent.tvs.common.iplist.data.ResolvedIpPort;

import qrom.component.wup.iplist.model.IpEndpoint;

public class ResolvedIpPortInfo extends IpPortNodeInfo {
    public final ResolvedIpPort resolvedIpPort;

    public ResolvedIpPortInfo(ResolvedIpPort resolvedIpPort) {
        // Presents the address as a one-entry list at index 0 with an empty client IP.
        super(new IpEndpoint(resolvedIpPort.ip, resolvedIpPort.port), 1, 0, "");
        this.resolvedIpPort = resolvedIpPort;
    }
}
