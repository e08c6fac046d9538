/*
 * Two test fakes let download tests see where files land and control the network under them.
 * GalleryProvider takes the MediaStore authority. Inserts return content URIs of the form
 * collection/id, openFile maps each URI to its own file in a temporary directory, and items()
 * reads rows back with that file's size. MediaGate is a loopback HTTP relay: it forwards every
 * request to the backend and rewrites backend URLs in headers and text bodies to its own. It
 * splits OkHttp media downloads into two halves, which hold() and fail() can pause or break
 * between.
 */
package testsupport

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URL
import java.nio.file.Files
import java.util.concurrent.Executors
import org.robolectric.Robolectric

/**
 * The device's MediaStore for the images and video collections, which Robolectric lacks: rows in
 * an in-memory table per collection, each row's bytes in a file of its own. Like the real one it
 * stores relative_path with a trailing '/'.
 */
class GalleryProvider : ContentProvider() {
    private lateinit var db: SQLiteDatabase
    private lateinit var dir: File

    override fun onCreate(): Boolean {
        // create(null) opens an in-memory database, so every install starts with empty tables.
        db = SQLiteDatabase.create(null)
        for (table in TABLES) {
            // is_pending defaults to 0, so rows inserted without it count as not pending in
            // items().
            db.execSQL("CREATE TABLE $table (_id INTEGER PRIMARY KEY AUTOINCREMENT, _display_name TEXT, " +
                "mime_type TEXT, relative_path TEXT, is_pending INTEGER DEFAULT 0, _data TEXT)")
        }
        dir = Files.createTempDirectory("gallery").toFile()
        return true
    }

    private fun table(uri: Uri) = if (uri.pathSegments.contains("video")) "video" else "images"

    private fun idSelection(uri: Uri, selection: String?): String? =
        if (uri.lastPathSegment!!.all { it.isDigit() }) "_id=${uri.lastPathSegment}" else selection

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor =
        db.query(table(uri), projection, idSelection(uri, selection), args, null, null, sort)

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        // Works on a copy, so the caller's ContentValues keep the path as given.
        val row = ContentValues(values)
        // Adds the slash only when missing: Download/App becomes Download/App/, and Download/App/
        // stays as it is.
        row.getAsString("relative_path")?.let { if (!it.endsWith("/")) row.put("relative_path", "$it/") }
        val id = db.insert(table(uri), null, row)
        // The row id is appended to the collection URI the caller passed, and that URI is what
        // openFile and fileOf later take.
        return ContentUris.withAppendedId(uri, id)
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?): Int =
        db.update(table(uri), values, idSelection(uri, selection), args)

    override fun delete(uri: Uri, selection: String?, args: Array<String>?): Int =
        db.delete(table(uri), idSelection(uri, selection), args)

    override fun getType(uri: Uri): String? = null

    /**
     * Modes w and rw include create, so the first write creates the row's file; opening with r
     * before any write throws FileNotFoundException.
     */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(fileOf(uri), ParcelFileDescriptor.parseMode(mode))

    /**
     * Names the file by table and id, for example video-5, so the same id in the two tables never
     * shares a file; parseId throws when the URI does not end in a number.
     */
    fun fileOf(uri: Uri): File = File(dir, "${table(uri)}-${ContentUris.parseId(uri)}")

    /** The rows of a collection: display name, relative path, pending flag, and the bytes stored. */
    fun items(video: Boolean): List<GalleryItem> {
        val collection = if (video) MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        // Ordered by _id, so items come in insertion order.
        return db.query(table(collection), null, null, null, null, null, "_id").use { c ->
            generateSequence { if (c.moveToNext()) c else null }.map {
                val uri = ContentUris.withAppendedId(collection, it.getLong(0))
                // Indexes follow the CREATE order: 0 _id, 1 _display_name, 3 relative_path, 4
                // is_pending; a row whose file was never written reports size 0.
                GalleryItem(uri, it.getString(1), it.getString(3), it.getInt(4) == 1, fileOf(uri).let { f -> if (f.isFile) f.length() else 0 })
            }.toList()
        }
    }

    /**
     * Registered under MediaStore.AUTHORITY, the provider receives the content resolver calls the
     * app makes for media URIs.
     */
    companion object {
        private val TABLES = listOf("images", "video")

        /** Registers a new, empty gallery for the current test. */
        fun install(): GalleryProvider =
            Robolectric.buildContentProvider(GalleryProvider::class.java)
                .create(ProviderInfo().apply { authority = MediaStore.AUTHORITY }).get()
    }
}

data class GalleryItem(val uri: Uri, val name: String?, val relativePath: String?, val pending: Boolean, val size: Long)

/**
 * A relay in front of the service stand-in that the app is pointed at instead, so a test can hold
 * the media downloads PRDownloader makes (OkHttp) half-way, count how many run at once, or cut them
 * off. Everything else, and media requests from other clients, passes straight through.
 */
class MediaGate(private val backend: String) : java.io.Closeable {
    /**
     * Bound to loopback on a port the system picks; a backlog of 0 leaves the system default.
     */
    private val http: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    /**
     * Guards holding, failing and the counters' updates; parked relay threads wait on it.
     */
    private val lock = Object()
    private var holding = false
    /**
     * How many upcoming media downloads to break off; Int.MAX_VALUE means all of them until
     * open().
     */
    private var failing = 0

