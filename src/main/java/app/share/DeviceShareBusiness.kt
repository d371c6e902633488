/*
 * Provides a plain Business subclass for issuing device sharing requests.
 */
package app.share

import com.calverex.smart.android.network.Business

class DeviceShareBusiness : Business()
