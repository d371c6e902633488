/*
 * Gives how far an offset lies past a piece's start, never below zero: offset 100 with start 40
 * gives 60, and with start 150 gives 0.
 */
package com.tuya.smart.android.demo.camera

import com.tuya.smart.android.demo.camera.bean.TimePieceBean

class TimeOffsetClampFunction(
    private val offset: Int,
) : (TimePieceBean) -> Long {
    override fun invoke(piece: TimePieceBean): Long = (offset.toLong() - piece.startTime).coerceAtLeast(0)
}
