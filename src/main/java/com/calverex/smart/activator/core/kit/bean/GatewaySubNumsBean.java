/*
 * Serializable pair of int counts, blu and zig, both 0 until set.
 */
package com.calverex.smart.activator.core.kit.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape and any field change
 * alters it.
 */
public class GatewaySubNumsBean implements Serializable {
    private int blu;
    private int zig;

    public int getBlu() {
        return blu;
    }

    public int getZig() {
        return zig;
    }

    public void setBlu(int blu) {
        this.blu = blu;
    }

    public void setZig(int zig) {
        this.zig = zig;
    }

    @Override
    public String toString() {
        return "GatewaySubNumsBean{" +
                "blu=" + blu +
                ", zig=" + zig +
                '}';
    }
}
