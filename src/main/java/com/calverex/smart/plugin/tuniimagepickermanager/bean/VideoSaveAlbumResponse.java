package com.calverex.smart.plugin.tuniimagepickermanager.bean;

/** The album entry a saved file got. */
public class VideoSaveAlbumResponse {
    public String localIdentifier;
}
