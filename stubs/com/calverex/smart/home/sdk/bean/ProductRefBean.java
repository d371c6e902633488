// Stand-in for the maker's home SDK: a product's reference configuration as the cloud answers it.
package com.calverex.smart.home.sdk.bean;

public class ProductRefBean {
    private java.util.Map<String, Object> configMetas;

    public java.util.Map<String, Object> getConfigMetas() {
        return configMetas;
    }

    public void setConfigMetas(java.util.Map<String, Object> configMetas) {
        this.configMetas = configMetas;
    }
}
