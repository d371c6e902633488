// Stands in for the AI stream SDK's hook through which the stream manager asks the app for connect info.
package com.calverex.smart.android.aistream;

public interface ConnectionInfoProvider {
    void fetchConnectionInfo(int clientType, String username);
}