    /** Media downloads under way now, the most there were at once, and how many began in all. */
    @Volatile var running = 0
        private set
    @Volatile var mostAtOnce = 0
        private set
    @Volatile var started = 0
        private set

    /**
     * This string replaces backend in headers and text bodies, so URLs the app follows lead back
     * through the gate.
     */
    val baseUrl: String get() = "http://127.0.0.1:${http.address.port}"

    init {
        // A cached pool gives each exchange its own thread, so a download parked in lock.wait does
        // not block other requests. Daemon threads do not keep the JVM alive at exit.
        http.executor = Executors.newCachedThreadPool { r -> Thread(r, "media-gate").apply { isDaemon = true } }
        // use closes the exchange even when relay throws, which is how a cut-off download ends its
        // connection mid-body.
        http.createContext("/") { exchange -> exchange.use { relay(it) } }
        http.start()
    }

    /** From now on media downloads send half their bytes, then wait for [open]. */
    fun hold() = synchronized(lock) { holding = true }

    /**
     * Also clears failing, so open() ends both a hold and any failures still pending; notifyAll
     * wakes every parked download.
     */
    fun open() = synchronized(lock) { holding = false; failing = 0; lock.notifyAll() }

    /** The next [times] media downloads break off after half their bytes. */
    fun fail(times: Int = Int.MAX_VALUE) = synchronized(lock) { failing = times; lock.notifyAll() }

    /**
     * open() first releases parked relay threads, so that stop(0) does not leave them waiting.
     */
    fun stop() {
        open()
        http.stop(0)
    }

    override fun close() = stop()

    private fun relay(exchange: HttpExchange) {
        val path = exchange.requestURI.toString()
        // requestURI of a server request holds the path and query without scheme or host, so
        // appending it to backend gives the full target URL.
        val connection = URL(backend + path).openConnection() as HttpURLConnection
        // Redirects go back to the client with Location rewritten below, so the client's next
        // request also passes the gate.
        connection.instanceFollowRedirects = false
        // Only these four request headers are forwarded; any other header the client sends does
        // not reach the backend.
        for (name in listOf("Cookie", "Range", "User-Agent", "Referer")) {
            exchange.requestHeaders.getFirst(name)?.let { connection.setRequestProperty(name, it) }
        }
        val status = connection.responseCode
        // The whole body is read into memory before anything is sent; error statuses read
        // errorStream, and a missing stream gives an empty body.
        var body = (if (status >= 400) connection.errorStream else connection.inputStream)?.use { it.readBytes() } ?: ByteArray(0)
        for ((name, values) in connection.headerFields) {
            // The length headers are skipped because rewriting can change the body's size, and
            // sendResponseHeaders sets them anew; the null name is the status line.
            if (name == null || name.equals("Content-Length", true) || name.equals("Transfer-Encoding", true)) continue
            values.forEach { exchange.responseHeaders.add(name, it.replace(backend, baseUrl)) }
        }
        // A request counts as media only if both hold: the path is under /media/ and the
        // User-Agent starts with okhttp.
        val media = path.startsWith("/media/") && exchange.requestHeaders.getFirst("User-Agent").orEmpty().startsWith("okhttp")
        if (!media) {
            if (connection.contentType.orEmpty().let { it.contains("json") || it.contains("html") }) {
                body = String(body, Charsets.UTF_8).replace(backend, baseUrl).toByteArray(Charsets.UTF_8)
            }
            // For HttpServer, -1 means no body, while a length of 0 would mean a chunked one.
            exchange.sendResponseHeaders(status, if (body.isEmpty()) -1 else body.size.toLong())
            exchange.responseBody.write(body)
            return
        }
        // Updated together under the lock, so mostAtOnce never misses a peak: three downloads
        // started before any ends give mostAtOnce 3.
        synchronized(lock) { started++; running++; mostAtOnce = maxOf(mostAtOnce, running) }
        try {
            // The full length is announced first, so a download cut after half its bytes ends
            // short of Content-Length, and the client sees a broken transfer.
            exchange.sendResponseHeaders(status, body.size.toLong())
            // For an odd size the second part gets the extra byte: 5 bytes go as 2 and then 3.
            val half = body.size / 2
            exchange.responseBody.write(body, 0, half)
            // Flushing sends the first half before the wait, so the client sees progress while
            // held.
            exchange.responseBody.flush()
            synchronized(lock) {
                // Waits only while holding and no failure is pending; fail() wakes it to break
                // off, and open() wakes it to finish.
                while (holding && failing == 0) lock.wait()
                if (failing > 0) {
                    // Each cut-off download uses up one of the failures requested; the IOException
                    // leaves relay, and use closes the exchange with the body incomplete.
                    failing--
                    throw java.io.IOException("cut off")
                }
            }
            exchange.responseBody.write(body, half, body.size - half)
        } finally {
            // running drops whether the download completed or was cut off.
            synchronized(lock) { running-- }
        }
    }
}
