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

    private String scenes_validscope_url;

    public String getScenes_validscope_url() {
        return scenes_validscope_url;
    }

    public void setScenes_validscope_url(String url) {
        this.scenes_validscope_url = url;
    }

    private String router_help;

    /** The help page for connecting a device to the home router. */
    public String getRouter_help() {
        return router_help;
    }

    public void setRouter_help(String url) {
        this.router_help = url;
    }

    private String method_url;

    /** The help page on the ways to pair a device. */
    public String getMethod_url() {
        return method_url;
    }

    public void setMethod_url(String url) {
        this.method_url = url;
    }

    private String faq;

    /** The pairing help (FAQ) page. */
    public String getFaq() {
        return faq;
    }

    public void setFaq(String url) {
        this.faq = url;
    }
}
