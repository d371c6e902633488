// Stand-in for the pairing kit's bean of a gateway's cloud properties: whether it takes sub-devices
// by itself, and how many of each kind it can hold.
package com.calverex.smart.activator.core.kit.bean;

public class GatewayPropertyBean {
    private String gwId;
    private boolean gwAutoRelation;
    private SubMaximum subMaximum;

    public String getGwId() { return gwId; }
    public void setGwId(String gwId) { this.gwId = gwId; }
    public boolean isGwAutoRelation() { return gwAutoRelation; }
    public void setGwAutoRelation(boolean gwAutoRelation) { this.gwAutoRelation = gwAutoRelation; }
    public SubMaximum getSubMaximum() { return subMaximum; }
    public void setSubMaximum(SubMaximum subMaximum) { this.subMaximum = subMaximum; }

    /** The most sub-devices the gateway holds, per kind. */
    public static class SubMaximum {
        private int blu;

        public int getBlu() { return blu; }
        public void setBlu(int blu) { this.blu = blu; }
    }
}
