// Stand-in for the maker's mini-app highway plugin: the reply to a highway request, its body read
// as JSON.
package com.calverex.smart.plugin.tuniminihighwaymanager.bean;

public class HighwayRequestResponse {
    public Object thing_json_;
}
