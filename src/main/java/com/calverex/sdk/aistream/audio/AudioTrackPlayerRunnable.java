/*
 * Delivers a playback notification for an AudioTrackPlayer: type 0 calls notifyPlayFinish and type
 * 1 calls notifyPlayStarted on AudioTrackPlayer, while any other type calls notifyPlayFinish on
 * the player listener instead.
 */
package com.calverex.sdk.aistream.audio;

public final class AudioTrackPlayerRunnable implements Runnable {

    private final int type;

    private final AudioTrackPlayer audioTrackPlayer;

    public AudioTrackPlayerRunnable(AudioTrackPlayer audioTrackPlayer, int i) {
        this.type = i;
        this.audioTrackPlayer = audioTrackPlayer;
    }

    public final void run() {
        switch (this.type) {
            default: {
                AudioTrackPlayer$playerListener$1.notifyPlayFinish(this.audioTrackPlayer);
                break;
            }
            case 1: {
                AudioTrackPlayer.notifyPlayStarted(this.audioTrackPlayer);
                break;
            }
            case 0: {
                AudioTrackPlayer.notifyPlayFinish(this.audioTrackPlayer);
                break;
            }
        }
    }
}
