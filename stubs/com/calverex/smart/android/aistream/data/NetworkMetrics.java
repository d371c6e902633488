// Stands in for the AI stream SDK's network metrics report (round-trip times and loss rate).
package com.calverex.smart.android.aistream.data;

public class NetworkMetrics {
    public int rtt;
    public int srtt;
    public float lossRate;
}
