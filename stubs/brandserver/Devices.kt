// The brand server stand-in's devices (see BrandServer): a device bound to an account by
// /api/v1/device/add, its name, the commands sent to it (kept as its status and its work log; as no
// device runs here, its data points are its product's defaults and the values the commands set or
// move: a drying box's status and time to go, a feeder's hand feeds today), its
// settings, plans and sleep times as the app last saved them, the records made of what it was sent
// (hand feeds) and the visits a litter box reported. Products come from one seam, [ProductCatalogue]:
// the maker's cloud (Cloud), its catalogue and the devices it bound.
package brandserver

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import java.time.DayOfWeek
import java.time.Instant
import java.time.ZoneId
import java.time.temporal.TemporalAdjusters

/**
 * A product as the brand names it: its id (the app's product other_uuid), its type (FEEDER, LITTER_BOX...), its name and
 * picture, and the default value of each of its data points by code.
 */
class Product(val id: String, val type: String, val name: String, val pictureUrl: String, val defaults: Map<String, JsonElement> = emptyMap())

/** Where the server learns its products: the maker's cloud (Cloud). */
interface ProductCatalogue {
    /** The product with the brand's product id [productId], or null. */
    fun product(productId: String): Product?

    /** The product of the maker-cloud device [deviceUid] (the id the pairing gave it), or null. */
    fun productOfDevice(deviceUid: String): Product?
}

/** A command the device was sent: its code and value, who sent it and when. */
class Sent(val code: String, val value: JsonElement, val userId: Int, val time: Long)

/** A visit a litter box reported: when, by which pet (when it knew), and for how many seconds. */
class Visit(val time: Long, val petId: Int?, val seconds: Int)

class Device(val id: Int, val uid: String, val ownerId: Int, val product: Product) {
    var name = product.name
    val createdAt = System.currentTimeMillis()
    /** The last value set for each data point code: by the commands sent, by a drying box's control (Devices.control) and a feeder's hand feed. */
    val status = LinkedHashMap<String, JsonElement>()
    val sent = ArrayList<Sent>()
    val visits = ArrayList<Visit>()
    /** Each settings area ("feeder", "water_fountain"...) as last saved, and each plan list by its name. */
    val settings = HashMap<String, JsonObject>()
    val lists = HashMap<String, JsonArray>()
    /** Users the device was authorised to who removed it from their list. */
    val hiddenFor = HashSet<Int>()
}

class Devices(private val server: BrandServer) {
    var catalogue: ProductCatalogue = server.cloud
    private val byId = LinkedHashMap<Int, Device>()
    /** The dryer box's drying plans, each an object of the app's DryStrategy with its device's id. */
    private val dryPlans = LinkedHashMap<Int, JsonObject>()
    private var lastId = 0
    private var lastPlanId = 0

    /** The devices [account] sees: its own, and those of each user who authorised it. */
    fun visible(account: Account): List<Device> = byId.values.filter {
        (it.ownerId == account.id || server.messages.authorised(it.ownerId, account.id)) && account.id !in it.hiddenFor
    }

    /** The device [id] that [account] sees, else refused. */
    fun seen(account: Account, id: Int): Device = visible(account).firstOrNull { it.id == id } ?: throw Refusal(NOT_FOUND, "No such device")

    private fun owned(account: Account, id: Int): Device =
        seen(account, id).also { if (it.ownerId != account.id) throw Refusal(FORBIDDEN, "Only the device's owner can do this") }

    /** Forgets the devices of a deleted [account]. */
    fun forget(account: Account) {
        byId.values.removeIf { it.ownerId == account.id }
        byId.values.forEach { it.hiddenFor.remove(account.id) }
    }

    /** Binds the maker-cloud device [uid] to [account], as /api/v1/device/add does. */
    fun add(account: Account, uid: String): Device {
        byId.values.firstOrNull { it.uid == uid }?.let {
            if (it.ownerId != account.id) throw Refusal(CONFLICT, "This device is bound to another account")
            return it
        }
        val product = catalogue.productOfDevice(uid) ?: throw Refusal(NOT_FOUND, "Unknown device: $uid")
        return Device(++lastId, uid, account.id, product).also { byId[it.id] = it }
    }

