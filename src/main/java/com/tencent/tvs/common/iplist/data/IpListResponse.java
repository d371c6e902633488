/*
 * Mutable holder for a list of DNS server records; each nested DNS record has public host, ip,
 * port and isp fields that stay unset until a caller assigns them.
 */
package com.tencent.tvs.common.iplist.data;

import app.device.TextAndConfigUtils;

import java.util.ArrayList;

public class IpListResponse {
    public ArrayList dnsServers;

    public static class DNS {
        public String host;
        public String ip;
        public int port;
        public String isp;

        @Override
        public final String toString() {
            return TextAndConfigUtils.appendTwoStringsToBuilder(new StringBuilder("DNS[").append(host).append(",").append(ip).append(":").append(port).append(":"), isp, "]");
        }
    }
}
