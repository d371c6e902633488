package app.base

import com.calverex.smart.android.network.Business

/**
 * Sends the double-control requests of [DoubleControlManager] through the inherited Business methods.
 */
class DoubleControlBusiness : Business()
