// Stand-in for the brand's own server: the one that every brand request (`com/sytanix`, BaseSend)
// reaches at SdkGlobalManager.getBaseUrl(), the address the app config page saves. It is a loopback
// HTTP server that answers each `/api/v1/...` path the brand code calls, in the brand's answer shape
// ({"code", "msg", "data"}), from what it keeps in memory of what it is sent: accounts with their
// verification codes (printed on its console, as no mail or SMS goes out), passwords and sessions;
// devices with their names, settings, plans, sleep times and records; pets; messages and their read
// state; authorised users. The lists that exist before any user acts come from its data file,
// brand-server-data.json beside it; products and the devices bound in the maker's cloud come from
// that cloud (Cloud). It invents no answer: what it does not hold is refused.
package brandserver

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

/** The answer code of success, and those of the refusals the brand's pages tell apart (401: sign in again). */
const val OK = 200
const val BAD_REQUEST = 400
const val NO_SESSION = 401
const val FORBIDDEN = 403
const val NOT_FOUND = 404
const val CONFLICT = 409

/** A request the server refuses: answered as {"code": [code], "msg": message}. */
class Refusal(val code: Int, message: String) : Exception(message)

/** An answer with fields beside "data", as the sign-in answers carry the session's token. */
class Answer(val data: Any?, val extra: Map<String, Any?>)

/** One request: its body fields (JSON, form or multipart), its files, the session it names, its language and the server's own address. */
class Call(
    private val body: JsonObject, private val files: Map<String, ByteArray>, private val token: String?,
    private val server: BrandServer, val address: String, val language: String,
) {
    fun has(name: String) = body.has(name) && !body[name].isJsonNull
    fun fields(): Set<String> = body.keySet()
    fun raw(name: String): JsonElement = if (has(name)) body[name] else throw Refusal(BAD_REQUEST, "$name is required")
    fun file(name: String): ByteArray? = files[name]

    fun str(name: String): String = optStr(name)?.takeIf { it.isNotEmpty() } ?: throw Refusal(BAD_REQUEST, "$name is required")
    fun optStr(name: String): String? = if (has(name)) body[name].asString else null
    fun int(name: String): Int = optInt(name) ?: throw Refusal(BAD_REQUEST, "$name is required")
    fun optInt(name: String): Int? = if (has(name)) body[name].asString.toIntOrNull() ?: throw Refusal(BAD_REQUEST, "$name is not a number") else null
    fun bool(name: String): Boolean = optBool(name) ?: throw Refusal(BAD_REQUEST, "$name is required")
    fun optBool(name: String): Boolean? = if (has(name)) body[name].asBoolean else null
    fun list(name: String): List<JsonElement> = if (has(name)) body[name].asJsonArray.toList() else throw Refusal(BAD_REQUEST, "$name is required")
    fun ints(name: String): List<Int> = list(name).map { it.asString.toIntOrNull() ?: throw Refusal(BAD_REQUEST, "$name holds no number") }
    fun <T> objects(name: String, type: Class<T>): List<T> = list(name).map { server.gson.fromJson(it, type) }

    /** The signed-in account of this request's session; refused with 401 when the session is unknown or ended. */
    val user: Account get() = server.accounts.signedIn(token) ?: throw Refusal(NO_SESSION, "Please sign in again")
    val sessionToken: String? get() = token

    /** A file of this server ("/files/...") as an address the app can fetch. */
    fun fileAddress(path: String) = if (path.startsWith("/")) address + path else path
}

class BrandServer(private val console: (String) -> Unit = ::println) {
    val gson: Gson = GsonBuilder().serializeNulls().create()
    val data: JsonObject = javaClass.getResourceAsStream("brand-server-data.json")!!
        .reader(Charsets.UTF_8).use { JsonParser.parseReader(it).asJsonObject }
    val accounts = Accounts(this)
    val cloud = Cloud(this)
    val devices = Devices(this)
    val pets = Pets(this)
    val messages = Messages(this)
    val system = SystemLists(this)
    private val routes = HashMap<String, (Call) -> Any?>()
    private var http: HttpServer? = null

    init {
        accounts.routes()
        cloud.routes()
        devices.routes()
        pets.routes()
        messages.routes()
        system.routes()
    }

    /** Serves `[prefix][path]` (the app's `/api/v1/`, or the maker cloud's `/partner/`) with [handler], whose result is the answer's data. */
    fun route(path: String, prefix: String = "/api/v1/", handler: (Call) -> Any?) {
        routes["$prefix$path"] = handler
    }

    /** Prints a line on the server's console (the verification codes are read there). */
    fun say(line: String) = console(line)

