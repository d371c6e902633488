// Stands in for the AI stream SDK's connect timing record (times in elapsed-realtime millis).
package com.calverex.sdk.aistream.bean;

public class ConnectMetrics {
    public String username;
    public String domain;
    public String host;
    public int clientType;
    public Long atopStart;
    public Long atopEnd;
    public Long socketStart;
    public Long socketEnd;
    public Long connectStart;
    public Long connectEnd;
    public int cost;
}
