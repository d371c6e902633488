package com.calverex.smart.intelligence.api.bean;

/**
 * One entry of {@link EnergyDetail}'s low-carbon list, as the cloud sends it. Nothing in the app
 * reads its fields yet, so it holds none.
 */
public class EnergyPair {
}
