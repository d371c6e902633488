/*
 * Holds no settings; toString always reports speed and volume as 0, giving TVSTTSConfig{speed=0,
 * volume=0}.
 */
package com.tencent.ai.tvs.core.common;

/**
 * The TVS TTS config.
 */
public class TVSTTSConfig {

    /**
     * {@inheritDoc}
     */
    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder("TVSTTSConfig{");
        sb.append("speed=").append(0);
        sb.append(", volume=").append(0);
        sb.append('}');
        return sb.toString();
    }
}
