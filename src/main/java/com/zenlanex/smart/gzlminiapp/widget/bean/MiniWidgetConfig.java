package com.zenlanex.smart.gzlminiapp.widget.bean;

import com.alibaba.fastjson.JSONObject;

/**
 * A widget package's widget-config.json: the entry widget's path and, by widget path, each
 * widget's config object (its "size" among the keys).
 */
public class MiniWidgetConfig {
    private String entryWidgetPath;
    private JSONObject widgets;
    private JSONObject dependencies;

    public String getEntryWidgetPath() {
        return entryWidgetPath;
    }

    public void setEntryWidgetPath(String entryWidgetPath) {
        this.entryWidgetPath = entryWidgetPath;
    }

    public JSONObject getWidgets() {
        return widgets;
    }

    public void setWidgets(JSONObject widgets) {
        this.widgets = widgets;
    }

    /** The packages the widgets depend on, by name (the config's "dependencies"); null when it names none. */
    public JSONObject getDependencies() {
        return dependencies;
    }

    public void setDependencies(JSONObject dependencies) {
        this.dependencies = dependencies;
    }

    /** The config of the widget at this path; an empty object when it has none. */
    public JSONObject getWidgetConfig(String path) {
        JSONObject config = widgets == null || path == null ? null : widgets.getJSONObject(path);
        return config == null ? new JSONObject() : config;
    }

    /** The size the config gives the widget at this path, or null. */
    public String getWidgetSize(String path) {
        return getWidgetConfig(path).getString("size");
    }
}
