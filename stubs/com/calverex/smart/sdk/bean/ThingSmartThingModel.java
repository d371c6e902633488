// Stand-in for the maker's SDK: a product's thing model (its services), as the app hands it in.
package com.calverex.smart.sdk.bean;

import java.util.List;
import java.util.Map;

/**
 * Mutable holder of a thing model's ids, version, extensions and services; setters keep given
 * references unchecked.
 */
public class ThingSmartThingModel {
    private String modelId;
    private String productId;
    private String productVersion;
    private Map<String, Object> extensions;
    private List<ThingSmartThingServiceModel> services;

    public String getModelId() { return modelId; }
    public void setModelId(String modelId) { this.modelId = modelId; }
    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public String getProductVersion() { return productVersion; }
    public void setProductVersion(String productVersion) { this.productVersion = productVersion; }
    public Map<String, Object> getExtensions() { return extensions; }
    public void setExtensions(Map<String, Object> extensions) { this.extensions = extensions; }
    public List<ThingSmartThingServiceModel> getServices() { return services; }
    public void setServices(List<ThingSmartThingServiceModel> services) { this.services = services; }
}
