// Stands in for the AI stream SDK's clock hook that stamps outgoing packets.
package com.calverex.smart.android.aistream;

public interface TimestampProvider {
    long getCurrentTimestamp();
}
