/*
 * Picks the activity and builds its intent from system properties, then runs it for a set number
 * of seconds in both real time and simulated looper time before reporting. The @BeforeClass hook
 * touches BackendStandIn before the test runs, and BackendStandIn.startProcessLifecycle is called
 * before the activity is built. The report covers the settings held by the app's lifecycle
 * observer and the categories BackendStandIn finds stored. It also walks the decor view for
 * visible text and draws it into a PNG.
 */
package org.zenvarix

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * Starts the program under Robolectric, as the README's start command runs it:
 *   mvn -B test -Dtest=StartProgram [-Dactivity=CLASS] [-Ddata=URI] [-Dextras=key=value,...] [-Dseconds=N]
 * Starts the backend stand-in first (BackendStandIn), then creates ZenvaRixApp, starts the activity (the
 * launcher by default) with the intent data and extras, runs the main looper, prints the start-up data the
 * app stored from the stand-in, the texts shown, and writes target/screenshots/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartProgram {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            // Only the access matters; the value read is discarded.
            BackendStandIn.host
        }
    }

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        println("[start] application: ${app.javaClass.name}")
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // An empty activity property counts as unset. The fallback is the first activity in the
        // app's own package that answers ACTION_MAIN with CATEGORY_LAUNCHER.
        val activityName = System.getProperty("activity")?.takeIf { it.isNotEmpty() }
            ?: app.packageManager.queryIntentActivities(launcher, 0).firstOrNull()?.activityInfo?.name
        // With no such activity the test ends here and passes without starting anything.
        if (activityName == null) {
            println("[start] no activity to start")
            return
        }
        val intent = Intent(Intent.ACTION_VIEW).setComponent(ComponentName(app, activityName))
        System.getProperty("data")?.takeIf { it.isNotEmpty() }?.let { intent.data = Uri.parse(it) }
        System.getProperty("extras")?.takeIf { it.isNotEmpty() }?.split(',')?.forEach {
            // limit = 2 splits only at the first '=', so "id=a=b,x=1" maps id to "a=b" and x to
            // "1". Values cannot contain commas, and every value is put as a String. An entry
            // without '=' throws when its missing second part is destructured.
            val (key, value) = it.split('=', limit = 2)
            intent.putExtra(key, value)
        }
        BackendStandIn.startProcessLifecycle()
        @Suppress("UNCHECKED_CAST")
        val controller = Robolectric.buildActivity(Class.forName(activityName) as Class<Activity>, intent).setup()
        // A missing or non-numeric value means 3 seconds, that is 30 rounds of a 100 ms sleep plus
        // 100 ms of looper time.
        val seconds = System.getProperty("seconds")?.toLongOrNull() ?: 3
        repeat((seconds * 10).toInt()) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        val root = controller.get().window.decorView
        println("[start] activity: $activityName")
        (app as? ZenvaRixApp)?.lifecycleObserver?.settings?.let { s ->
            println("[start] base hosts from the start config: views=${s.apiViewsBaseUrl} accounts=${s.apiAccountsBaseUrl} media=${s.apiMediaBaseUrl}")
            println("[start] location: ${s.location}, cast app id: ${s.chromecastAppId}")
            println("[start] nav JSON stored: ${s.navJson}")
        }
        println("[start] categories stored: ${BackendStandIn.storedCategories(app)}")
        printTexts(root)
        // Sized from the decor view's laid-out size; createBitmap throws if either side is zero.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val out = File("target/screenshots/start.png")
        out.parentFile.mkdirs()
        FileOutputStream(out).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("[start] screen: ${out.path}")
    }

    private fun printTexts(view: View) {
        // A view that is INVISIBLE or GONE hides its whole subtree, even children marked VISIBLE.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) println("[text] ${view.text}")
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
