/*
 * Serializable data holder for one intercepted HTTP call: a session id, two flags, header pairs, a
 * replacement API name and version, and a response string, each reached through plain getters and
 * setters.
 */
package com.calverex.smart.android.user.bean;

import java.io.Serializable;
import java.util.Map;

public class ThingHttpInterceptInfo implements Serializable {
    private String sessionId;
    private boolean apiReplace;
    private boolean publicCloud;
    private Map<String, String> headerMaps;
    /**
     * These three fields are package-private, unlike the rest, so classes in this package can
     * reach them without the accessors.
     */
    String newApiName;
    String newApiVersion;
    String response;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public boolean isApiReplace() {
        return apiReplace;
    }

    public void setApiReplace(boolean apiReplace) {
        this.apiReplace = apiReplace;
    }

    public boolean isPublicCloud() {
        return publicCloud;
    }

    public void setPublicCloud(boolean publicCloud) {
        this.publicCloud = publicCloud;
    }

    public Map<String, String> getHeaderMaps() {
        return headerMaps;
    }

    /**
     * Stores the caller's map by reference, so later changes to it show through getHeaderMaps.
     */
    public void setHeaderMaps(Map<String, String> headerMaps) {
        this.headerMaps = headerMaps;
    }

    public String getNewApiName() {
        return newApiName;
    }

    public void setNewApiName(String newApiName) {
        this.newApiName = newApiName;
    }

    public String getNewApiVersion() {
        return newApiVersion;
    }

    public void setNewApiVersion(String newApiVersion) {
        this.newApiVersion = newApiVersion;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    @Override
    public String toString() {
        // response is left out, so this text never includes the response body.
        StringBuilder result = new StringBuilder("ThingHttpInterceptInfo{sessionId='");
        result.append(sessionId).append("', apiReplace=")
                .append(apiReplace).append(", publicCloud=").append(publicCloud).append(", headerMaps=")
                .append(headerMaps).append(", newApiName='").append(newApiName).append("', newApiVersion='")
                .append(newApiVersion).append("'}");
        return result.toString();
    }
}
