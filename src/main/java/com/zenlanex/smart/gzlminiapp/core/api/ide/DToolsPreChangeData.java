/*
 * A mutable record of one mini app's switch, by key and name, with goPre telling the direction. It
 * is filled either through the full constructor or through the empty one and the setters.
 */
package com.zenlanex.smart.gzlminiapp.core.api.ide;

/**
 * One mini app (key) the developer tools switched: to its pre-release (goPre) or back.
 */
public class DToolsPreChangeData {
    private String key;
    private String miniAppName;
    private boolean goPre;

    /**
     * Leaves key and name null and goPre false until the setters run.
     */
    public DToolsPreChangeData() {
    }

    public DToolsPreChangeData(String key, String miniAppName, boolean goPre) {
        this.key = key;
        this.miniAppName = miniAppName;
        this.goPre = goPre;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getMiniAppName() {
        return miniAppName;
    }

    public void setMiniAppName(String miniAppName) {
        this.miniAppName = miniAppName;
    }

    public boolean getGoPre() {
        return goPre;
    }

    public void setGoPre(boolean goPre) {
        this.goPre = goPre;
    }
}
