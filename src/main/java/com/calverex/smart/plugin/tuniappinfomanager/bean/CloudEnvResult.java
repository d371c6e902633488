package com.calverex.smart.plugin.tuniappinfomanager.bean;

/** The cloud environment (0 unless a private cloud says otherwise). */
public class CloudEnvResult {
    public int env;
}
