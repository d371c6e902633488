package com.calverex.smart.plugin.tunibasicmanager.bean.kit;

import java.util.List;

/** One kit of the kit config: its name and its plug-ins. */
public class KitInfoBean {
    private String name;
    private List<PluginInfoBean> plugins;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<PluginInfoBean> getPlugins() {
        return plugins;
    }

    public void setPlugins(List<PluginInfoBean> plugins) {
        this.plugins = plugins;
    }
}
