// The brand server stand-in's accounts (see BrandServer): registration and sign-in by e-mail or
// phone with the verification codes it prints on its console, passwords, sessions, the user's
// profile, settings and notification switches, and the pass into the maker's SDK that the app
// signs in with (the user's SDK id and its password, sent encrypted as the app expects).
package brandserver

import com.google.gson.JsonObject
import java.security.SecureRandom
import java.util.Base64
import java.util.UUID
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class Account(val id: Int, var email: String, var phone: String, val countryCode: String, var password: String) {
    var username = ""
    var timezone = ""
    var language = ""
    var avatarUuid = ""
    /** The user's id and password in the maker's SDK (the app signs in there by id, account type 3). */
    val sdkUid: String = UUID.randomUUID().toString()
    val sdkPassword: String = UUID.randomUUID().toString().replace("-", "")
    /** The id of the user's home in the maker's cloud, made with the account (see Cloud). */
    val sdkHomeId: Long = 1_000_000L + SecureRandom().nextInt(9_000_000)
    lateinit var settings: JsonObject
    /** Devices whose notifications the user turned off. */
    val notificationsOff = HashSet<Int>()
    /** The logs the app saved for the user (network checks, uploaded crash logs). */
    val logs = ArrayList<JsonObject>()

    /** The name the account was registered with. */
    val account: String get() = email.ifEmpty { phone }
}

/** How long a verification code stays valid: 10 minutes. */
const val CODE_LIFE = 10 * 60 * 1000L

class Accounts(private val server: BrandServer) {
    private val byId = LinkedHashMap<Int, Account>()
    private val sessions = HashMap<String, Int>()
    /** The push id and device type each session signed in from. */
    private val loginDevices = HashMap<String, Pair<String, String>>()
    /** The codes sent and not yet used: (e-mail or phone, what for) to the code and when it was made. */
    private val codes = HashMap<Pair<String, String>, Pair<String, Long>>()
    /** The passes a checked code gives: token to (e-mail or phone, what for). */
    private val grants = HashMap<String, Pair<String, String>>()
    private val random = SecureRandom()
    private var lastId = 0

    fun all(): Collection<Account> = byId.values
    operator fun get(id: Int): Account? = byId[id]

    /** The account registered with [name] (an e-mail, a phone number or, for [byIdToo], a user id). */
    fun find(name: String, byIdToo: Boolean = false): Account? =
        byId.values.firstOrNull { it.email.equals(name, true) || it.phone == name } ?: if (byIdToo) name.toIntOrNull()?.let { byId[it] } else null

    fun signedIn(token: String?): Account? = token?.let { sessions[it] }?.let { byId[it] }

    /** Prints the code for [name] to use [reason] ("login", "register", "forget_password", ...): a new one, or the one
     * sent before while it is unused and less than [CODE_LIFE] old. */
    fun sendCode(name: String, reason: String): String {
        val key = name.lowercase() to reason
        val code = codes[key]?.takeIf { System.currentTimeMillis() - it.second < CODE_LIFE }?.first
            ?: (random.nextInt(900000) + 100000).toString().also { codes[key] = it to System.currentTimeMillis() }
        server.say("Verification code for $name ($reason): $code")
        return code
    }

    private fun useCode(name: String, reason: String, code: String) {
        val key = name.lowercase() to reason
        val sent = codes[key]?.takeIf { System.currentTimeMillis() - it.second < CODE_LIFE }
        if (sent?.first != code) throw Refusal(BAD_REQUEST, "Wrong verification code")
        codes.remove(key)
    }

    private fun grant(name: String, reason: String): String = UUID.randomUUID().toString().also { grants[it] = name to reason }

    private fun useGrant(token: String, reason: String): String {
        val (name, forWhat) = grants[token] ?: throw Refusal(BAD_REQUEST, "The verification has expired, get a new code")
        if (forWhat != reason) throw Refusal(BAD_REQUEST, "The verification was for another purpose")
        grants.remove(token)
        return name
    }

