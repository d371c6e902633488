/*
 * Runs one of two MessagePushImpl actions on the instance it holds, with the action chosen by mode
 * when the task runs as a Runnable.
 */
package com.calverex.smart.messagepush.impl;

public final class MessagePushTask implements Runnable {
    public final MessagePushImpl impl;
    public final int mode;

    public MessagePushTask(MessagePushImpl messagePushImpl, int mode) {
        this.mode = mode;
        this.impl = messagePushImpl;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Mode 0 posts music info, and every other value, not just 1, resets the music play state.
        switch (this.mode) {
            case 0:
                MessagePushImpl.runPostMusicInfo(this.impl);
                return;
            default:
                MessagePushImpl.resetMusicPlayState(this.impl);
                return;
        }
    }
}
