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
}
