package com.calverex.smart.plugin.tuniroutermanager.bean;

/** A routed page's result: the url that opened it and its result extras as JSON. */
public class RouterResultResponse {
    public String url;
    public String data;
}
