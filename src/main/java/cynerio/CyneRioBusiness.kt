/*
 * Empty Business subclass that serves as the request object for CyneRioManagerImpl.
 */
package cynerio

import com.calverex.smart.android.network.Business

class CyneRioBusiness : Business() {}
