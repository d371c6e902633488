/*
 * Immutable host, port and ISP triple forming one item of a service's IP list; ResolverUtil builds
 * these from JSON and compares them against resolved addresses.
 */
package com.tencent.tvs.common.iplist.data;

import app.device.TextAndConfigUtils;

public class IpListEntry {
    public final String host;
    public final int port;
    public final String isp;

    @Override
    public final String toString() {
        return TextAndConfigUtils.appendTwoStringsToBuilder(new StringBuilder("IpListEntry[").append(host).append(":").append(port).append(":"), isp, "]");
    }

    public IpListEntry(String host, int port, String isp) {
        this.host = host;
        this.port = port;
        this.isp = isp;
    }
}
