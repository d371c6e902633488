package com.zenlanex.smart.gzlminiapp.core.track

class NativeApiTracker : Tracker() {
    private class ApiRecord()

    override fun onAttributeChanged(key: AttributeKey<*>) {
        if (key === fmpTimeKey) {
            TrackEventBuilder("a10728ac6e9818e26356148f9268d799").apply {
                tracker = this@NativeApiTracker
                pairs = arrayOf("count" to 0)
            }.send()
        }
    }

    override fun onClose() {
        val resultList = ArrayList<String>()
        // No API records are kept, so there is nothing to gather.
        resultList.addAll(emptyList())
    }
}
