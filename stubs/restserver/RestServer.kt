// Stands in for the app's REST server (api.service.example), which does not exist here: a small
// in-memory server on the JDK's HttpServer serving the paths of the app's Retrofit interfaces
// (AuthApi, DeviceApi, DataSizeApi, PopupService, ServerConfigApi) and the notice page.
package restserver

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import java.util.UUID

/**
 * Holds users, tokens, configs, diving status, logs, media and dive data in memory and answers
 * from them. Errors are {"error":{"code":..,"message":..}} with a non-2xx status. The app's calls
 * reach it once the system property minevel.api.url is its baseUrl.
 */
class RestServer {

    /** One user's account and holdings; config, divingStatus and the maps hold the DTOs' JSON. */
    class Account(val userId: String, val email: String, var password: String, var name: String,
                  var provider: String, var emailVerified: Boolean) {
        /**
         * Empty until a sign-in or sign-up sends a non-empty fcmId; toJson reports it under the
         * key fcmID.
         */
        var fcmId = ""
        /**
         * Set once when the account is made; toJson also sends it as updateDate, so the user's
         * update time never moves.
         */
        val createDate = now()
        /**
         * Starts with userId and equal create and update stamps; sign-up adds keys to it, while
         * the config call, register and sync-all swap in a whole new object.
         */
        var config: JsonObject = JsonObject().apply {
            addProperty("userId", userId); addProperty("createDate", createDate); addProperty("updateDate", createDate)
        }
        /**
         * Null until a sync-all sends one; Gson's JsonObject.add stores a null value as JSON null,
         * so login and sync answer "divingStatus": null.
         */
        var divingStatus: JsonObject? = null
        /**
         * The holdings are keyed by logId, mediaId and diveDataId; LinkedHashMap keeps
         * first-insertion order, so response arrays list entries in that order, and replacing a
         * key keeps its place.
         */
        val logs = LinkedHashMap<String, JsonObject>()
        val media = LinkedHashMap<String, JsonObject>()
        val diveData = LinkedHashMap<String, JsonObject>()

        /** As UserDTO. */
        fun toJson() = JsonObject().apply {
            addProperty("userId", userId); addProperty("name", name); addProperty("email", email)
            addProperty("fcmID", fcmId); addProperty("emailVerified", emailVerified)
            addProperty("createDate", createDate); addProperty("updateDate", createDate); addProperty("providers", provider)
        }
    }

    /**
     * Carries the HTTP status that handle sends; any other exception thrown while routing is
     * answered with 400.
     */
    private class Failure(val status: Int, message: String) : Exception(message)

    private val gson = Gson()
    /**
     * Null before start and after stop.
     */
    private var server: HttpServer? = null
    /**
     * Accounts are keyed by email, so tokens, credentials and serialOwners all point back by email
     * rather than by userId.
     */
    val accounts = LinkedHashMap<String, Account>()          // by email
    /**
     * Tokens are only ever added: every login or tokenFor call makes one more, and earlier ones
     * keep working.
     */
    val tokens = HashMap<String, String>()                   // token -> email
    val credentials = HashMap<String, Pair<String, String>>() // oauthIdToken -> email, name
    val serverConfigs = HashMap<String, String>()            // configKey -> value
    val housingRoles = HashMap<String, JsonObject>()         // housing serial -> FreeTryHousingDTO
    val serialOwners = HashMap<String, String>()             // device serial -> email
    val popups = HashMap<String, Long>()                     // language -> noticeId
    val notices = LinkedHashMap<Long, Pair<String, String>>() // noticeId -> title, content
    val dataSizes = HashMap<String, JsonObject>()            // memberId -> last report (DataSize)
    val resetEmails = ArrayList<String>()
    val logouts = ArrayList<Map<String, String>>()            // log_out forms (userID, deviceUUID)
    val shares = ArrayList<Pair<String, Map<String, String>>>() // web-share checks (path, form)
    var storeVersion: String? = null                         // the version the store page shows (minevel.store.url)
    var syncs = 0                                            // sync-all calls answered

