/*
 * Compares time pieces to pick the one nearest a given offset: a piece that contains the offset
 * has distance 0, and any other piece counts the gap to its nearer edge.
 */
package com.tuya.smart.android.demo.camera

import com.tuya.smart.android.demo.camera.bean.TimePieceBean

class TimePieceOffsetComparator(
    private val offset: Int,
    activity: CameraPlaybackActivity,
) : (TimePieceBean, TimePieceBean) -> Int {
    // Orders pieces by their distance to the offset, then by whether they reach it, then by start.
    override fun invoke(left: TimePieceBean, right: TimePieceBean): Int {
        val leftDistance =
            when {
                // Distances are worked out in Long, so subtracting two Int values cannot overflow.
                offset < left.startTime -> left.startTime.toLong() - offset
                offset <= left.endTime -> 0L
                else -> offset.toLong() - left.endTime
            }
        val rightDistance =
            when {
                offset < right.startTime -> right.startTime.toLong() - offset
                offset <= right.endTime -> 0L
                else -> offset.toLong() - right.endTime
            }
        var result = leftDistance.compareTo(rightDistance)
        if (result == 0) {
            val leftReaches = offset <= left.endTime
            val rightReaches = offset <= right.endTime
            result =
                when {
                    // With offset 100, pieces 50..90 and 110..120 are both 10 away; only the
                    // second still reaches the offset, so it sorts first.
                    leftReaches != rightReaches -> if (leftReaches) -1 else 1
                    else -> left.startTime.compareTo(right.startTime)
                }
        }
        return result
    }
}
