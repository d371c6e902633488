// The brand server stand-in's system lists (see BrandServer): what exists before any user acts,
// read from its data file brand-server-data.json (countries, time zones, languages, pet breeds,
// banners, the app's properties, agreements, the feedback page, and the pages and language pack it
// serves), with the pictures the app uploaded and the placeholder pictures of its folder. An
// address in the data file that begins with "/" is one of this server's own files.
package brandserver

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

class SystemLists(private val server: BrandServer) {
    private val data get() = server.data

    /** The country with the dialling code [code], as the User bean's country. */
    fun country(code: String): JsonObject? =
        data["country_list"].asJsonArray.map { it.asJsonObject }.firstOrNull { it["code"].asString == code }?.deepCopy()?.also { it.remove("name") }

    fun breed(id: String): JsonObject? = data["pet_breed_list"].asJsonArray.map { it.asJsonObject }.firstOrNull { it["pet_breed_id"].asString == id }

    /** A file this server serves at [path] (a GET): its content type and bytes, or null. */
    fun file(path: String): Pair<String, ByteArray>? {
        if (path.startsWith("/files/pictures/")) return server.pets.pictureBytes(path.removePrefix("/files/pictures/"))?.let { "image/png" to it }
        data["files"].asJsonObject[path]?.let { return (if (path.endsWith(".xml")) "text/xml" else "text/html") + "; charset=utf-8" to it.asString.toByteArray() }
        val picture = data["pictures"].asJsonObject[path] ?: return null
        return "image/png" to javaClass.getResourceAsStream(picture.asString)!!.use { it.readBytes() }
    }

    /** [element] with each "/..." address made this server's, as the app fetches it. */
    private fun addresses(element: JsonElement, call: Call): JsonElement = when {
        element.isJsonObject -> JsonObject().also { copy -> element.asJsonObject.entrySet().forEach { (key, value) -> copy.add(key, addresses(value, call)) } }
        element.isJsonArray -> JsonArray().also { copy -> element.asJsonArray.forEach { copy.add(addresses(it, call)) } }
        element.isJsonPrimitive && element.asJsonPrimitive.isString -> JsonPrimitive(call.fileAddress(element.asString))
        else -> element
    }

    /** The rows of [list], each named in the request's language (its zh_cn, zh_tw or en field). */
    private fun named(list: String, call: Call): JsonArray {
        val language = (call.optStr("language") ?: call.language).lowercase()
        val field = if (language.startsWith("zh_cn") || language.startsWith("zh_tw")) language.take(5) else "en"
        return JsonArray().also { rows ->
            data[list].asJsonArray.forEach { row -> rows.add(row.deepCopy().asJsonObject.also { it.add("name", it[field]) }) }
        }
    }

    fun routes() {
        server.route("system/country/list") { call -> mapOf("country_list" to named("country_list", call)) }
        server.route("system/timezone/list") { call -> mapOf("timezone_list" to named("timezone_list", call)) }
        server.route("system/language/list") { mapOf("language_list" to data["language_list"]) }
        server.route("pet/breed/list") { mapOf("pet_breed_list" to data["pet_breed_list"]) }
        server.route("system/banner/list") { call ->
            mapOf("banner_list" to addresses(data["banner_list"], call), "welcome_message" to data["welcome_message"])
        }
        server.route("system/property/get") { call -> mapOf("property" to addresses(data["property"], call)) }
        server.route("system/user_agreement/get") { call -> addresses(data["agreements"].asJsonObject["user_agreement"], call) }
        server.route("system/privacy_policy/get") { call -> addresses(data["agreements"].asJsonObject["privacy_policy"], call) }
        server.route("feedback/page/get") { call -> mapOf("data" to addresses(data["feedback_page"], call)) }
    }
}
