package com.zenlanex.smart.gzlminiapp.smart.interceptor.bean;

import java.util.Map;

/**
 * One business of the H5-to-mini-app redirect config: the mini-app's entry code, the path prefix
 * of its H5 pages and which H5 page maps to which mini-app page.
 */
public class GZLH5RedirectInfo {
    private String entryCode;
    private String prefix;
    private Map<String, String> mappingPages;

    public String getEntryCode() {
        return entryCode;
    }

    public void setEntryCode(String entryCode) {
        this.entryCode = entryCode;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public Map<String, String> getMappingPages() {
        return mappingPages;
    }

    public void setMappingPages(Map<String, String> mappingPages) {
        this.mappingPages = mappingPages;
    }
}
