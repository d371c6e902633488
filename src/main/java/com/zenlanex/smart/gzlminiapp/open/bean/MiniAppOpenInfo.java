package com.zenlanex.smart.gzlminiapp.open.bean;

/**
 * One entry of the per-user list of opened mini apps kept in MMKV (read and written as JSON;
 * no field of it is read by the app).
 */
public class MiniAppOpenInfo {
}
