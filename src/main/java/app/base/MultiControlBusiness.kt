package app.base

import com.calverex.smart.android.network.Business

/**
 * Sends the multi-control requests of [MultiControlManager] through the inherited Business methods.
 */
class MultiControlBusiness : Business()
