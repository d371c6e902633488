package com.calverex.smart.health.atop.bean;

/**
 * A health code that a health type keeps statistics for.
 */
public class StatisticsDimensionVO {

    public String healthCode;
}
