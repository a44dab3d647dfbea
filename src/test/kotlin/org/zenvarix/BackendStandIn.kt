package org.zenvarix

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import androidx.startup.InitializationProvider
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.robolectric.Robolectric
import stubs.backend.BackendServer
import java.io.File
import java.nio.file.Files
import java.util.concurrent.TimeUnit

/**
 * Starts the backend stand-in (stubs/java/stubs/backend/BackendServer.java, data from stubs/backend/) in
 * its own JVM on a free loopback port, once per class loader, and points this JVM at it: its trust store
 * becomes the JVM's and the app's start-config setting (zenvarix.startConfigHost) names it. Use it before
 * the application's graph builds its HTTP client (from a @BeforeClass). The process ends with this JVM
 * (shutdown hook, and the child ends itself when its standard input, a pipe from this JVM, closes).
 */
object BackendStandIn {
    val host: String by lazy { start() }

    private fun start(): String {
        val work = Files.createTempDirectory("zenvarix-backend").toFile()
        val java = File(System.getProperty("java.home"), "bin/java").path
        val process = ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
            "-Dzenvarix.backendData=" + BackendServer.defaultDataDir().absolutePath, "-Dzenvarix.backendExitWithParent=true",
            "stubs.backend.BackendServer", "0", work.path).redirectErrorStream(true).start()
        Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
        val out = process.inputStream.bufferedReader()
        val ready = Regex("""\[backend] serving https://(\S+) trust-store=(.+)""")
        while (true) {
            val line = out.readLine() ?: error("the backend stand-in stopped before serving")
            println(line)
            val m = ready.matchEntire(line) ?: continue
            BackendServer.useInThisJvm(m.groupValues[1], File(m.groupValues[2]))
            Thread({ out.forEachLine { println(it) } }, "backend-stand-in-output").apply { isDaemon = true }.start()
            return m.groupValues[1]
        }
    }

    /** Stores start-config fields in the stand-in (its admin call), e.g. apiDown and downMessage. */
    fun putStartConfig(json: String) {
        val request = Request.Builder().url("https://$host/v1/admin/start-config")
            .put(json.toRequestBody("application/json".toMediaType())).build()
        OkHttpClient.Builder().callTimeout(10, TimeUnit.SECONDS).build().newCall(request).execute().use {
            check(it.isSuccessful) { "stand-in answered ${it.code}" }
        }
    }

    /** Signs in to the stand-in as the app's login call does; answers the JSON with the tokens. */
    fun login(email: String, password: String): com.google.gson.JsonObject {
        val request = Request.Builder().url("https://$host/v1/public/login")
            .post("""{"email": "$email", "password": "$password"}""".toRequestBody("application/json".toMediaType())).build()
        OkHttpClient.Builder().callTimeout(10, TimeUnit.SECONDS).build().newCall(request).execute().use {
            check(it.isSuccessful) { "stand-in answered ${it.code}" }
            return com.google.gson.JsonParser.parseString(it.body!!.string()).asJsonObject
        }
    }

    /**
     * Creates the manifest's androidx.startup provider as Android does at process start (Robolectric
     * creates no provider by itself), so ProcessLifecycleOwner reports ON_START to AppLifecycleObserver.
     */
    fun startProcessLifecycle() {
        Robolectric.setupContentProvider(InitializationProvider::class.java, "org.zenvarix.androidx-startup")
        // ProcessLifecycleOwner is one for the whole run and follows the activities of the first test's
        // application only: once it has stopped, the process comes to the foreground again here.
        val registry = androidx.lifecycle.ProcessLifecycleOwner.get().lifecycle as androidx.lifecycle.LifecycleRegistry
        if (!registry.currentState.isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED)) {
            registry.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_START)
        }
    }

    /** The rows of the app's Room table `Category` as "id name". */
    fun storedCategories(app: Application): List<String> {
        val file = app.getDatabasePath("zenvarix")
        if (!file.exists()) return emptyList()
        val db = SQLiteDatabase.openDatabase(file.path, null, SQLiteDatabase.OPEN_READONLY)
        try {
            db.rawQuery("SELECT id, name FROM Category ORDER BY id", null).use { c ->
                val rows = ArrayList<String>()
                while (c.moveToNext()) rows.add(c.getString(0) + " " + c.getString(1))
                return rows
            }
        } finally {
            db.close()
        }
    }
}
