// Stands in for the AI stream SDK's video packet of a session.
package com.calverex.smart.android.aistream.data;

public class StreamVideo extends StreamData {
    public byte[] payload;
    public String userData;
    public int format;
    public int width;
    public int height;
    public long timestamp;
}
