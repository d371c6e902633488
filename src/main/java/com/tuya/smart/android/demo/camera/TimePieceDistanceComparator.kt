/*
 * Orders (piece, date) pairs by how close their date is to targetDate, so sorting puts the nearest
 * pair first.
 */
package com.tuya.smart.android.demo.camera

import com.tuya.smart.android.demo.camera.bean.TimePieceBean
import java.util.Date
import kotlin.math.abs

class TimePieceDistanceComparator(val targetDate: Date) : (Pair<TimePieceBean, Date>, Pair<TimePieceBean, Date>) -> Int {
    override fun invoke(pair1: Pair<TimePieceBean, Date>, pair2: Pair<TimePieceBean, Date>): Int {
        val diff1 = abs(pair1.second.time - targetDate.time)
        val diff2 = abs(pair2.second.time - targetDate.time)
        // On a tie the later date comes first: with a target of 10:00, the dates 9:55 and 10:05
        // are both 5 minutes away, and 10:05 sorts first.
        return if (diff1 != diff2) diff1.compareTo(diff2) else pair2.second.time.compareTo(pair1.second.time)
    }
}
