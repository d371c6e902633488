// Stands in for the AI stream SDK's image packet: a file, a URL or raw bytes, with its format and size.
package com.calverex.smart.android.aistream.data;

public class StreamImage extends StreamData {
    public byte[] payload;
    public String filePath;
    public String imageUrl;
    public String userData;
    public int format;
    public int width;
    public int height;
    public long timestamp;
}
