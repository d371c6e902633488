package com.calverex.smart.android.aistream.data;

/**
 * What every piece of an AI stream carries: its session, its data channel and its stream flag.
 */
public class StreamData {
    public String sessionId;
    public int dataId;
    public int streamFlag;
}
