package com.calverex.smart.activator.device.guide.ui.presenter

class RouterStaticIpInfoPresenter {

    fun check(ipAddress: String): Boolean {
        val iTmp = ArrayList<Int>()
        val list = ipAddress.split('.')

        if (list.size != 4) {
            return false
        }

        // The regex allows a leading sign, but the digit-only test rejects one. An empty part such
        // as "1..2.3" passes both tests, then fails at toIntOrNull.
        if (list.any { !it.isInteger() || it.any { c -> c !in '0'..'9' } }) {
            return false
        }

        list.forEach {
            iTmp.add(it.toIntOrNull() ?: return false)
        }

        if (iTmp.isNotEmpty() && iTmp.any { it !in 0..255 }) {
            return false
        }

        return true;
    }

    fun String.isInteger() = "^[-\\+]?[\\d]*$".toRegex().matches(this)
}
