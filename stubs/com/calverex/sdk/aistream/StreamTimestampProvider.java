// Stands in for the AI stream SDK's packet clock: milliseconds since the epoch.
package com.calverex.sdk.aistream;

import com.calverex.smart.android.aistream.TimestampProvider;

public class StreamTimestampProvider implements TimestampProvider {
    private static final StreamTimestampProvider INSTANCE = new StreamTimestampProvider();

    public static StreamTimestampProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public long getCurrentTimestamp() {
        return System.currentTimeMillis();
    }
}
