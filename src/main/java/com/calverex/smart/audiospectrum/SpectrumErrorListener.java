/*
 * Adapts MediaPlayer error callbacks to AudioSpectrumInstance.forwardError, passing the host
 * instance given at construction so that instance's failing listener decides the result.
 */
package com.calverex.smart.audiospectrum;

import android.media.MediaPlayer;

final class SpectrumErrorListener implements MediaPlayer.OnErrorListener {

    SpectrumErrorListener(AudioSpectrumInstance host) {
        this.host = host;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        return AudioSpectrumInstance.forwardError(host, mediaPlayer, what, extra);
    }

    private final AudioSpectrumInstance host;
}
