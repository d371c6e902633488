/*
 * Holds one JSON-RPC message as a bean. Every field has a getter: jsonrpc and platform always
 * report their fixed values, and the rest report whatever was last set. The three-argument
 * constructor fills only method, params and desc. id and token stay null until their setters run,
 * so a sender sets them before the message goes out.
 */
package com.zenlanex.smart.gzlminiapp.core.api.ide;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSONObject;

/**
 * A JSON-RPC 2.0 message between the app and the IDE: the method, its parameters, a description,
 * the request id its reply carries back, and the connection's token.
 */
@Keep
public class SocketRequest {
    /**
     * It is final with an initializer and has no setter, so every instance reports "2.0", as
     * platform reports "Android".
     */
    private final String jsonrpc = "2.0";
    private final String platform = "Android";
    private String method;
    private JSONObject params;
    private String desc;
    private String id;
    private String token;

    /**
     * Leaves every mutable field null, for code that fills the message through setters.
     */
    public SocketRequest() {
    }

    public SocketRequest(String method, JSONObject params, String desc) {
        this.method = method;
        this.params = params;
        this.desc = desc;
    }

    public String getJsonrpc() {
        return jsonrpc;
    }

    public String getPlatform() {
        return platform;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public JSONObject getParams() {
        return params;
    }

    public void setParams(JSONObject params) {
        this.params = params;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