    /** The device's data points by code: its product's defaults, with the values set since. */
    fun dataPoints(device: Device): Map<String, JsonElement> = LinkedHashMap(device.product.defaults).apply { putAll(device.status) }

    /** The data points of the maker-cloud device [uid], as the cloud asks for them; refused for a device bound to no account. */
    fun dataPoints(uid: String): Map<String, JsonElement> =
        dataPoints(byId.values.firstOrNull { it.uid == uid } ?: throw Refusal(NOT_FOUND, "Unknown device: $uid"))

    /**
     * A drying box's control moves its status as its panel and card read it: start runs it (1; from waiting or done,
     * with its set time to go, in seconds), pause pauses it (4), stop leaves it waiting (0).
     */
    private fun control(device: Device, action: String) {
        val points = dataPoints(device)
        when (action) {
            "start" -> {
                if (points["status"]?.asString in setOf("0", "3")) device.status["remain_time_v"] = JsonPrimitive(points.getValue("time_set").asInt * 60)
                device.status["status"] = JsonPrimitive("1")
            }
            "pause" -> device.status["status"] = JsonPrimitive("4")
            "stop" -> device.status["status"] = JsonPrimitive("0")
        }
    }

    /** A feeder's hand feeds today, as its manual_data (101) reports them and its daily feeding records count them. */
    private fun manualFeedsToday(device: Device): Int {
        val today = period(System.currentTimeMillis(), "daily")
        return device.sent.count { it.code == "manual_feed" && period(it.time, "daily") == today }
    }

    /** The device as the app's PSDevice bean. */
    private fun bean(device: Device): Map<String, Any?> = mapOf(
        "id" to device.id.toString(), "name" to device.name, "other_uuid" to device.uid,
        // A device is added right after it paired, and the server hears of no disconnection.
        "online" to true, "is_bind" to true, "is_delete" to false,
        "create_time" to stamp(device.createdAt), "create_user_id" to device.ownerId.toString(), "bind_user_id" to device.ownerId,
        "product_other_uuid" to device.product.id, "product_name" to device.product.name,
        "product_type" to device.product.type, "picture_url" to device.product.pictureUrl,
        "status" to dataPoints(device).map { (code, value) -> mapOf("code" to code, "value" to value) },
    )

    /** The device named by the request's [field], as the signed-in user sees it. */
    private fun Call.device(field: String = "device_id") = seen(user, int(field))

    fun routes() {
        server.route("device/add") { call ->
            val device = add(call.user, call.str("device_uid"))
            mapOf("id" to device.id.toString(), "name" to device.name)
        }
        server.route("product/get") { call ->
            val product = catalogue.product(call.str("other_uuid")) ?: throw Refusal(NOT_FOUND, "Unknown product")
            mapOf("id" to product.id, "type" to product.type, "name" to product.name, "picture_url" to product.pictureUrl)
        }
        server.route("device/list/homepage") { call -> mapOf("rows" to visible(call.user).map(::bean)) }
        server.route("device/list/mine") { call -> call.user.let { me -> mapOf("rows" to byId.values.filter { it.ownerId == me.id }.map(::bean)) } }
        server.route("device/get") { call -> bean(call.device("id")) }
        server.route("device/edit_name") { call ->
            owned(call.user, call.int("device_id")).name = call.str("name")
            null
        }
        server.route("device/delete") { call ->
            byId.remove(owned(call.user, call.int("device_id")).id)
            dryPlans.values.removeIf { it["device_id"].asInt == call.int("device_id") }
            null
        }
        // Unbinding leaves the owner's device without its owner's data kept; an authorised user only drops it from the list.
        server.route("device/unbind") { call ->
            val me = call.user
            val device = seen(me, call.int("device_id"))
            if (device.ownerId == me.id) byId.remove(device.id) else device.hiddenFor.add(me.id)
            null
        }
        server.route("device/commands") { call ->
            val device = call.device("id")
            call.list("commands").map { it.asJsonObject }.forEach {
                device.status[it["code"].asString] = it["value"]
                device.sent.add(Sent(it["code"].asString, it["value"], call.user.id, System.currentTimeMillis()))
                if (device.product.type == "DRYER_BOX" && it["code"].asString == "control") control(device, it["value"].asString)
                if (device.product.type == "FEEDER" && it["code"].asString == "manual_feed") device.status["manual_data"] = JsonPrimitive(manualFeedsToday(device))
            }
            null
        }
        server.route("device/pet/list") { call -> mapOf("rows" to server.pets.of(call.device().ownerId, call)) }

        settingsRoutes("device/feeder/settings", "feeder")
        settingsRoutes("device/water_fountain/settings", "water_fountain")
        settingsRoutes("device/cat_litter_box/settings", "cat_litter_box")
        settingsRoutes("device/air_purifier/settings", "air_purifier")
        settingsRoutes("device/water_fountain/sleep_time", "water_fountain_sleep_time")
        settingsRoutes("device/litter_box/sleep_time", "litter_box_sleep_time")
        listRoutes("device/feeder/meal_plan", "meal_plan_list")
        listRoutes("device/litter_box/periodic_cleaning", "periodic_cleaning_list")
        listRoutes("device/litter_box/periodic_purity", "periodic_purity_list")
        listRoutes("device/air_purifier/auto_time", "auto_time_list")
        recordRoutes()
        dryPlanRoutes()
    }