    /**
     * Stays 0 until start; then it holds the port actually bound, which differs from the argument
     * when that was 0.
     */
    var port = 0
        private set
    val baseUrl get() = "http://127.0.0.1:$port/"

    /** Binds 127.0.0.1 (port 0: any free one) and returns baseUrl. */
    fun start(port: Int = 0): String {
        // A backlog of 0 lets the JDK pick its default queue length.
        val s = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        // One context at "/" takes every path; route dispatches on the path itself.
        s.createContext("/") { handle(it) }
        s.start()
        server = s
        // Reading the bound address resolves port 0 to the port the system chose, which baseUrl
        // then uses.
        this.port = s.address.port
        return baseUrl
    }

    fun stop() {
        // A delay of 0 stops at once without waiting for open exchanges.
        server?.stop(0)
        server = null
    }

    // ---------- seeding ----------

    @Synchronized
    fun addUser(email: String, password: String, name: String = "", provider: String = "EMAIL",
                emailVerified: Boolean = false): Account =
        Account(UUID.randomUUID().toString(), email, password, name, provider, emailVerified).also { accounts[email] = it }

    /**
     * Throws a Failure with 404 through find when no account has this email.
     */
    @Synchronized
    fun markEmailVerified(email: String) { find(email).emailVerified = true }

    /** A Google/Facebook id token sign-in-with-credential accepts for this address. */
    @Synchronized
    fun addCredential(oauthIdToken: String, email: String, name: String = "") { credentials[oauthIdToken] = email to name }

    /** A token the Authorization header may carry for the user, as a sign-in gives. */
    @Synchronized
    fun tokenFor(email: String): String = UUID.randomUUID().toString().also { tokens[it] = find(email).email }

    /** A server-config value, e.g. lastest_version_android_renewal or housing_images_ko. */
    @Synchronized
    fun setConfig(key: String, value: String) { serverConfigs[key] = value }

    /** The free-try data registering this housing serial gives. */
    @Synchronized
    fun setHousingRole(serial: String, validCount: Int, validMinute: Int) {
        // Replaces any earlier role for the serial; register-serial returns it as
        // housingRoleCodeData, or JSON null when none was set.
        housingRoles[serial] = JsonObject().apply { addProperty("validCount", validCount); addProperty("validMinute", validMinute) }
    }

    /**
     * A second notice under the same id replaces the first but keeps its place in the listing
     * order.
     */
    @Synchronized
    fun addNotice(noticeId: Long, title: String, content: String) { notices[noticeId] = title to content }

    @Synchronized
    fun setPopup(language: String, noticeId: Long, title: String, content: String) {
        // The popup points to a notice id, not a copy, so a later addNotice with that id changes
        // what the popup shows.
        addNotice(noticeId, title, content)
        popups[language] = noticeId
    }

    /** log, media, data: a LogDTO, MediaDTO, DivedataDTO or any object of their fields. */
    @Synchronized
    fun addLog(email: String, log: Any) = json(log).also { find(email).logs[it.str("logId")] = it }

    /**
     * Like addLog, the entry is keyed by its id field; an object without mediaId is stored under
     * the empty string, since str gives "" for a missing key.
     */
    @Synchronized
    fun addMedia(email: String, media: Any) = json(media).also { find(email).media[it.str("mediaId")] = it }

    @Synchronized
    fun addDiveData(email: String, data: Any) = json(data).also { find(email).diveData[it.str("diveDataId")] = it }

    /**
     * Gives null for an unknown email, where find throws.
     */
    fun account(email: String): Account? = accounts[email]

    /**
     * Throws when o serializes to anything but a JSON object, such as a string or a list.
     */
    fun json(o: Any): JsonObject = gson.toJsonTree(o).asJsonObject

    // ---------- serving ----------

