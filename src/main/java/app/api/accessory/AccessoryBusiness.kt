/*
 * Gives accessory requests their own Business subclass with no added members.
 */
package app.api.accessory

import com.calverex.smart.android.network.Business

class AccessoryBusiness : Business() {
}
