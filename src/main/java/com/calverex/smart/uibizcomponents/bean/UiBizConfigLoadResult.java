package com.calverex.smart.uibizcomponents.bean;

/**
 * The style found for a component: the config, whether it is a fallback to the first style, and
 * whether a style was asked for by name.
 */
public class UiBizConfigLoadResult {

    private final ComponentsConfigBean componentsConfigBean;

    private final Boolean fallback;

    private final boolean specifyStyle;

    public UiBizConfigLoadResult(ComponentsConfigBean componentsConfigBean, Boolean fallback,
            boolean specifyStyle) {
        this.componentsConfigBean = componentsConfigBean;
        this.fallback = fallback;
        this.specifyStyle = specifyStyle;
    }

    public ComponentsConfigBean getComponentsConfigBean() {
        return componentsConfigBean;
    }

    public boolean getFallback() {
        return Boolean.TRUE.equals(fallback);
    }

    public boolean getSpecifyStyle() {
        return specifyStyle;
    }
}
