package com.calverex.smart.plugin.tunibasicmanager.bean.kit;

/** One plug-in of a kit: its name and the module task it serves. */
public class PluginInfoBean {
    private String name;
    private PluginTaskInfoBean task;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public PluginTaskInfoBean getTask() {
        return task;
    }

    public void setTask(PluginTaskInfoBean task) {
        this.task = task;
    }
}
