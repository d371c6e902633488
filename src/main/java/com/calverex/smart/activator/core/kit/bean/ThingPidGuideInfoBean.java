/*
 * Wraps a single list of ThingPidGuideConfigBean entries and passes it through unchanged.
 */
package com.calverex.smart.activator.core.kit.bean;

import java.io.Serializable;
import java.util.List;

public class ThingPidGuideInfoBean implements Serializable {
    /**
     * Null until set; serializing this bean succeeds only if the list and its entries are
     * serializable.
     */
    private List<ThingPidGuideConfigBean> guideInfo;

    public List<ThingPidGuideConfigBean> getGuideInfo() {
        return guideInfo;
    }

    public void setGuideInfo(List<ThingPidGuideConfigBean> guideInfo) {
        this.guideInfo = guideInfo;
    }

    @Override
    public String toString() {
        return "ThingPidGuideInfoBean{" +
                "guideInfo=" + guideInfo +
                '}';
    }
}
