/*
 * Immutable record of one resolved address: the domain, the IP and port it resolved to, the ISP,
 * and the resolver source that produced it. fromJson and toJson use the same five keys, so a
 * record written by toJson reads back through fromJson with equal fields.
 */
package com.tencent.tvs.common.iplist.data;

import app.device.TextAndConfigUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ResolvedIpPort {
    public final String domain;
    public final String isp;
    public final String source;
    public final String ip;
    public final int port;

    /**
     * Every key is required: getString and getInt throw JSONException when "domain", "ip", "port",
     * "isp" or "source" is absent, so no partial record is ever built.
     */
    public static ResolvedIpPort fromJson(String json) throws JSONException {
        JSONObject obj = new JSONObject(json);
        return new ResolvedIpPort(obj.getString("domain"), obj.getString("ip"), obj.getInt("port"), obj.getString("isp"), obj.getString("source"));
    }

    public static String toJson(ResolvedIpPort data) throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("domain", data.domain);
        obj.put("ip", data.ip);
        obj.put("port", data.port);
        obj.put("isp", data.isp);
        obj.put("source", data.source);
        return obj.toString();
    }

    @Override
    public final String toString() {
        return TextAndConfigUtils.appendTwoStringsToBuilder(new StringBuilder("ResolvedIpPort[").append(ip).append(":").append(port).append(":").append(isp).append(",domain=").append(domain).append(",source="), source, "]");
    }

    /**
     * The parameter order (domain, ip, port, isp, source) differs from the field order, so callers
     * must pass ip before port.
     */
    public ResolvedIpPort(String domain, String ip, int port, String isp, String source) {
        this.domain = domain;
        this.isp = isp;
        this.source = source;
        this.ip = ip;
        this.port = port;
    }
}
