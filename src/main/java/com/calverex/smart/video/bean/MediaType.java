package com.calverex.smart.video.bean;

/** What a message's attachment is, as the message lists hand it to the media viewer. */
public enum MediaType {
    NA,
    PIC,
    PICS,
    ENCRYPT_PIC,
    VIDEO,
    ENCRYPT_VIDEO,
    AUDIO
}
