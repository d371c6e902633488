package com.calverex.smart.plugin.tunihomedatamanager.data;

/** The accessibility mode's tabs, by the key the page sends. */
public enum EaaTabEnum {
    HOME("home"), SCENE("scene");

    private final String value;

    EaaTabEnum(String value) {
        this.value = value;
    }

    /** The tab of that key, or null. */
    public static EaaTabEnum getByValue(String value) {
        for (EaaTabEnum tab : values()) {
            if (tab.value.equals(value)) return tab;
        }
        return null;
    }
}
