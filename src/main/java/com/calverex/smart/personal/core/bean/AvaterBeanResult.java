package com.calverex.smart.personal.core.bean;

/** The cloud's answer to the default avatar query. */
public class AvaterBeanResult {
}
