package com.calverex.smart.messagepush.api.bean;

/**
 * The user's health profile as the cloud returns it to {@code HealthUserAtop}: the height as sent
 * (a number in text) and the weight.
 */
public class HealthUserInfo {
    public String height;
    public double weight;
}
