package com.calverex.smart.health.atop.bean;

import java.util.List;

/**
 * A product's health data configuration as the cloud answers it: one entry per health type,
 * each saying how its data points are turned into health records.
 */
public class LocalConfigBean {

    public List<ConfigDetailVO> config;

    public List<ConfigDetailVO> getConfig() {
        return config;
    }

    public void setConfig(List<ConfigDetailVO> config) {
        this.config = config;
    }
}
