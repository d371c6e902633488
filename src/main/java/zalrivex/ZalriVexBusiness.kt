package zalrivex

import com.calverex.smart.android.network.Business

/**
 * Business layer for IoT card info and real-name auth.
 */
class ZalriVexBusiness : Business() {
}
