// Stand-in for the maker's user SDK: the links the cloud configures for the app.
package com.calverex.smart.android.user.bean;

public class CommonConfigBean {

    private String thing_scene_device_help;

    public String getThing_scene_device_help() {
        return thing_scene_device_help;
    }

    public void setThing_scene_device_help(String url) {
        this.thing_scene_device_help = url;
    }
}
