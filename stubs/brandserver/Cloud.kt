// The maker's cloud as the brand server stand-in (see BrandServer) knows it. The brand's backend
// keeps each user's account and home in the maker's cloud (the user's SDK id and password, and
// Account.sdkHomeId, made with the account) and hears from the cloud of each device bound into one
// of those homes. The cloud stand-in lives in the app's process and starts empty at each start, so
// the link runs from it, to the two `/partner/` paths here (com.calverex.smart.home.sdk.PartnerBackend):
// when the user signs in to it by SDK id it takes the homes the brand made for that id
// (`partner/user/homes`, each with the devices bound into it), and it tells of each device it binds
// into one of them, with the device's product (`partner/device/bound`). The brand's commands go to
// this server, which keeps the values they set (Devices): when the app asks such a device for its
// data points, the cloud asks here (`partner/device/dps`). The products are the cloud's own catalogue
// (Catalogue, the file the cloud stand-in reads): those that name the brand's kind of device
// (productType) are the brand's, with their data points' defaults.
package brandserver

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.network.Catalogue
import com.google.gson.JsonElement
import com.google.gson.JsonParser

class Cloud(private val server: BrandServer) : ProductCatalogue {
    /** The devices the cloud bound into a brand user's home: the maker-cloud device id to its home and product id. */
    private val bound = LinkedHashMap<String, Pair<Long, String>>()

    override fun product(productId: String): Product? {
        val product = Catalogue.product(productId) ?: return null
        val type = product.getString("productType") ?: return null
        val defaults = LinkedHashMap<String, JsonElement>()
        product.getJSONArray("schema").map { it as JSONObject }.filter { it.containsKey("default") }
            .forEach { defaults[it.getString("code")] = JsonParser.parseString(JSON.toJSONString(it["default"])) }
        // The catalogue has no pictures: the app shows its own picture of each kind.
        return Product(productId, type, product.getString("name"), "", defaults)
    }

    override fun productOfDevice(deviceUid: String): Product? = bound[deviceUid]?.let { product(it.second) }

    /** The cloud bound the device [deviceUid] of the product [productId] into the home [homeId]; refused for a home or product not the brand's. */
    fun bound(homeId: Long?, deviceUid: String, productId: String) {
        if (homeId == null || server.accounts.all().none { it.sdkHomeId == homeId }) throw Refusal(NOT_FOUND, "No such home")
        bound[deviceUid] = homeId to (product(productId) ?: throw Refusal(NOT_FOUND, "Unknown product")).id
    }

    fun routes() {
        server.route("user/homes", "/partner/") { call ->
            server.accounts.all().filter { it.sdkUid == call.str("uid") }.map { account ->
                val devices = bound.filter { it.value.first == account.sdkHomeId }.map { mapOf("dev_id" to it.key, "product_id" to it.value.second) }
                mapOf("home_id" to account.sdkHomeId, "name" to account.account, "devices" to devices)
            }
        }
        server.route("device/dps", "/partner/") { call -> server.devices.dataPoints(call.str("dev_id")) }
        server.route("device/bound", "/partner/") { call ->
            bound(call.str("home_id").toLongOrNull(), call.str("dev_id"), call.str("product_id"))
            null
        }
    }
}