    private fun handle(ex: HttpExchange) {
        // JSON by default; a String result from route switches the type to HTML.
        var status = 200
        var type = "application/json; charset=utf-8"
        val text = try {
            // Routing holds the same lock as the @Synchronized seeding methods, so a request never
            // sees a half-done seed; writing the response happens after the lock is released.
            val r = synchronized(this) { route(ex) }
            if (r is String) r.also { type = "text/html; charset=utf-8" } else gson.toJson(r)
        } catch (e: Exception) {
            // A Failure keeps its own status; anything else, for example a body that is not JSON,
            // becomes 400 with the message "Bad request" when the exception has none.
            status = (e as? Failure)?.status ?: 400
            gson.toJson(JsonObject().apply {
                add("error", JsonObject().apply { addProperty("code", status); addProperty("message", e.message ?: "Bad request") })
            })
        }
        // Kotlin's toByteArray encodes as UTF-8, matching the charset in the header; the length is
        // counted in bytes, not characters.
        val bytes = text.toByteArray()
        ex.responseHeaders.add("Content-Type", type)
        ex.sendResponseHeaders(status, bytes.size.toLong())
        // Closing the body through use ends the exchange.
        ex.responseBody.use { it.write(bytes) }
    }

    private fun route(ex: HttpExchange): Any {
        // Parses the raw query into decoded pairs: "a=1&b" gives a to "1" and b to ""; when a key
        // repeats, associate keeps the last value.
        val q = ex.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }
            .associate { dec(it.substringBefore('=')) to dec(it.substringAfter('=', "")) }
        // Only POST bodies are read; any other method gets an empty JSON object as its body.
        val text = if (ex.requestMethod == "POST") ex.requestBody.reader().readText() else ""
        // Form posts skip JSON routing and go to form; an empty form body still yields one entry
        // mapping "" to "".
        if (ex.requestHeaders.getFirst("Content-Type").orEmpty().startsWith("application/x-www-form-urlencoded"))
            return form(ex.requestURI.path.removePrefix("/"), text.split('&').associate { dec(it.substringBefore('=')) to dec(it.substringAfter('=', "")) })
        // A non-empty body must be a JSON object; otherwise the parse throws and the answer is
        // 400.
        val b = if (text.isNotEmpty()) JsonParser.parseString(text).asJsonObject else JsonObject()
        // Paths match after the leading slash is dropped, so "/v1/api/config" reaches
        // "v1/api/config", while a trailing slash falls to the 404 branch.
        return when (ex.requestURI.path.removePrefix("/")) {
            "v1/api/auth/login-by-email" -> result(accounts.containsKey(q["email"].orEmpty()))
            "v1/api/auth/email-verified" -> result(find(q["email"]).emailVerified)
            "v1/api/auth/sign-in-with-email" -> find(b.str("email")).let {
                // An unknown email already gave 404 through find; a known one with the wrong
                // password gives 401.
                if (it.password != b.str("password")) throw Failure(401, "Wrong password")
                login(it, b)
            }
            "v1/api/auth/sign-up-with-email" -> signUp(b)
            "v1/api/auth/sign-in-with-credential" -> {
                // An unknown token gives 401; a known one signs into the existing account, or
                // makes a verified account with an empty password, the seeded name and
                // providerName ("" when absent).
                val (email, name) = credentials[b.str("oauthIdToken")] ?: throw Failure(401, "Invalid credential")
                login(accounts[email] ?: addUser(email, "", name, b.str("providerName"), true), b)
            }
            "v1/api/auth/send-reset-password-email" -> { resetEmails += find(b.str("email")).email; result(true) }
            "v1/api/config" -> auth(ex).let {
                // The caller's userId is written into the sent config before the compare; the
                // newer config (a tie goes to the sent one) is kept and returned. b is never null,
                // so newer never returns null here.
                b.addProperty("userId", it.userId)
                it.config = newer(b, it.config)!!
                it.config
            }
            "v1/api/device/register-serial" -> register(auth(ex), b, "universal").let { c ->
                JsonObject().apply { add("configData", c); add("housingRoleCodeData", housingRoles[c.str("universalSerial")]) }
            }
            "v1/api/device/register-mini" -> register(auth(ex), b, "mini")
            "v1/api/sync/all" -> syncAll(auth(ex), b)
            "v1/api/sync/new-log" -> auth(ex).let { a ->
                // The logs a sync-all asked for, kept in full with their dive data and media.
                b.arr("logs")?.forEach { a.logs[it.asJsonObject.str("logId")] = it.asJsonObject }
                // Entries already held under the same id are replaced whole.
                b.arr("divingData")?.forEach { a.diveData[it.asJsonObject.str("diveDataId")] = it.asJsonObject }
                b.arr("media")?.forEach { a.media[it.asJsonObject.str("mediaId")] = it.asJsonObject }
                result(true)
            }
            "v1/api/popup" -> JsonObject().apply {
                // A missing language looks up ""; with no popup the answer is still 200, carrying
                // an error field instead of a failure status.
                val id = popups[q["language"].orEmpty()]
                val n = id?.let { notices[it] }
                if (n == null) addProperty("error", "No popup")
                else { addProperty("title", n.first); addProperty("content", n.second); addProperty("noticeId", id) }
            }
            "v1/api/server-config" -> JsonObject().apply {
                // A missing configKey becomes "", which 404s unless a config was set under the
                // empty key; deviceType is echoed, as JSON null when absent.
                val key = q["configKey"].orEmpty()
                add("serverConfig", JsonObject().apply {
                    addProperty("configKey", key); addProperty("deviceType", q["deviceType"])
                    addProperty("value", serverConfigs[key] ?: throw Failure(404, "No server config $key"))
                })
            }
            "store/apps/details" -> storeVersion?.let { v -> "<html><body><div>" + "<div class=\"hAyfc\"></div>".repeat(3) +
                "<div class=\"hAyfc\"><span>Current Version</span><span><div><span>${esc(v)}</span></div></span></div></div></body></html>" }
                ?: throw Failure(404, "No app")
            "v1/api/notice/web" -> noticePage(q["noticeId"]?.toLongOrNull() ?: -1L)
            "v3/datasize/save" -> saveDataSize(b)
            else -> throw Failure(404, "Not found: ${ex.requestURI.path}")
        }
    }

    /** The cloud functions (minevel.functions.url): form posts answered in plain text. */
    private fun form(path: String, f: Map<String, String>): String = when (path) {
        "log_out" -> { logouts += f; "OK" }
        "rw_media_uploaded_check", "rw_check_log_share_hash_exist" -> { shares += path to f; "OK" }
        else -> throw Failure(404, "Not found: $path")
    }

    /**
     * A null email is looked up as "".
     */
    private fun find(email: String?) = accounts[email.orEmpty()] ?: throw Failure(404, "User not found")

    /**
     * The whole Authorization header value is the token; no scheme prefix such as "Bearer " is
     * stripped.
     */
    private fun auth(ex: HttpExchange) =
        tokens[ex.requestHeaders.getFirst("Authorization")]?.let { accounts[it] } ?: throw Failure(401, "Unauthorized")

    private fun result(r: Boolean) = JsonObject().apply { addProperty("result", r) }

    /**
     * Sign-up: an empty email gives 400, a taken one 409; the new account is unverified with
     * provider EMAIL, and advertising consent is stored in its config before the first login.
     */
    private fun signUp(b: JsonObject): JsonObject {
        val email = b.str("email")
        if (email.isEmpty()) throw Failure(400, "Email required")
        if (accounts.containsKey(email)) throw Failure(409, "Email already in use")
        val a = addUser(email, b.str("password"), b.str("name"))
        if (b.bool("agreeAdvertising")) {
            a.config.addProperty("onAgreeAdvertising", true)
            a.config.addProperty("millisecondAgreeAdvertising", System.currentTimeMillis())
        }
        return login(a, b)
    }

    /** LoginResponseDTO with a new token and all the user holds. */
    private fun login(a: Account, b: JsonObject) = JsonObject().apply {
        // A missing or empty fcmId leaves the stored one as it was.
        b.str("fcmId").takeIf { it.isNotEmpty() }?.let { a.fcmId = it }
        add("config", a.config); add("divingStatus", a.divingStatus)
        add("logs", array(a.logs.values)); add("media", array(a.media.values)); add("divingData", array(a.diveData.values))
        // tokenFor re-enters the monitor route already holds, which Java allows; each login issues
        // a fresh token.
        addProperty("token", tokenFor(a.email)); add("user", a.toJson())
    }

    /** kind "universal" (housing) or "mini": the serial is bound to the user, the first registration time kept. */
    private fun register(a: Account, c: JsonObject, kind: String): JsonObject {
        // The serial key is kind plus "Serial", e.g. "miniSerial" or "universalSerial".
        val serial = c.str(kind + "Serial")
        if (serial.isEmpty()) throw Failure(400, "No serial")
        // getOrPut claims a serial nobody owns for the caller; a serial owned by another user
        // gives 409, and re-registering one's own serial passes.
        if (serialOwners.getOrPut(serial) { a.email } != a.email) throw Failure(409, "Serial already registered")
        val first = kind + "FirstRegistMillisecond"
        // The first registration time carries over only when the held config has the same serial:
        // re-registering the held serial keeps its stamp, switching to another serial stamps now.
        // The sent object then becomes the whole config.
        val held = a.config.takeIf { it.str(kind + "Serial") == serial }?.long(first) ?: 0L
        c.addProperty(first, if (held > 0) held else System.currentTimeMillis())
        c.addProperty("userId", a.userId)
        c.addProperty("updateDate", now())
        a.config = c
        return c
    }

    /** Merges the sent state with what is held (newer updateDate wins) and answers as SyncAllResponseDTO. */
    private fun syncAll(a: Account, s: JsonObject): JsonObject {
        syncs++
        s.obj("config")?.let { it.addProperty("userId", a.userId); a.config = newer(it, a.config)!! }
        a.divingStatus = newer(s.obj("divingStatus"), a.divingStatus)
        val requestLogs = JsonArray()
        val updatedLogs = JsonArray()
        val updatedMedia = JsonArray()
        // A log the server lacks is asked for in full; a media it lacks is kept as sent.
        val sentLogs = merge(s.arr("logs"), a.logs, "logId", updatedLogs) { if (!it.bool("deleted")) requestLogs.add(it.str("logId")) }
        val sentMedia = merge(s.arr("media"), a.media, "mediaId", updatedMedia) { a.media[it.str("mediaId")] = it }
        // New logs are held ones the request did not mention and that are not deleted; their dive
        // data is picked by logId.
        val newLogs = a.logs.filter { it.key !in sentLogs && !it.value.bool("deleted") }
        return JsonObject().apply {
            add("user", a.toJson()); add("config", a.config); add("divingStatus", a.divingStatus)
            add("newLogs", array(newLogs.values))
            add("newDivingData", array(a.diveData.values.filter { it.str("logId") in newLogs }))
            add("newMedia", array(a.media.filter { it.key !in sentMedia && !it.value.bool("deleted") }.values))
            add("requestLogs", requestLogs); add("updatedLogs", updatedLogs); add("updatedMedia", updatedMedia)
        }
    }

    /** Sent compact entries update older held ones; newer held ones go to updated (in the compact's fields). */
    private fun merge(sent: JsonArray?, held: MutableMap<String, JsonObject>, id: String, updated: JsonArray,
                      unknown: (JsonObject) -> Unit): Set<String> {
        // Collects the id of every sent entry, known or not, so the caller can tell which held
        // entries the client never mentioned.
        val ids = HashSet<String>()
        sent?.forEach { e ->
            val c = e.asJsonObject
            val h = held[c.str(id)]
            ids += c.str(id)
            when {
                h == null -> unknown(c)
                // The sent entry is newer: its fields are copied onto the held object in place,
                // and held fields it lacks are kept.
                date(c) > date(h) -> c.entrySet().forEach { (k, v) -> h.add(k, v) }
                // The held entry is newer: updated gets only the keys the client sent, filled from
                // the held object; a key the held object lacks becomes JSON null. Equal dates
                // change nothing.
                date(h) > date(c) -> updated.add(JsonObject().also { u -> c.keySet().forEach { k -> u.add(k, h[k]) } })
            }
        }
        return ids
    }

    /**
     * A null sent object keeps the held one; a tie goes to the sent one.
     */
    private fun newer(sent: JsonObject?, held: JsonObject?) = if (sent != null && (held == null || date(sent) >= date(held))) sent else held

    /**
     * Dates compare as text; a missing updateDate reads as "", which sorts before any stamp.
     */
    private fun date(o: JsonObject) = o.str("updateDate")

    private fun noticePage(id: Long): String {
        // A missing or unparsable noticeId becomes -1, and any negative id lists all notices in
        // insertion order; a non-negative id shows just that notice or gives 404.
        val shown = notices.filterKeys { id < 0 || it == id }
        if (id >= 0 && shown.isEmpty()) throw Failure(404, "No notice $id")
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Notice</title></head><body>" +
            shown.values.joinToString("") { "<h2>${esc(it.first)}</h2><p>${esc(it.second)}</p>" } + "</body></html>"
    }

    /** Keeps the member's last report; answers as DataSizeResponse. */
    private fun saveDataSize(b: JsonObject): JsonObject {
        // A report without memberId is kept under "".
        val member = b.str("memberId")
        val old = dataSizes[member]
        val d = JsonObject().apply {
            // A member keeps the id of its first report; a new member gets the map size plus one,
            // so the first member gets 1 and the second 2.
            addProperty("id", old?.long("id") ?: (dataSizes.size + 1L))
            addProperty("MemberId", member)
            listOf("totalSize", "imageSize", "videoSize", "imageCount", "videoCount", "totalMediaCount", "device", "mobileMac")
                .forEach { add(it.replaceFirstChar { c -> c.uppercaseChar() }, b[it]) }
            // Count goes 1, 2, 3 as the same member reports again.
            addProperty("Count", (old?.long("Count") ?: 0L) + 1)
        }
        dataSizes[member] = d
        return JsonObject().apply {
            addProperty("status", true); addProperty("message", "saved"); add("data", JsonObject().apply { add("dataSize", d) })
        }
    }

    private fun array(items: Collection<JsonObject>) = JsonArray().apply { items.forEach { add(it) } }

    /**
     * URLDecoder also turns '+' into a space.
     */
    private fun dec(s: String) = URLDecoder.decode(s, "UTF-8")

    /**
     * The ampersand is replaced first so the entities added after it are not escaped twice; quotes
     * are left as they are.
     */
    private fun esc(s: String) = s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")

    /**
     * A missing key or JSON null gives the default; a value of the wrong kind, such as an object
     * read with str, throws and becomes 400.
     */
    private fun JsonObject.str(k: String) = get(k)?.takeIf { !it.isJsonNull }?.asString ?: ""
    private fun JsonObject.long(k: String) = get(k)?.takeIf { !it.isJsonNull }?.asLong ?: 0L
    private fun JsonObject.bool(k: String) = get(k)?.takeIf { !it.isJsonNull }?.asBoolean ?: false
    /**
     * obj and arr give null for a value of the wrong kind instead of throwing.
     */
    private fun JsonObject.obj(k: String) = get(k)?.takeIf { it.isJsonObject }?.asJsonObject
    private fun JsonObject.arr(k: String) = get(k)?.takeIf { it.isJsonArray }?.asJsonArray

    /**
     * now builds a new formatter on every call rather than sharing one instance.
     */
    companion object {
        /** The app's time stamp form (yyyy-MM-dd'T'HH:mm:ss, Asia/Seoul), so updateDates compare as text. */
        fun now(): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").apply { timeZone = TimeZone.getTimeZone("Asia/Seoul") }.format(Date())
    }
}
