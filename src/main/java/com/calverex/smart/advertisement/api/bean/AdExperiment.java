/*
 * Carries three string tags for an experiment assignment, each null until set. ADDialogBean and
 * AdvertisementBean.AdTemplateConfigBean hold it as a field.
 */
package com.calverex.smart.advertisement.api.bean;

public class AdExperiment {
    private String experimentId;
    private String layered;
    private String variation;

    public String getExperimentId() {
        return experimentId;
    }

    public String getLayered() {
        return layered;
    }

    public String getVariation() {
        return variation;
    }

    public void setExperimentId(String experimentId) {
        this.experimentId = experimentId;
    }

    public void setLayered(String layered) {
        this.layered = layered;
    }

    public void setVariation(String variation) {
        this.variation = variation;
    }

    /**
     * Neither ADDialogBean.toString nor AdTemplateConfigBean.toString prints this object, so it
     * appears in logs only when printed directly.
     */
    @Override
    public String toString() {
        return "AdExperiment{" +
                "experimentId='" + experimentId + '\'' +
                ", layered='" + layered + '\'' +
                ", variation='" + variation + '\'' +
                '}';
    }
}
