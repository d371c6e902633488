/*
 * Adapts MediaPlayer info callbacks to AudioSpectrumInstance.forwardInfo, which only logs them and
 * returns false.
 */
package com.calverex.smart.audiospectrum;

import android.media.MediaPlayer;

final class SpectrumInfoListener implements MediaPlayer.OnInfoListener {

    @Override
    public final boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        return AudioSpectrumInstance.forwardInfo(mediaPlayer, what, extra);
    }
}
