/*
 * Turns a widget URL into deploy settings, and also offers chainable setters. The constructor
 * URL-decodes the text and takes the host as both the mini program id and the host. Known query
 * keys are mapped onto fields, and every other non-empty key is kept as an extra key/value pair.
 * build returns a GodzillaMiniWidgetDeploy, or null when no program id is present.
 */
package com.zenlanex.smart.gzlminiapp.widget.sdk;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Set;

public class GZLMiniWidgetDeployBuilder {
    public String miniProgramId;
    public GodzillaMiniWidgetVersionType versionType;
    public String versionName;
    /** The version part of the widget's path: empty for release, "experience" for preview. */
    public String versionSuffix = "";
    public String deviceId;
    public long groupId;
    public boolean interceptTouch;
    public GodzillaMiniWidgetStyle style;
    public String path;
    public String extraInfo;
    public String host;
    public boolean autoCache;
    public int contentWidth;
    public int contentHeight;
    public int displayMode;
    public boolean disablePadding;
    public String appVersion;
    public ArrayList extraParams;

    /**
     * Defaults are set first: release version, MIDDLE style, auto-cache on, empty path and zero
     * content size. Query values then override them. For a host of app1, a path of /index and a
     * query of miniDeviceId=d1 and foo=bar, the result has id app1, path /index, device id d1, and
     * one extra pair (foo, bar).
     */
    public GZLMiniWidgetDeployBuilder(String url, int displayMode) {
        this.versionType = GodzillaMiniWidgetVersionType.VERSION_RELEASE;
        this.style = GodzillaMiniWidgetStyle.MIDDLE;
        this.autoCache = true;
        this.path = "";
        this.contentWidth = 0;
        this.contentHeight = 0;
        this.displayMode = displayMode;


        String decodeUrl = url;
        try {
            decodeUrl = URLDecoder.decode(url, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        Uri fullUri = Uri.parse(decodeUrl);
        String host = fullUri.getHost();
        String miniProgramId = fullUri.getHost();
        String path = fullUri.getPath();
        StringBuilder builderPath = new StringBuilder(path);
        String versionName = "";
        GodzillaMiniWidgetStyle style = GodzillaMiniWidgetStyle.MIDDLE;
        GodzillaMiniWidgetVersionType versionType = GodzillaMiniWidgetVersionType.VERSION_RELEASE;
        Set<String> queryParameterNames = fullUri.getQueryParameterNames();
        ArrayList<Pair> extraList = new ArrayList<>();
        boolean interceptTouch = false;
        String deviceId = "";
        long groupId = 0L;
        String appVersion = "";
        if (queryParameterNames != null && !queryParameterNames.isEmpty()) {

            // Each distinct key is visited once, and getQueryParameter returns its first value.
            // Keys with empty values are skipped entirely, so an empty miniGroupId leaves the
            // group id at 0.
            for (String key : queryParameterNames) {
                String value = fullUri.getQueryParameter(key);
                if (!TextUtils.isEmpty(value)) {
                    if ("miniDeviceId".equals(key)) {
                        deviceId = value;
                    } else if ("miniGroupId".equals(key)) {
                        try {
                            groupId = Long.parseLong(value);
                        } catch (Exception e) {
                            // A non-numeric group id is only printed, and the group id stays 0.
                            e.printStackTrace();
                        }
                    } else if ("isInterceptTouch".equals(key)) {
                        // Only the exact text "true" turns interception on; "TRUE" leaves it off.
                        interceptTouch = TextUtils.equals(value, "true");
                    } else if ("miniWidgetStyle".equals(key)) {
                        style = GodzillaMiniWidgetStyle.parseStyle(value);
                    } else if ("miniVersionType".equals(key)) {
                        versionName = value;
                        versionType = GodzillaMiniWidgetVersionType.getMiniVersionType(versionName);
                    } else if (!"miniprogramVersion".equals(key) && !"miniAppVersion".equals(key)) {
                        if ("miniAutoCache".equals(key)) {
                            // Boolean.parseBoolean is true only for "true" in any letter case, so
                            // a value such as "yes" turns auto-cache off.
                            this.autoCache = Boolean.parseBoolean(value);
                        } else if ("miniDisplayMode".equals(key)) {
                            try {
                                this.displayMode = Integer.parseInt(value);
                            } catch (NumberFormatException e) {
                                // an invalid number keeps the given display mode
                            }
                        } else if ("miniContentWidth".equals(key)) {
                            if (!TextUtils.isEmpty(value)) {
                                try {
                                    this.contentWidth = Integer.parseInt(value);
                                } catch (NumberFormatException e) {
                                    // an invalid number keeps the default width
                                }
                            }
                        } else if ("miniContentHeight".equals(key)) {
                            if (!TextUtils.isEmpty(value)) {
                                try {
                                    this.contentHeight = Integer.parseInt(value);
                                } catch (NumberFormatException e) {
                                    // an invalid number keeps the default height
                                }
                            }
                        } else if ("miniDisablePadding".equals(key)) {
                            try {
                                // Like auto-cache, this is true only for "true" in any letter
                                // case.
                                this.disablePadding = Boolean.parseBoolean(value);
                            } catch (Exception e) {
                                GZLLog.logError("miniDisablePadding params error = ", e.toString(), null);
                            }

                        } else {
                            // Any unrecognised key, for example foo=bar, is kept as a Pair in
                            // insertion order.
                            extraList.add(new Pair(key, value));
                        }
                    } else {
                        appVersion = value;
                    }
                }
            }
        }

        this.versionName = versionName;
        if (!TextUtils.isEmpty(this.versionName)) {
            this.versionType = GodzillaMiniWidgetVersionType.getMiniVersionType(this.versionName);
        }

        this.miniProgramId = miniProgramId;
        this.host = host;
        this.appVersion = appVersion;
        // setPath runs before extraParams is assigned, so the URL's leftover query pairs are what
        // this builder ends up keeping.
        this.setPath(builderPath.toString());
        this.extraParams = extraList;
        this.deviceId = deviceId;
        this.groupId = groupId;
        this.interceptTouch = interceptTouch;
        this.versionType = versionType;
        this.style = style;
    }


    public final GodzillaMiniWidgetDeploy build() {
        // Both a null id and an empty id are logged and give null instead of a deploy.
        if (TextUtils.isEmpty(this.miniProgramId)) {
            GZLLog.logError("GZLMiniWidgetDeployBuilder", "miniProgramId can not be null!!!", null);
            return null;
        } else {
            return new GodzillaMiniWidgetDeploy(this);
        }
    }


    /**
     * Splits at the first '?'. The part before it becomes the path, and the query becomes a new
     * extraParams list that replaces the old one. For example, pages/a?x=1&y=2 gives the path
     * pages/a and the pairs (x,1) and (y,2). For ?x=1, the path is empty and the pair is (x,1). A
     * null path, an empty path, or one with no '?' is stored unchanged and leaves extraParams as
     * it was.
     */
    public final GZLMiniWidgetDeployBuilder setPath(String path) {
        if (!TextUtils.isEmpty(path) && path.contains("?")) {
            int index = path.indexOf("?");
            this.path = path.substring(0, index);
            String temp = path;
            // a path that starts with '?' gets a prefix so that its query can be parsed
            if (TextUtils.isEmpty(this.path)) {
                temp = "fake" + path;
            }

            ArrayList<Pair> extraList = new ArrayList<>();
            Uri fullUri = Uri.parse(temp);
            Set<String> queryParameterNames = fullUri.getQueryParameterNames();
            if (queryParameterNames != null && !queryParameterNames.isEmpty()) {
                for (String key : queryParameterNames) {
                    extraList.add(new Pair(key, fullUri.getQueryParameter(key)));
                }
            }

            this.extraParams = extraList;
        } else {
            this.path = path;
        }
        return this;
    }

    public final GZLMiniWidgetDeployBuilder setMiniProgramId(String miniProgramId) { this.miniProgramId = miniProgramId; return this; }

    public final GZLMiniWidgetDeployBuilder setVersionType(GodzillaMiniWidgetVersionType versionType) { this.versionType = versionType; return this; }

    public final String getVersionName() { return versionName; }

    public final GZLMiniWidgetDeployBuilder setVersionName(String versionName) { this.versionName = versionName; return this; }

    public final GZLMiniWidgetDeployBuilder setDeviceId(String deviceId) { this.deviceId = deviceId; return this; }

    public final GZLMiniWidgetDeployBuilder setGroupId(long groupId) { this.groupId = groupId; return this; }

    public final GZLMiniWidgetDeployBuilder setStyle(GodzillaMiniWidgetStyle style) { this.style = style; return this; }

    public final GZLMiniWidgetDeployBuilder setHost(String host) { this.host = host; return this; }

    public final GZLMiniWidgetDeployBuilder setAutoCache(boolean autoCache) { this.autoCache = autoCache; return this; }

    public final GZLMiniWidgetDeployBuilder setContentWidth(int contentWidth) { this.contentWidth = contentWidth; return this; }

    public final GZLMiniWidgetDeployBuilder setContentHeight(int contentHeight) { this.contentHeight = contentHeight; return this; }

    public final GZLMiniWidgetDeployBuilder setDisplayMode(int displayMode) { this.displayMode = displayMode; return this; }

    public final GZLMiniWidgetDeployBuilder setAppVersion(String appVersion) { this.appVersion = appVersion; return this; }

    /**
     * Fields keep Java defaults, so versionType, style and path start null and autoCache starts
     * false. Only versionSuffix has an initial value.
     */
    public GZLMiniWidgetDeployBuilder() {
    }
}
