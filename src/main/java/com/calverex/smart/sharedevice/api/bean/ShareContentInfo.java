package com.calverex.smart.sharedevice.api.bean;

/** A share link and the channel it goes out on, handed to a brand's share plugin. */
public class ShareContentInfo {
    private int channel;
    private String content;

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
