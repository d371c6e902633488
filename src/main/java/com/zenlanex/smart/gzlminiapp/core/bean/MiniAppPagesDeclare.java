/*
 * Carries a package's page declarations and passes through a Parcel as one JSON string, using
 * fastjson. writeToParcel serialises the whole object through its getters, and CREATOR parses that
 * string back into a new instance. A property added with a getter and a setter therefore travels
 * without any change to the parcel code.
 */
package com.zenlanex.smart.gzlminiapp.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;

import java.util.Map;

/**
 * The pages a mini app package declares: each page, its sub-packages, redirects from old page
 * paths, preload rules and the entry page.
 */
public class MiniAppPagesDeclare implements Parcelable {
    private Map<String, MiniAppPageInfoBean> pages;
    private Map<String, MiniAppSubPackageInfo> subPackageMap;
    private Map<String, String> pagesRedirect;
    private Map<String, MiniAppPagePreloadRuleBean> preloadRule;
    private String entryPagePath;

    public MiniAppPagesDeclare() {
    }

    public Map<String, MiniAppPageInfoBean> getPages() {
        return pages;
    }

    public void setPages(Map<String, MiniAppPageInfoBean> pages) {
        this.pages = pages;
    }

    public Map<String, MiniAppSubPackageInfo> getSubPackageMap() {
        return subPackageMap;
    }

    public void setSubPackageMap(Map<String, MiniAppSubPackageInfo> subPackageMap) {
        this.subPackageMap = subPackageMap;
    }

    public Map<String, String> getPagesRedirect() {
        return pagesRedirect;
    }

    public void setPagesRedirect(Map<String, String> pagesRedirect) {
        this.pagesRedirect = pagesRedirect;
    }

    public Map<String, MiniAppPagePreloadRuleBean> getPreloadRule() {
        return preloadRule;
    }

    public void setPreloadRule(Map<String, MiniAppPagePreloadRuleBean> preloadRule) {
        this.preloadRule = preloadRule;
    }

    public String getEntryPagePath() {
        return entryPagePath;
    }

    public void setEntryPagePath(String entryPagePath) {
        this.entryPagePath = entryPagePath;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel holds a single string, so the reading side must consume exactly one
        // readString. By default fastjson leaves null fields out, so maps that were null come back
        // null.
        dest.writeString(JSON.toJSONString(this));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MiniAppPagesDeclare> CREATOR = new Creator<MiniAppPagesDeclare>() {
        @Override
        public MiniAppPagesDeclare createFromParcel(Parcel in) {
            // If parsing yields null, an empty declaration is returned instead. Callers always get
            // an instance, but its maps and entry path may still be null.
            MiniAppPagesDeclare d = JSON.parseObject(in.readString(), MiniAppPagesDeclare.class);
            return d != null ? d : new MiniAppPagesDeclare();
        }

        @Override
        public MiniAppPagesDeclare[] newArray(int size) {
            return new MiniAppPagesDeclare[size];
        }
    };
}
