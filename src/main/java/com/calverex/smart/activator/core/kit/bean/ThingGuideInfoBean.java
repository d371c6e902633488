/*
 * Wraps a single list of ThingGuideConfigBean entries and passes it through unchanged.
 */
package com.calverex.smart.activator.core.kit.bean;

import java.util.List;

public class ThingGuideInfoBean {
    /**
     * Null until set; the getter returns the stored list itself.
     */
    private List<ThingGuideConfigBean> activatorLeadList;

    public List<ThingGuideConfigBean> getActivatorLeadList() {
        return activatorLeadList;
    }

    public void setActivatorLeadList(List<ThingGuideConfigBean> activatorLeadList) {
        this.activatorLeadList = activatorLeadList;
    }

    @Override
    public String toString() {
        return "ThingGuideInfoBean{" +
                "activatorLeadList=" + activatorLeadList +
                '}';
    }
}
