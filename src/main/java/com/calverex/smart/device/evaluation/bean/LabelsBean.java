package com.calverex.smart.device.evaluation.bean;

import java.io.Serializable;

/**
 * A label a user can pick when evaluating a device; the cloud's answer fills it.
 */
public class LabelsBean implements Serializable {
    public int id;
    public String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
