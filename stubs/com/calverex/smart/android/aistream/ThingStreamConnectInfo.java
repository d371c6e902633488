// Stands in for the AI stream SDK's connection info bean (from the cloud, then given the local key and client type).
package com.calverex.smart.android.aistream;

import java.util.List;

public class ThingStreamConnectInfo {
    public String localKey;
    public int clientType;
    public int errorCode;
    public List<String> domains;
    public List<String> hosts;
}