    /** Starts listening on 127.0.0.1:[port] (0: any free port). */
    fun start(port: Int = 0): BrandServer {
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        server.createContext("/") { exchange ->
            try {
                answer(exchange)
            } finally {
                exchange.close()
            }
        }
        server.start()
        http = server
        return this
    }

    fun stop() {
        http?.stop(0)
        http = null
    }

    /** This server's address, e.g. http://127.0.0.1:8090. */
    val address: String get() = "http://127.0.0.1:${http!!.address.port}"

    private fun answer(exchange: HttpExchange) {
        val path = exchange.requestURI.path.trimEnd('/')
        val handler = routes[path]
        if (handler == null) {
            val file = if (exchange.requestMethod == "GET") system.file(path) else null
            if (file == null) send(exchange, 404, "application/json", reply(NOT_FOUND, "No such path: $path", null, emptyMap()))
            else send(exchange, 200, file.first, file.second)
            return
        }
        val bytes = exchange.requestBody.readBytes()
        val type = exchange.requestHeaders.getFirst("Content-Type") ?: ""
        val token = exchange.requestHeaders["Authorization"]?.lastOrNull()?.removePrefix("Bearer")?.trim()?.takeIf { it.isNotEmpty() }
        val host = exchange.requestHeaders.getFirst("Host") ?: "127.0.0.1:${exchange.localAddress.port}"
        val files = if (type.startsWith("multipart/form-data")) parts(bytes, type.substringAfter("boundary=")) else emptyMap()
        val body = try {
            when {
                type.startsWith("application/x-www-form-urlencoded") -> form(bytes.decodeToString())
                bytes.isEmpty() || files.isNotEmpty() -> JsonObject()
                else -> JsonParser.parseString(bytes.decodeToString()).asJsonObject
            }
        } catch (e: RuntimeException) {
            send(exchange, 200, "application/json", reply(BAD_REQUEST, "The request body can't be read", null, emptyMap()))
            return
        }
        val language = exchange.requestHeaders.getFirst("Accept-Language") ?: ""
        val text = try {
            val result = synchronized(this) { handler(Call(body, files, token, this, "http://$host", language)) }
            if (result is Answer) reply(OK, "success", result.data, result.extra) else reply(OK, "success", result, emptyMap())
        } catch (refusal: Refusal) {
            reply(refusal.code, refusal.message ?: "", null, emptyMap())
        } catch (e: RuntimeException) {
            reply(BAD_REQUEST, "The request can't be read: ${e.message}", null, emptyMap())
        }
        send(exchange, 200, "application/json; charset=utf-8", text)
    }

    private fun reply(code: Int, msg: String, data: Any?, extra: Map<String, Any?>): ByteArray {
        val json = JsonObject()
        json.addProperty("code", code)
        json.addProperty("msg", msg)
        if (data != null) json.add("data", gson.toJsonTree(data))
        extra.forEach { (key, value) -> json.add(key, if (value == null) JsonNull.INSTANCE else gson.toJsonTree(value)) }
        return json.toString().toByteArray()
    }

    private fun send(exchange: HttpExchange, status: Int, type: String, bytes: ByteArray) {
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    /** The named parts of a multipart body, each part's bytes. */
    private fun parts(bytes: ByteArray, boundary: String): Map<String, ByteArray> {
        // ISO-8859-1 keeps one char a byte, so the text's positions are the body's.
        val text = String(bytes, Charsets.ISO_8859_1)
        return text.split("--$boundary").mapNotNull { part ->
            val head = part.substringBefore("\r\n\r\n", "")
            val name = Regex("name=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: return@mapNotNull null
            name to part.substring(head.length + 4).removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
        }.toMap()
    }

    private fun form(text: String): JsonObject {
        val json = JsonObject()
        text.split('&').filter { it.isNotEmpty() }.forEach {
            val (key, value) = (it.split('=', limit = 2) + "").take(2).map { part -> URLDecoder.decode(part, "UTF-8") }
            json.addProperty(key, value)
        }
        return json
    }
}

private val STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC)

/** A time as the brand's answers write it, e.g. 2026-12-18T08:30:00.000Z. */
fun stamp(millis: Long): String = STAMP.format(Instant.ofEpochMilli(millis))

/** Starts the stand-in on this machine: `BrandServer PORT` listens on 127.0.0.1:PORT until it is stopped. */
fun main(args: Array<String>) {
    val port = args.firstOrNull()?.toIntOrNull() ?: error("usage: BrandServer PORT")
    val server = BrandServer().start(port)
    println("Brand server stand-in listening on ${server.address} (verification codes are printed here)")
}
