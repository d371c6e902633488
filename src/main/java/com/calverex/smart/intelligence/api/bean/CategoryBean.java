package com.calverex.smart.intelligence.api.bean;

import androidx.annotation.Keep;

import java.util.List;

/**
 * One category of a grouped mini program widget, holding the mini programs listed under it.
 */
@Keep
public class CategoryBean {

    private List<IntelligenceV2Bean> miniprograms;

    public List<IntelligenceV2Bean> getMiniprograms() {
        return miniprograms;
    }

    public void setMiniprograms(List<IntelligenceV2Bean> miniprograms) {
        this.miniprograms = miniprograms;
    }
}
