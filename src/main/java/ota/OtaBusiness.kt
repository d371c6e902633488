/*
 * Empty Business subclass that serves as the request object for OtaManagerImpl.
 */
package ota

import com.calverex.smart.android.network.Business

class OtaBusiness: Business() {}
