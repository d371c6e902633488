/*
 * Holds one function point of a BLE device schema as plain mutable fields with getters and
 * setters, plus a nested PropertyBean for its numeric range settings. The outer bean points to a
 * PropertyBean through its property field. Its toString embeds that bean's own toString, so
 * logging one instance prints both levels. No field is validated or defaulted, so every getter
 * returns null until its setter runs. The boxed Integer fields keep a missing value apart from
 * zero.
 */
package com.calverex.sensor.dataCenter.ble.bean;

/**
 * @description: 功能点信息
 */
public class BleDeviceSchemaInfoBean {
    private String code;
    private String extContent;
    private String iconname;
    private Integer id;
    private String mode;
    private String name;
    /**
     * May be null; toString then prints property=null rather than failing.
     */
    private BleDeviceSchemaInfoBean.PropertyBean property; // 每种不一样
    private String trigger;
    private String type; // 功能点类型

    /**
     * Carries min, max, scale, step, type and unit for a point, with no check that min is below
     * max or that step is positive.
     */
    public static class PropertyBean { // 一般数字型
        private Integer max;
        private Integer min;
        private Integer scale; // 数据精度
        private Integer step; // 刻度
        private String type; // 功能点类型
        private String unit; // 单位

        public Integer getMax() {return this.max;}
        public Integer getMin() {return this.min;}
        public Integer getScale() { return this.scale; }
        public Integer getStep() { return this.step; }
        public String getType() { return this.type; }
        public String getUnit() {
            return this.unit;
        }

        public void setMax(Integer max) {this.max = max;}
        public void setMin(Integer min) {this.min = min;}
        public void setScale(Integer scale) { this.scale = scale; }
        public void setStep(Integer step) { this.step = step; }
        public void setType(String type) { this.type = type; }
        public void setUnit(String str) {
            this.unit = str;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("PropertyBean{unit='").append(this.unit).append("'");
            sb.append(", min=").append(this.min);
            sb.append(", max=").append(this.max);
            sb.append(", scale=").append(this.scale);
            sb.append(", step=").append(this.step);
            sb.append(", type='").append(this.type);
            sb.append("'}");
            return sb.toString();
        }
    }

    public String getCode() { return this.code; }
    public String getExtContent() { return this.extContent; }
    public String getIconname() { return this.iconname; }
    public Integer getId() { return this.id; }
    public String getMode() { return this.mode; }
    public String getName() { return this.name; }
    public BleDeviceSchemaInfoBean.PropertyBean getProperty() { return this.property; }
    public String getTrigger() { return this.trigger; }
    public String getType() { return this.type; }

    public void setCode(String code) { this.code = code; }
    public void setExtContent(String extContent) { this.extContent = extContent; }
    public void setIconname(String iconname) { this.iconname = iconname; }
    public void setId(Integer id) { this.id = id; }
    public void setMode(String mode) { this.mode = mode; }
    public void setName(String name) { this.name = name; }
    public void setProperty(BleDeviceSchemaInfoBean.PropertyBean propertyBean) { this.property = propertyBean; }
    public void setTrigger(String trigger) { this.trigger = trigger; }
    public void setType(String type) { this.type = type; }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Same layout as PropertyBean.toString: string values in single quotes, numbers bare.
        sb.append("BleDeviceSchemaInfoBean{code='").append(this.code).append("'");
        sb.append(", extContent='").append(this.extContent).append("'");
        sb.append(", iconname='").append(this.iconname).append("'");
        sb.append(", id=").append(this.id);
        sb.append(", mode='").append(this.mode).append("'");
        sb.append(", name='").append(this.name).append("'");
        // Appending the object calls PropertyBean.toString, giving nested output such as
        // property=PropertyBean{unit='...', min=...}.
        sb.append(", property=").append(this.property);
        sb.append(", trigger='").append(this.trigger).append("'");
        sb.append(", type='").append(this.type);
        sb.append("'}");
        return sb.toString();
    }
}
