/*
 * Gives names to integer playback state codes.
 */
package com.calverex.smart.ai.podcast.api.data

enum class AIPodcastPlaybackState(val value:Int) {
    IDLE(-1),
    BUFFERING(0),
    PLAYING(1),
    PAUSED(2),
    ERROR(3),
    COMPLETED(4),
    UNEXPECTED(-10000);
    companion object {
        /**
         * Returns null for a code that is not listed, such as 5; only -10000 gives UNEXPECTED.
         */
        fun fromValue(value: Int): AIPodcastPlaybackState? {
            return values().find { it.value == value }
        }
    }
}
