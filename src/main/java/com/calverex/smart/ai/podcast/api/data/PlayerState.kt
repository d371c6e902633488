/*
 * Player state codes: -1 to 4 equal the AIPodcastPlaybackState values, while SYNCING and CLOSED
 * have no enum entry.
 */
package com.calverex.smart.ai.podcast.api.data

object PlayerState {
    const val IDLE = -1
    const val BUFFERING = 0
    const val PLAYING = 1
    const val PAUSED = 2
    const val ERROR = 3
    const val COMPLETED = 4
    const val SYNCING = 5
    const val CLOSED = 6
}