    /** Registers [name] (an e-mail or a phone number) with [password]. */
    fun register(name: String, password: String, countryCode: String): Account {
        if (find(name) != null) throw Refusal(CONFLICT, "This account is already registered")
        val account = Account(++lastId, if ('@' in name) name else "", if ('@' in name) "" else name, countryCode, password)
        account.settings = server.data["user_settings"].asJsonObject.deepCopy()
        byId[account.id] = account
        return account
    }

    /** Opens a session for [account]: the answer of each sign-in, the user with the session's token. */
    fun session(account: Account, call: Call): Answer {
        val token = UUID.randomUUID().toString()
        sessions[token] = account.id
        call.optStr("login_device_id")?.let { loginDevices[token] = it to (call.optStr("login_device_type") ?: "") }
        return Answer(user(account, call), mapOf("access_token" to token, "token_type" to "Bearer"))
    }

    /** The account as the app's User bean. */
    fun user(account: Account, call: Call): Map<String, Any?> {
        val country = server.system.country(account.countryCode)
        return mapOf(
            "id" to account.id, "nick" to account.username, "username" to account.username,
            "email" to account.email, "phone_number" to account.phone, "account" to account.account,
            "timezone" to account.timezone, "language" to account.language.ifEmpty { null },
            "country" to country, "avatar_url" to server.pets.pictureAddress(account.avatarUuid, call),
            "uuid" to account.sdkUid, "tuya_account_type" to 3, "tuya_access_token" to sdkPass(account),
            "home_id" to account.sdkHomeId.toString(),
        )
    }

