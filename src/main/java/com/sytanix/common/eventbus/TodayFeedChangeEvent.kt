/*
 * Event carrying an integer today feed count, which is zero until set.
 */
package com.sytanix.common.eventbus

class TodayFeedChangeEvent {
    var todayFeedCount:Int=0
}
