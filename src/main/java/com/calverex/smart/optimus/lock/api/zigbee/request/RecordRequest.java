package com.calverex.smart.optimus.lock.api.zigbee.request;

/** A request for a Zigbee lock's unlock records; the record interface names it and reads none of its members. */
public class RecordRequest {
}
