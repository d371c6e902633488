/*
 * Holds a device's resolved host name, its IPv4 and IPv6 address strings and its port as public
 * fields set by the constructor.
 */
package com.calverex.sdk.matterlib;

public class IpAddressResponse {
    public IpAddressResponse(String hostName, String ipv4Address, String ipv6Address, int port) {
        this.hostName = hostName;
        this.ipv4Address = ipv4Address;
        this.ipv6Address = ipv6Address;
        this.port = port;
    }

    public String hostName;
    public String ipv4Address;
    public String ipv6Address;

    public int port;

    @Override
    public String toString() {
        return "IpAddressResponse{" +
                "ipv4='" + ipv4Address + '\'' +
                ", ipv6='" + ipv6Address + '\'' +
                ", port=" + port +
                '}';
    }
}
