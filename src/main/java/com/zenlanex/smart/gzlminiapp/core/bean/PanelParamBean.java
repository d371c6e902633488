/*
 * Plain holder for panel parameters: an options string, a product id and two timestamps. Nothing
 * here checks or links the fields, and toString prints all four.
 */
package com.zenlanex.smart.gzlminiapp.core.bean;

/**
 * 面板参数
 */
public class PanelParamBean {
    private String options;
    private String productId;
    /**
     * Both timestamps stay 0 until a setter assigns them.
     */
    private long productConfigTimestamp = 0;
    private long productPanelPowerTimestamp = 0;

    public String getOptions() {
        return options;
    }

    public void setOptions(String options) {
        this.options = options;
    }

    public long getProductConfigTimestamp() {
        return productConfigTimestamp;
    }

    public void setProductConfigTimestamp(long productConfigTimestamp) {
        this.productConfigTimestamp = productConfigTimestamp;
    }

    public long getProductPanelPowerTimestamp() {
        return this.productPanelPowerTimestamp;
    }

    public void setProductPanelPowerTimestamp(long productPanelPowerTimestamp) {
        this.productPanelPowerTimestamp = productPanelPowerTimestamp;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes; null ones print as null through string
        // concatenation.
        return "PanelParamBean{" +
                "options='" + options + '\'' +
                ", productId='" + productId + '\'' +
                ", productConfigTimestamp=" + productConfigTimestamp +
                ", productPanelPowerTimestamp=" + productPanelPowerTimestamp +
                '}';
    }
}
