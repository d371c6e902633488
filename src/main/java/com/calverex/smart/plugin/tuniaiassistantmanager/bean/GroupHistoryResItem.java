/*
 * Carries one stored history row to the page. Utils.convertResItem fills it field by field, and it
 * reaches the page as JSON or inside GroupHistoryRes groups.
 */
package com.calverex.smart.plugin.tuniaiassistantmanager.bean;

/** One history row as the page reads it. */
public class GroupHistoryResItem {
    public Long primaryId;
    public String requestId;
    public Integer source;
    public String code;
    public String message;
    public String data;
    public String type;
    public String channel;
    public String options;
    public String session;
    public Long createTime;
    public Long updateTime;
}
