package com.zenlanex.smart.gzlminiapp.ide.bean;

/**
 * A message to or from the IDE over its socket: the method, its parameters as JSON text, a
 * description and the connection's token.
 */
public class GZLIDE2SocketRequest {
    private String method;
    private String params;
    private String desc;
    private String token;

    public GZLIDE2SocketRequest() {
    }

    public GZLIDE2SocketRequest(String method, String params, String desc) {
        this.method = method;
        this.params = params;
        this.desc = desc;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
