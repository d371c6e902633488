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
    public List<UiComponent> uiComponentList;
    public String bizClientId;


    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }

    public String getPhase() { return phase; }
    public void setPhase(String phase) { this.phase = phase; }
    public Map<String, Object> getUiConfig() { return uiConfig; }
    public void setUiConfig(Map<String, Object> uiConfig) { this.uiConfig = uiConfig; }
    public String getUi() { return ui; }
    public void setUi(String ui) { this.ui = ui; }
    public boolean getRnFind() { return rnFind; }
    public void setRnFind(boolean rnFind) { this.rnFind = rnFind; }
    public String getFileMd5() { return fileMd5; }
    public String getAppRnVersion() { return appRnVersion; }
    public void setAppRnVersion(String appRnVersion) { this.appRnVersion = appRnVersion; }
    /** 0: the panel is one bundle; 1: base components, then the panel's own bundle. */
    public int getRnBizPack() {
        try { return rnBizPack == null ? 0 : Integer.parseInt(rnBizPack); } catch (NumberFormatException e) { return 0; }
    }
    public List<UiComponent> getUiComponentList() { return uiComponentList; }
    public String getBizClientId() { return bizClientId; }
    public void setBizClientId(String bizClientId) { this.bizClientId = bizClientId; }

    /** A base bundle a split panel loads before its own, in sort order. */
    public static class UiComponent implements Serializable {
        public String code;
        public String version;
        public String content;
        public String fileMd5;
        public int sort;
    }
    /** Set by the cloud when the panel was taken down for infringement. */
    public boolean hasInfringementTokenDown;
    public boolean isHasInfringementTokenDown() { return hasInfringementTokenDown; }
}
