package com.calverex.smart.plugin.tunithingcontrolmanager.bean;

import java.util.List;
import java.util.Map;

/** A device's thing model as a mini app reads it. */
public class GetDeviceThingModelInfoResponse {
    public String modelId;
    public String productId;
    public String productVersion;
    public Map<String, Object> extensions;
    public List<ServiceModel> services;
}
