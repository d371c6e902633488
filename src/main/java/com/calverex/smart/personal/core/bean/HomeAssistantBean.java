/*
 * Holds a list of authorization records, each an Author with a numeric authTime and three string
 * identifiers. Access is only through plain getters and setters, with no checks or conversion. The
 * list is stored and returned by reference, so a caller that edits the returned list edits the
 * bean itself.
 */
package com.calverex.smart.personal.core.bean;

import java.util.ArrayList;

public class HomeAssistantBean {

    /**
     * Null until setAuthorizationDetails runs; toString then prints "authorizationDetails=null"
     * rather than an empty list.
     */
    private ArrayList<Author> authorizationDetails;

    /**
     * One authorization record; authTime starts at 0 and each string starts as null until set, and
     * toString wraps the three strings in single quotes.
     */
    public static class Author{
        private long authTime;
        private String clientId;
        private String terminalId;
        private String uid;

        public long getAuthTime() {
            return authTime;
        }

        public String getClientId() {
            return clientId;
        }

        public String getTerminalId() {
            return terminalId;
        }

        public String getUid() {
            return uid;
        }

        public void setAuthTime(long authTime) {
            this.authTime = authTime;
        }

        public void setClientId(String clientId) {
            this.clientId = clientId;
        }

        public void setTerminalId(String terminalId) {
            this.terminalId = terminalId;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        @Override
        public String toString() {
            return "Author{" +
                    "authTime=" + authTime +
                    ", clientId='" + clientId + '\'' +
                    ", terminalId='" + terminalId + '\'' +
                    ", uid='" + uid + '\'' +
                    '}';
        }
    }

    public ArrayList<Author> getAuthorizationDetails() {
        return authorizationDetails;
    }

    public void setAuthorizationDetails(ArrayList<Author> authorizationDetails) {
        this.authorizationDetails = authorizationDetails;
    }

    @Override
    public String toString() {
        return "HomeAssistantBean{" +
                "authorizationDetails=" + authorizationDetails +
                '}';
    }
}
