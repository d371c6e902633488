// The brand server stand-in's messages and authorised users (see BrandServer): an account authorises
// another to use its devices (pending until that user agrees), each step leaves an authorisation
// message for the other side, and each account's device, authorisation and system messages are kept
// with their read state.
package brandserver

/** Message kinds, as the app numbers them (MessageConst). */
const val DEVICE_MESSAGE = 1
const val AUTHORIZATION_MESSAGE = 2
const val SYSTEM_MESSAGE = 3

class Message(val id: Int, val kind: Int, val userId: Int, val deviceId: Int?, val type: String, val title: String, val content: String) {
    val time = System.currentTimeMillis()
    var read = false
}

class Authorization(val id: Int, val mainUserId: Int, val userId: Int) {
    val time = System.currentTimeMillis()
    var accepted = false
}

class Messages(private val server: BrandServer) {
    private val messages = ArrayList<Message>()
    private val authorizations = LinkedHashMap<Int, Authorization>()
    private var lastMessage = 0
    private var lastAuthorization = 0

    /** Leaves a message for the account [userId]: a device's ([deviceId]), an authorisation or a system one. */
    fun deliver(userId: Int, kind: Int, type: String, title: String, content: String, deviceId: Int? = null): Message =
        Message(++lastMessage, kind, userId, deviceId, type, title, content).also { messages.add(it) }

    /** Whether the account [mainUserId] authorised [userId], and that user agreed. */
    fun authorised(mainUserId: Int, userId: Int) = authorizations.values.any { it.mainUserId == mainUserId && it.userId == userId && it.accepted }

    fun forget(account: Account) {
        messages.removeIf { it.userId == account.id }
        authorizations.values.removeIf { it.mainUserId == account.id || it.userId == account.id }
    }

    private fun name(account: Account?) = account?.let { it.username.ifEmpty { it.account } } ?: ""

    private fun mine(call: Call, kind: Int) = call.user.let { me -> messages.filter { it.userId == me.id && it.kind == kind }.asReversed() }

    private fun bean(message: Message): Map<String, Any?> = mapOf(
        "id" to message.id, "user_id" to message.userId, "device_id" to message.deviceId, "message_type" to message.type,
        "title" to message.title, "content" to message.content, "is_read" to message.read,
        "create_time" to stamp(message.time), "t" to message.time,
    )

    /** The person on the other side of an authorisation, as the app's AuthData and AuthUser beans show them. */
    private fun person(authorization: Authorization, account: Account?, call: Call) = mapOf(
        "authorization_id" to authorization.id.toString(), "username" to name(account),
        "user_avatar_url" to server.pets.pictureAddress(account?.avatarUuid ?: "", call),
        "user_account" to (account?.account ?: ""), "create_time" to stamp(authorization.time),
    )

    fun routes() {
        server.route("message/unread/count") { call ->
            val me = call.user
            fun count(kind: Int) = messages.filter { it.userId == me.id && it.kind == kind }.let { all ->
                mapOf("count" to all.count { !it.read }, "time" to all.lastOrNull()?.let { stamp(it.time) })
            }
            mapOf("device_message" to count(DEVICE_MESSAGE), "authorization_message" to count(AUTHORIZATION_MESSAGE), "system_message" to count(SYSTEM_MESSAGE))
        }
        server.route("message/unread/device_list") { call ->
            val mine = mine(call, DEVICE_MESSAGE)
            mapOf("rows" to server.devices.visible(call.user).mapNotNull { device ->
                val its = mine.filter { it.deviceId == device.id }
                if (its.isEmpty()) null else mapOf(
                    "id" to device.id.toString(), "name" to device.name, "product_other_uuid" to device.product.id,
                    "product_name" to device.product.name, "product_type" to device.product.type,
                    "unread_count" to its.count { !it.read }, "last_message" to bean(its.first()),
                )
            })
        }
        server.route("message/device/list") { call ->
            val device = call.int("device_id")
            mapOf("rows" to page(call, mine(call, DEVICE_MESSAGE).filter { it.deviceId == device }.map(::bean)))
        }
        for ((kind, path) in listOf(DEVICE_MESSAGE to "device", AUTHORIZATION_MESSAGE to "authorization", SYSTEM_MESSAGE to "system")) {
            if (kind != DEVICE_MESSAGE) server.route("message/$path/list") { call -> mapOf("rows" to page(call, mine(call, kind).map(::bean))) }
            server.route("message/$path/read") { call ->
                val ids = (call.list("ids") + call.list("id_list")).map { it.asString }.toSet()
                mine(call, kind).filter { it.id.toString() in ids }.forEach { it.read = true }
                null
            }
            server.route("message/$path/read_all") { call ->
                val device = if (kind == DEVICE_MESSAGE) call.optInt("id") else null
                mine(call, kind).filter { device == null || it.deviceId == device }.forEach { it.read = true }
                null
            }
            server.route("message/$path/delete") { call ->
                val ids = call.ints("ids").toSet()
                mine(call, kind).filter { it.id in ids }.forEach { messages.remove(it) }
                null
            }
        }
        authorizationRoutes()
    }

    private fun authorizationRoutes() {
        server.route("authorization/user/add") { call ->
            val me = call.user
            val user = server.accounts.find(call.str("user_identity").trim(), byIdToo = true) ?: throw Refusal(NOT_FOUND, "No user with this account")
            if (user == me) throw Refusal(BAD_REQUEST, "You can't authorise yourself")
            if (authorizations.values.any { it.mainUserId == me.id && it.userId == user.id }) throw Refusal(CONFLICT, "This user is already authorised")
            val authorization = Authorization(++lastAuthorization, me.id, user.id)
            authorizations[authorization.id] = authorization
            deliver(user.id, AUTHORIZATION_MESSAGE, "authorization", "Device authorisation", "${name(me)} authorised you to use their devices")
            null
        }
        server.route("authorization/pending/list") { call ->
            val me = call.user
            authorizations.values.filter { it.userId == me.id && !it.accepted }.map { authorization ->
                val main = server.accounts[authorization.mainUserId]
                person(authorization, main, call) + ("main_user_id" to authorization.mainUserId.toString())
            }
        }
        server.route("authorization/user/confirm") { call ->
            val me = call.user
            val authorization = authorizations[call.int("authorization_id")]?.takeIf { it.userId == me.id && !it.accepted }
                ?: throw Refusal(NOT_FOUND, "No such authorisation")
            val agreed = call.bool("confirm")
            if (agreed) authorization.accepted = true else authorizations.remove(authorization.id)
            deliver(authorization.mainUserId, AUTHORIZATION_MESSAGE, "authorization", "Device authorisation",
                "${name(me)} ${if (agreed) "accepted" else "declined"} your authorisation")
            null
        }
        server.route("authorization/user/list") { call ->
            val me = call.user
            mapOf("rows" to page(call, authorizations.values.filter { it.mainUserId == me.id }.map { authorization ->
                person(authorization, server.accounts[authorization.userId], call) +
                    mapOf("authorized_user_id" to authorization.userId.toString(), "judgeValue" to false)
            }))
        }
        server.route("authorization/user/delete") { call ->
            val me = call.user
            call.list("ids").map { it.asString.toIntOrNull() }.forEach { id ->
                authorizations[id]?.takeIf { it.mainUserId == me.id || it.userId == me.id }?.let { authorizations.remove(it.id) }
                    ?: throw Refusal(NOT_FOUND, "No such authorisation")
            }
            null
        }
    }
}
