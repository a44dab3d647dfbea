package app.playback

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import app.memory.MemoryPressureNotifier
import com.facebook.common.memory.MemoryTrimType
import app.player.MediaPlayerViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import androidx.navigation.NavController

class MemoryManager(
    private val application: Application,
    previewPlayer: MediaPlayerViewModel,
    standardPlayer: MediaPlayerViewModel,
    settings: AppSettings) {

    val lowMemoryFlow = MutableStateFlow(false)

    val memoryPressureNotifier = MemoryPressureNotifier()
    val listeners = mutableSetOf<Any>()

    /**
     * Publishes the memory event matching the given state and marks memory as low.
     */
    fun notifyMemoryPressure(isLowOnAppMemory: Boolean, inBackgroundMemoryModel: Boolean) {
        // Branch order matters: the combined case must come before either single-flag case.
        when {
            inBackgroundMemoryModel && isLowOnAppMemory -> {
                memoryPressureNotifier.publish(MemoryTrimType.OnSystemLowMemoryWhileAppInBackgroundLowSeverity)
            }
            isLowOnAppMemory -> {
                memoryPressureNotifier.publish(MemoryTrimType.OnSystemMemoryCriticallyLowWhileAppInForeground)
            }
            inBackgroundMemoryModel -> {
                memoryPressureNotifier.publish(MemoryTrimType.OnAppBackgrounded)
            }
            else -> {
                memoryPressureNotifier.publish(MemoryTrimType.OnSystemLowMemoryWhileAppInForeground)
            }
        }
        // Memory is always marked low here, whichever event was published.
        updateLowMemory(true)
    }

    fun checkMemory(inBackgroundMemoryModel: Boolean) {
        // Memory is low when less than 20% of the maximum heap is still available
        val totalMemOfApp = Runtime.getRuntime().maxMemory()
        // Headroom is the max heap minus the used heap, where used is total minus free. For
        // example, max 256 MB, total 200 and free 50 gives 106 MB, above the 51.2 MB threshold.
        val freeMem = totalMemOfApp - Runtime.getRuntime().totalMemory() + Runtime.getRuntime().freeMemory()
        if (freeMem < (0.2f * totalMemOfApp)) {
            // Passes false for isLowOnAppMemory, so only OnAppBackgrounded or the foreground
            // low-memory event can be published.
            notifyMemoryPressure(false, inBackgroundMemoryModel)
            updateLowMemory(true)
        } else updateLowMemory(false)
    }

    fun updateLowMemory(onLowMemory: Boolean) {
        val memoryInfo = ActivityManager.MemoryInfo()
        val activityManager = application.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        activityManager.getMemoryInfo(memoryInfo)
        // True when the system reports low memory, the device is low-RAM, or the caller passes
        // true; false only when all three are false.
        lowMemoryFlow.value = memoryInfo.lowMemory || (application.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).isLowRamDevice || onLowMemory
    }

    /*
     * What the TV activity gives and reads: its nav controller and main destination, the system's
     * memory state, the trim levels the system reported, and the trim on those levels.
     */
    var navController: NavController? = null
    var mainDestinationId: Int = 0
    var lastTrimMemoryLevel: Int? = null
    val trimMemoryLevels = mutableListOf<Int>()

    fun getSystemMemoryInfo(): ActivityManager.MemoryInfo {
        val memoryInfo = ActivityManager.MemoryInfo()
        (application.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(memoryInfo)
        return memoryInfo
    }

    fun isLowRamDevice(): Boolean =
        (application.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).isLowRamDevice

    /**
     * Publishes the trim event for the app's state: in the background a light trim is the app being
     * backgrounded; in the foreground a full trim is critical pressure. The caches listening to the
     * notifier (Fresco's) drop their entries.
     */
    fun trimMemory(inBackground: Boolean, light: Boolean = true) {
        notifyMemoryPressure(!light, inBackground)
    }
}
