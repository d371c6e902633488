package com.zenlanex.smart.gzlminiapp.core.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The data scopes a mini program's kits were authorised for (the cloud's auth list), each with
 * its icon and the i18n key of its text.
 */
public class GZLAuthScopeInfoListBean implements Serializable {
    private List<GZLAuthScopeInfoBean> dataAuthInfoList;

    public List<GZLAuthScopeInfoBean> getDataAuthInfoList() {
        return dataAuthInfoList;
    }

    public void setDataAuthInfoList(List<GZLAuthScopeInfoBean> dataAuthInfoList) {
        this.dataAuthInfoList = dataAuthInfoList;
    }

    public static class GZLAuthScopeInfoBean implements Serializable {
        private String scope;
        private String icon;
        private String i18nCode;

        public String getScope() {
            return scope;
        }

        public void setScope(String scope) {
            this.scope = scope;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getI18nCode() {
            return i18nCode;
        }

        public void setI18nCode(String i18nCode) {
            this.i18nCode = i18nCode;
        }
    }
}