    /** `PATH/get` answers the area's settings as last saved (none before), `PATH/edit` saves the fields sent. */
    private fun settingsRoutes(path: String, area: String) {
        server.route("$path/get") { call -> call.device().settings[area] }
        server.route("$path/edit") { call ->
            val saved = call.device().settings.getOrPut(area) { JsonObject() }
            // all the fields sent but the device's id and the request's own (actionId)
            call.fields().filter { it != "device_id" && it != "actionId" }.forEach { saved.add(it, call.raw(it)) }
            null
        }
    }

    /** `PATH/list` answers the plans as last saved, `PATH/edit` replaces them with the list sent under [name]. */
    private fun listRoutes(path: String, name: String) {
        server.route("$path/list") { call -> mapOf("rows" to (call.device().lists[name] ?: JsonArray())) }
        server.route("$path/edit") { call ->
            call.device().lists[name] = call.raw(name).asJsonArray
            null
        }
    }

    private fun recordRoutes() {
        server.route("device/feeder/work_log") { call ->
            val feeds = call.device().sent.filter { it.code == "manual_feed" }.asReversed()
            mapOf("rows" to page(call, feeds).map { mapOf("method" to "manual_data", "portions" to it.value.asInt, "create_time" to stamp(it.time), "t" to it.time) })
        }
        server.route("device/feeder/feeding_records") { call ->
            val window = window(call)
            val feeds = call.device().sent.filter { it.code == "manual_feed" && it.time in window }
            val periods = feeds.groupBy { period(it.time, call.str("granularity")) }
            mapOf("rows" to periods.map { (period, sent) -> mapOf("period" to period, "manual_data" to sent.size, "auto_data" to 0) })
        }
        server.route("device/litter_box/work_log/list") { call ->
            val device = call.device()
            mapOf("rows" to page(call, device.sent.asReversed()).map {
                val value = if (it.value.isJsonPrimitive) it.value.asString else it.value.toString()
                mapOf(
                    "device_id" to device.id.toString(), "id" to device.sent.indexOf(it) + 1, "command" to it.code, "value" to value,
                    "content" to "${it.code}: $value", "user_id" to it.userId, "username" to server.accounts[it.userId]?.username,
                    "pet_id" to null, "pet_name" to null, "pet_avatar_url" to null, "create_time" to stamp(it.time), "t" to it.time,
                )
            })
        }
        server.route("device/litter_box/toilet_record") { call -> visits(call) { mapOf("count" to it.size) } }
        server.route("device/litter_box/toilet_average_duration") { call -> visits(call) { mapOf("average_duration" to it.sumOf { v -> v.seconds } / it.size) } }
        // Drinks are reported by the wireless fountain itself; none reports to this server.
        server.route("device/wireless_fountain/drinking_records") { call ->
            call.device()
            mapOf("rows" to emptyList<Any>(), "total_drinking_count" to "0", "total_drinking_amount" to "0")
        }
        server.route("device/wireless_fountain/daily_summary") { call ->
            call.device()
            val none = mapOf("count" to "0", "total_amount" to "0")
            mapOf("today" to none, "yesterday" to none, "changes" to mapOf("count_change" to "0", "amount_change" to "0"))
        }
    }

