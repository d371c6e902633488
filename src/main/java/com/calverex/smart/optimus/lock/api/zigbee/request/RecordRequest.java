package com.calverex.smart.optimus.lock.api.zigbee.request;

/**
 * 开锁记录请求实体类
 * <p>
 * Unlock record request entity class
 */
public class RecordRequest {
}
