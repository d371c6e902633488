// Stands in for the AI stream SDK's text packet of a session.
package com.calverex.smart.android.aistream.data;

public class StreamText extends StreamData {
    public String text;
    public String userData;
    public long timestamp;
}