    private fun dryPlanRoutes() {
        fun plan(call: Call, id: String): JsonObject {
            val plan = dryPlans[id.toIntOrNull()] ?: throw Refusal(NOT_FOUND, "No such plan")
            seen(call.user, plan["device_id"].asInt)
            return plan
        }
        fun fill(plan: JsonObject, call: Call) {
            listOf("name", "wind_speed", "temperature", "duration").forEach { plan.add(it, call.raw(it)) }
            val picture = server.pets.picture(call.optStr("avatar_file_uuid") ?: "")
            plan.addProperty("avatar_file_uuid", picture)
            plan.addProperty("avatar_url", server.pets.pictureAddress(picture, call))
        }
        server.route("device/dryer_box/plan/add") { call ->
            val device = call.device()
            val plan = JsonObject()
            plan.addProperty("id", (++lastPlanId).toString())
            plan.addProperty("device_id", device.id)
            fill(plan, call)
            plan.addProperty("order", dryPlans.values.count { it["device_id"].asInt == device.id })
            plan.addProperty("is_default", false)
            dryPlans[lastPlanId] = plan
            plan
        }
        server.route("device/dryer_box/plan/edit") { call ->
            fill(plan(call, call.str("id")), call)
            mapOf("dryer_box_strategy_id" to call.str("id"))
        }
        server.route("device/dryer_box/plan/get") { call -> plan(call, call.str("dryer_box_strategy_id")) }
        server.route("device/dryer_box/plan/list") { call ->
            val device = call.device()
            mapOf("rows" to page(call, dryPlans.values.filter { it["device_id"].asInt == device.id }.sortedBy { it["order"].asInt }))
        }
        server.route("device/dryer_box/plan/delete") { call ->
            call.list("ids").forEach { dryPlans.remove(plan(call, it.asString)["id"].asInt) }
            null
        }
        server.route("device/dryer_box/plan/order") { call ->
            call.list("dryer_box_plan_list").map { it.asJsonObject }.forEach { plan(call, it["id"].asString).add("order", it["order"]) }
            null
        }
    }

    /**
     * The time from the request's start_date to its end_date (seconds), in milliseconds: a record is in it when the second
     * it falls in is, so one stamped within end_date's second (a feed just now, asked for up to now) is.
     */
    private fun window(call: Call) = call.str("start_date").toLong() * 1000 until (call.str("end_date").toLong() + 1) * 1000

    /** The device's visits in the request's window (of its pet, when it names one), a row of [row] a period. */
    private fun visits(call: Call, row: (List<Visit>) -> Map<String, Any>): Map<String, Any> {
        val pet = call.optInt("pet_id")
        val window = window(call)
        val visits = call.device().visits.filter { it.time in window && (pet == null || it.petId == pet) }
        return mapOf("rows" to visits.groupBy { period(it.time, call.str("granularity")) }.map { (period, its) -> mapOf("period" to period) + row(its) })
    }

    /** The start of the period (hour, daily, weekly or monthly) that [time] falls in, as the records name it. */
    private fun period(time: Long, granularity: String): String {
        val at = Instant.ofEpochMilli(time).atZone(ZoneId.systemDefault())
        return when (granularity) {
            "hour" -> "%s %02d:00".format(at.toLocalDate(), at.hour)
            "daily" -> at.toLocalDate().toString()
            "weekly" -> at.toLocalDate().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).toString()
            "monthly" -> at.toLocalDate().withDayOfMonth(1).toString()
            else -> throw Refusal(BAD_REQUEST, "Unknown granularity: $granularity")
        }
    }
}

/** The rows of the page the request asks for (page from 1, page_size rows; all when it names none). */
fun <T> page(call: Call, rows: List<T>): List<T> {
    val size = call.optInt("page_size") ?: return rows
    val from = ((call.optInt("page") ?: 1) - 1) * size
    return if (from >= rows.size || from < 0) emptyList() else rows.subList(from, minOf(rows.size, from + size))
}
