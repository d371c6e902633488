// Stand-in for the maker's SDK bean of a data point report: the values (a JSON object) and where they came from.
package com.calverex.smart.sdk.bean;

public class DpsInfoBean {
    private String dps;
    private int dpsSource;

    public String getDps() { return dps; }
    public void setDps(String dps) { this.dps = dps; }
    public int getDpsSource() { return dpsSource; }
    public void setDpsSource(int dpsSource) { this.dpsSource = dpsSource; }
}
