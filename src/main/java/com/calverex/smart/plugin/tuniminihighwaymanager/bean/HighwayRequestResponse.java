package com.calverex.smart.plugin.tuniminihighwaymanager.bean;

/** The reply to a highway request: its body as text (data) and read as JSON (thing_json_). */
public class HighwayRequestResponse {
    public Object thing_json_;
    public String data;
}
