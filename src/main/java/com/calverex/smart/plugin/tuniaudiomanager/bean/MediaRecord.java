/*
 * Pairs a contextId with its MediaPlayer so a player can be found by its page-given id; both
 * fields are public and can be reassigned.
 */
package com.calverex.smart.plugin.tuniaudiomanager.bean;

import android.media.MediaPlayer;

/** A page's player under its contextId. */
public class MediaRecord {
    public String contextId;
    public MediaPlayer mediaPlayer;

    public MediaRecord(String contextId, MediaPlayer mediaPlayer) {
        this.contextId = contextId;
        this.mediaPlayer = mediaPlayer;
    }
}
