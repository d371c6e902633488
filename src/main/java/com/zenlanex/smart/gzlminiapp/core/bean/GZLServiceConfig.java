package com.zenlanex.smart.gzlminiapp.core.bean;

import java.util.List;

/** A package's app-service.json: the scripts the logic layer loads, the framework scripts first, and the package name. */
public class GZLServiceConfig {
    private List<String> basicScripts;
    private List<String> scripts;
    private String miniPack;

    public List<String> getBasicScripts() {
        return basicScripts;
    }

    public void setBasicScripts(List<String> basicScripts) {
        this.basicScripts = basicScripts;
    }

    public List<String> getScripts() {
        return scripts;
    }

    public void setScripts(List<String> scripts) {
        this.scripts = scripts;
    }

    public String getMiniPack() {
        return miniPack;
    }

    public void setMiniPack(String miniPack) {
        this.miniPack = miniPack;
    }
}
