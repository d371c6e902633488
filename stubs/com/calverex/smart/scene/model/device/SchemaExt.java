// Stand-in for the scene SDK: a device data point's extra schema (how its value is entered).
package com.calverex.smart.scene.model.device;

import java.io.Serializable;

public class SchemaExt implements Serializable {
    private int id;
    private String inputType;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getInputType() { return inputType; }
    public void setInputType(String inputType) { this.inputType = inputType; }
}
