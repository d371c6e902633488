package com.calverex.smart.health.atop.bean;

import java.util.List;

/**
 * One health type of a product's configuration: calType is "simple" (data points mapped to health
 * codes through mappings), "algorithm" (handed to algorithmCode) or "other".
 */
public class ConfigDetailVO {

    public String calType;
    public String algorithmCode;
    public String healthType;
    public List<SmartHealthSimpleVO> mappings;
    public List<StatisticsDimensionVO> statistics;
}