    /** The SDK password, encrypted with the key the app decrypts it with (UserManager.getTuyaPassword). */
    private fun sdkPass(account: Account): String {
        val keys = server.data["sdk_password_cipher"].asJsonObject
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(keys["key"].asString.toByteArray(), "AES"), IvParameterSpec(keys["iv"].asString.toByteArray()))
        return Base64.getEncoder().encodeToString(cipher.doFinal(account.sdkPassword.toByteArray()))
    }

    /** Forgets [account], its sessions and all it kept. */
    fun delete(account: Account) {
        byId.remove(account.id)
        sessions.values.removeIf { it == account.id }
        server.devices.forget(account)
        server.pets.forget(account)
        server.messages.forget(account)
    }

    fun routes() {
        codeRoutes("email")
        codeRoutes("phone")
        server.route("user/login/password") { call ->
            val account = find(call.str("username"))
            if (account == null || account.password != call.str("password")) throw Refusal(BAD_REQUEST, "Wrong account or password")
            session(account, call)
        }
        server.route("user/login/code") { call ->
            val name = call.str("username")
            val account = find(name) ?: throw Refusal(NOT_FOUND, "This account is not registered")
            useCode(name, "login", call.str("password"))
            session(account, call)
        }
        // One-tap sign-in hands a carrier's token, which only the carrier can check: none is reachable here.
        server.route("user/login/quick") { throw Refusal(BAD_REQUEST, "One-tap sign-in is not available, sign in with your account") }
        server.route("user/logout") { call ->
            call.sessionToken?.let { sessions.remove(it); loginDevices.remove(it) }
            null
        }
        server.route("user/login/device/update") { call ->
            call.user
            loginDevices[call.sessionToken!!] = call.str("login_device_id") to (call.optStr("login_device_type") ?: "")
            null
        }
        server.route("user/info/get") { call -> user(call.user, call) }
        server.route("user/info/get_by_id") { call -> user(byId[call.int("id")] ?: throw Refusal(NOT_FOUND, "No such user"), call) }
        server.route("user/info/update") { call ->
            val account = call.user
            call.optStr("avatar_file_uuid")?.let { account.avatarUuid = server.pets.picture(it) }
            call.optStr("username")?.let { account.username = it }
            call.optStr("timezone")?.let { account.timezone = it }
            call.optStr("language")?.let { account.language = it }
            null
        }
        server.route("user/settings/get") { call -> call.user.settings }
        server.route("user/settings/edit") { call ->
            val settings = call.user.settings
            settings.keySet().filter { call.has(it) }.forEach { settings.add(it, call.raw(it)) }
            null
        }
        server.route("user/notification/device/list") { call ->
            val account = call.user
            mapOf("rows" to server.devices.visible(account).map { device ->
                val owner = byId[device.ownerId]
                mapOf(
                    "id" to device.id.toString(), "user_id" to account.id.toString(),
                    "role" to if (device.ownerId == account.id) "owner" else "authorized",
                    "notification_enabled" to (device.id !in account.notificationsOff),
                    "device" to mapOf("id" to device.id.toString(), "name" to device.name,
                        "share_by_name" to if (owner == null || owner == account) "" else owner.username.ifEmpty { owner.account }),
                )
            })
        }
        server.route("user/notification/device/edit") { call ->
            val account = call.user
            val device = server.devices.seen(account, call.int("notification_device_id"))
            if (call.bool("notification_enabled")) account.notificationsOff.remove(device.id) else account.notificationsOff.add(device.id)
            null
        }
        server.route("user/log/save") { call ->
            call.user.logs.add(JsonObject().apply {
                listOf("device_id", "type", "content", "app_version", "os_version", "deivice_model").forEach { addProperty(it, call.optStr(it)) }
            })
            null
        }
        server.route("user/delete") { call ->
            delete(call.user)
            null
        }
        server.route("user/bind_email") { call -> bind(call, call.str("email")) }
        server.route("user/bind_phone") { call -> bind(call, call.str("phone")) }
    }

    /** The code, check, registration and reset requests of one kind of account name ("email" or "phone"). */
    private fun codeRoutes(kind: String) {
        server.route("user/$kind/code/get") { call ->
            val name = call.str(kind)
            val reason = call.str("type")
            val known = find(name) != null
            when (reason) {
                "register", "bind_account" -> if (known) throw Refusal(CONFLICT, "This account is already registered")
                "login", "forget_password", "update_password" -> if (!known) throw Refusal(NOT_FOUND, "This account is not registered")
                else -> throw Refusal(BAD_REQUEST, "Unknown code type: $reason")
            }
            sendCode(name, reason)
            null
        }
        for ((path, reason) in listOf("validate" to "register", "validate_forget" to "forget_password", "validate_update" to "update_password")) {
            server.route("user/$kind/code/$path") { call ->
                val name = call.str(kind)
                if (reason == "update_password" && call.user.account != name) throw Refusal(FORBIDDEN, "This is not your account")
                useCode(name, reason, call.str("code"))
                mapOf("temp_token" to grant(name, reason))
            }
        }
        server.route("user/$kind/register") { call ->
            val name = useGrant(call.str("temp_token"), "register")
            session(register(name, call.str("password"), call.optStr("country_code") ?: ""), call)
        }
        server.route("user/forget_password_$kind") { call ->
            val name = call.str(kind)
            val account = find(name) ?: throw Refusal(NOT_FOUND, "This account is not registered")
            if (useGrant(call.str("temp_token"), "forget_password") != name) throw Refusal(BAD_REQUEST, "The verification was for another account")
            account.password = call.str("password")
            session(account, call)
        }
        server.route("user/update_password_$kind") { call ->
            val account = call.user
            if (useGrant(call.str("temp_token"), "update_password") != account.account) throw Refusal(BAD_REQUEST, "The verification was for another account")
            account.password = call.str("password")
            null
        }
    }

    /** Binds a new e-mail or phone number, checked by the code sent to it, to the signed-in account. */
    private fun bind(call: Call, name: String): Any? {
        val account = call.user
        useCode(name, "bind_account", call.str("code"))
        if (find(name) != null) throw Refusal(CONFLICT, "This account is already registered")
        if ('@' in name) account.email = name else account.phone = name
        return null
    }
}
