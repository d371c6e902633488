// Stand-in for the maker's SDK panel description: which panel bundle shows a product.
package com.calverex.smart.sdk.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class UiInfo implements Serializable {
    public String phase;
    public String type;
    public String ui;
    public String appRnVersion;
    public String name;
    public Map<String, Object> uiConfig;
    public boolean rnFind;
    public String content;
    public String fileSize;
    public String fileMd5;
    public String rnBizPack;
    public List<Object> uiComponentList;
    public String bizClientId;


    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
}
