/*
 * Keeps package states and one-shot state listeners per download URL in plain HashMaps; a
 * notification calls each listener of that URL once and then removes it.
 */
package com.zenlanex.smart.gzlminiapp.core.download

object GZLMiniAppPackageStateManager {

    @JvmField
    val packageStatesByUrl = HashMap<String, Int>()

    @JvmField
    val listenersByUrl = HashMap<String, ArrayList<IPackageStateListener>>()

    @JvmStatic
    fun notifyPackageStateChange(state: Int, downUrl: String) {
        val listeners = listenersByUrl[downUrl]
        listeners?.run {
            try {
                val iterator = iterator()
                while (iterator.hasNext()) {
                    val listener = iterator.next()
                    listener.packageStateChange(state)
                    iterator.remove()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    @JvmStatic
    fun savePackageState(state: Int, downUrl: String) {
        packageStatesByUrl.put(downUrl, state)
    }

}
