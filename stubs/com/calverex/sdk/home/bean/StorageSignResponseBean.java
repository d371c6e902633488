// Stand-in for the cloud SDK's upload sign: the storage address a file is put to and the signed
// headers of that request.
package com.calverex.sdk.home.bean;

import java.util.Map;

public class StorageSignResponseBean {
    private String uri;
    private Map<String, Object> headers;

    public String getUri() { return uri; }
    public void setUri(String uri) { this.uri = uri; }
    public Map<String, Object> getHeaders() { return headers; }
    public void setHeaders(Map<String, Object> headers) { this.headers = headers; }
}
