// The maker's cloud as the brand server stand-in (see BrandServer) knows it. The brand's backend
// keeps each user's account and home in the maker's cloud (the user's SDK id and password, and
// Account.sdkHomeId, made with the account) and hears from the cloud of each device bound into one
// of those homes. The cloud stand-in lives in the app's process and starts empty at each start, so
// the link runs from it, to the two `/partner/` paths here (com.calverex.smart.home.sdk.PartnerBackend):
// when the user signs in to it by SDK id it takes the homes the brand made for that id
// (`partner/user/homes`), and it tells of each device it binds into one of them, with the device's
// product (`partner/device/bound`). The products are the cloud's own catalogue (Catalogue, the file
// the cloud stand-in reads): those that name the brand's kind of device (productType) are the brand's.
package brandserver

import com.calverex.smart.android.network.Catalogue

class Cloud(private val server: BrandServer) : ProductCatalogue {
    /** The devices the cloud bound into a brand user's home: the maker-cloud device id to its product id. */
    private val bound = HashMap<String, String>()

    override fun product(productId: String): Product? {
        val product = Catalogue.product(productId) ?: return null
        val type = product.getString("productType") ?: return null
        // The catalogue has no pictures: the app shows its own picture of each kind.
        return Product(productId, type, product.getString("name"), "")
    }

    override fun productOfDevice(deviceUid: String): Product? = bound[deviceUid]?.let(::product)

    /** The cloud bound the device [deviceUid] of the product [productId] into the home [homeId]; refused for a home or product not the brand's. */
    fun bound(homeId: Long?, deviceUid: String, productId: String) {
        if (server.accounts.all().none { it.sdkHomeId == homeId }) throw Refusal(NOT_FOUND, "No such home")
        bound[deviceUid] = (product(productId) ?: throw Refusal(NOT_FOUND, "Unknown product")).id
    }

    fun routes() {
        server.route("user/homes", "/partner/") { call ->
            server.accounts.all().filter { it.sdkUid == call.str("uid") }.map { mapOf("home_id" to it.sdkHomeId, "name" to it.account) }
        }
        server.route("device/bound", "/partner/") { call ->
            bound(call.str("home_id").toLongOrNull(), call.str("dev_id"), call.str("product_id"))
            null
        }
    }
}
