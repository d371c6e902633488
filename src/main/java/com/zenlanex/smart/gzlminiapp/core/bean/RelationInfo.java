package com.zenlanex.smart.gzlminiapp.core.bean;

/**
 * Which mini app opened this one (parent) and which one this one opened (child), each by id and
 * extra (panel) id.
 */
public class RelationInfo {
    public String parentMiniAppId;
    public String parentExtraId;
    public String childMiniAppId;
    public String childExtraId;
}
