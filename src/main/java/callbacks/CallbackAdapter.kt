package callbacks

import android.os.Bundle
import android.util.Log
import android.view.Display
import android.view.View
import carousel.CarouselScrollEvent
import carousel.ValueListener
import codec.Preconditions
import com.google.android.gms.tasks.Task
import com.google.android.material.sidesheet.SideSheetBehavior
import com.salesforce.marketingcloud.MarketingCloudSdk
import com.salesforce.marketingcloud.events.Event
import com.salesforce.marketingcloud.events.i_2
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdkReadyListener
import com.salesforce.marketingcloud.sfmcsdk.components.events.Event as SdkEvent
import crashlytics.CrashLogger
import crashlytics.NativeComponent
import crashlytics.NativeCrashHandler
import app.function.Mapper
import app.home.ItemsTabsFragment
import observer.Observer
import reports.ErrorThrower
import reports.ReportResult
import runnables.DelayedRunnable
import scheduling.ScheduledCallback
import sessions.SessionEvent
import sessions.SessionEvents
import app.state.CarouselStateListener
import app.state.DeferredResult
import tasks.CompletableTask
import tasks.SuccessListener
import tasks.TaskExecutionException
import tasks.TaskListener
import transform.Listener
import util.Logger2
import util.ResultListener
import video.VideoRenderer
import org.zenvarix.model.User
import org.zenvarix.ui.activity.MainActivity
import java.io.IOException
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.concurrent.CountDownLatch

/**
 * A single callback object that implements several listener interfaces; [kind] selects the
 * behaviour where one interface method serves more than one purpose, and [target] is the
 * object the call is forwarded to.
 */
class CallbackAdapter(
  val target: Any,
  val kind: Int
) : ResultListener, Listener, CarouselStateListener, TaskListener, Observer,
  MarketingCloudSdk.WhenReadyListener, SFMCSdkReadyListener, SuccessListener, ValueListener,
  ScheduledCallback {

  override fun supplyFormattedDate(event: CarouselScrollEvent, i: Int) {
    val fragment = target as ItemsTabsFragment
    val calendar = Calendar.getInstance()
    // Field 5 is Calendar.DAY_OF_MONTH, so index 15 shows today, index 0 shows 15 days ago and
    // index 16 shows tomorrow.
    calendar.add(5, i - 15)
    val date = fragment.dateFormat.format(calendar.time)
    // Lowercased with the default locale so the label matches the user's language rules.
    val monthDate = date.lowercase(Locale.getDefault())
    event.setLabel(monthDate)
  }

  override fun apply(feedbackCallbackIndex: Any): Any {
    val feedbackCallbackIndex = feedbackCallbackIndex as SessionEvent
    val eventGDTJson = SessionEvents.SESSION_EVENT_ENCODER.encode(feedbackCallbackIndex)
    Log.d("EventGDTLogger", "Session Event: $eventGDTJson")
    // The JSON text is sent as UTF-8 bytes.
    val eventGDTlogg = eventGDTJson.toByteArray(Charsets.UTF_8)
    return eventGDTlogg
  }

  override fun dispatchTo(listener: Any?) {
    (listener as Dispatcher).dispatch(target as ContentController, kind)
  }

  override fun dispatchStateChange(view: View?): Boolean {
    val behavior = target as SideSheetBehavior<*>
    val state = kind
    // Here kind is the target state. The two transient states are rejected before touching the
    // sheet.
    if (state == 1 || state == 2) {
      throw IllegalArgumentException(
        "STATE_" +
          (if (state == 1) "DRAGGING" else "SETTLING") +
          " should not be set externally.",
      )
    }
    val viewRef = behavior.p
    if (viewRef != null && viewRef.get() != null) {
      val sheet = behavior.p.get() as View
      val runnable = DelayedRunnable(state, 2, behavior)
      val parent = sheet.parent
      // Posting is only possible while attached; otherwise the change runs at once even if a
      // layout is pending.
      if (parent != null && parent.isLayoutRequested) {
        // Wait for the pending layout before acting on the sheet.
        if (sheet.isAttachedToWindow) {
          sheet.post(runnable)
          return true
        }
      }
      runnable.run()
    } else {
      // With no sheet view yet, the state is set directly.
      behavior.s(state)
    }
    return true
  }

  override fun onStateChanged(provider: DeferredResult) {
    when (kind) {
      2 -> run {
        val handler = target as NativeCrashHandler
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
          Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null)
        }
        val nativeComponent = provider.get() as NativeComponent
        handler.componentRef.set(nativeComponent)
      }
      else -> run {
        // Every kind other than 2 ends in a throw.
        ErrorThrower.raise(provider.get())
        throw NullPointerException()
      }
    }
  }

  override fun onToggled(result: Any?) {
    val boolValue = result as Boolean
    // Only a true value registers the user; false does nothing.
    if (boolValue) {
      (target as MainActivity).registerSfmcUser()
    }
  }

  fun updateRefreshRate(display: Display?) {
    val helper = target as VideoRenderer
    if (display != null) {
      val defaultDisplayRefreshRateInHz = display.refreshRate
      // Worked example: at 60 Hz the vsync period is 1e9 / 60 = 16,666,666 ns, and the offset is
      // 80% of that, 13,333,332 ns.
      val defaultDisplayVsyncTimeNs = (1000000000.toDouble() / defaultDisplayRefreshRateInHz)
        .toLong()
      val mediaCodecOperationThresholdUs = 80 * defaultDisplayVsyncTimeNs / 100
      helper.vsyncDurationNs = defaultDisplayVsyncTimeNs
      helper.vsyncOffsetNs = mediaCodecOperationThresholdUs
    } else {
      Logger2.warn("VideoFrameReleaseHelper", "Unable to query display refresh rate")
      // Refresh rate unknown: mark both values as unset.
      helper.vsyncDurationNs = -9223372036854775807L
      helper.vsyncOffsetNs = -9223372036854775807L
    }
  }

  override fun awaitResult(task: Task<*>): Any? {
    when (kind) {
      4 -> run {
      val z: Boolean
      if (task.k()) {
        val reportResult = task.i() as ReportResult
        CrashLogger.instance
        .debug("Crashlytics report successfully enqueued to DataTransport: " + reportResult.reportId)
        val reportFile = reportResult.reportFile
        // The report is already enqueued here, so a failed delete only logs a warning and the
        // result is still true.
        if (reportFile.delete()) {
          CrashLogger.instance.debug("Deleted report file: " + reportFile.path)
        } else {
          CrashLogger.instance.warn("Crashlytics could not delete report file: " + reportFile.path, null)
        }
        z = true
      } else {
        Log.w(
          "FirebaseCrashlytics",
          "Crashlytics report could not be enqueued to DataTransport",
          task.h()
        )
        z = false
      }
      return z
      }
      5 -> run {
      val countDownLatch = target as CountDownLatch
      // Releases whoever waits on the latch; the task's outcome is not inspected.
      countDownLatch.countDown()
      return null
      }
      else -> run {
      val completableTask = task as CompletableTask<*>
      val result = synchronized(completableTask.lock) {
        Preconditions.check("Task is not yet complete", completableTask.complete)
        if (completableTask.canceled) {
          throw CancellationException("Task is already canceled.")
        }
        val exception = completableTask.exception
        // An IOException is rethrown unwrapped so callers see the same type as the bundle errors
        // below; any other failure is wrapped.
        if (exception is IOException) {
          throw exception
        }
        if (exception != null) {
          throw TaskExecutionException(exception)
        }
        completableTask.result
      }
      val bundle = result as Bundle?
      if (bundle == null) {
        throw IOException("SERVICE_NOT_AVAILABLE")
      }
      // The keys are checked in order: registration_id, then unregistered, then error. A bundle
      // with none of them is treated as the service being unavailable.
      var string = bundle.getString("registration_id")
      if (string == null) {
        string = bundle.getString("unregistered")
        if (string == null) {
          val error = bundle.getString("error")
          if ("RST" == error) {
            throw IOException("INSTANCE_ID_RESET")
          }
          if (error != null) {
            throw IOException(error)
          }
          Log.w("FirebaseMessaging", "Unexpected response: $bundle", Throwable())
          throw IOException("SERVICE_NOT_AVAILABLE")
        }
      }
      return string
      }
    }
  }

  override fun ready(sdk: MarketingCloudSdk) {
    i_2
    .c(target as Event, sdk)
  }

  override fun forwardValue(value: Any?) {
    (target as Mapper).apply(value)
  }

  override fun ready(sdk: SFMCSdk) {
    when (kind) {
      9 -> run {
        SFMCSdk.Companion
        .b(target as Array<SdkEvent>, sdk)
      }
      else -> run {
      val user = target as User
      val identity = sdk.identity
      val userSfId = user.sfId
      // A missing sfId or email throws here. The profile id is set before the email, so a missing
      // email still leaves the id applied.
      identity.setProfileId(userSfId!!)
      val identity1 = sdk.identity
      val userEmail = user.email
      identity1.setProfileAttribute("email", userEmail!!)
      }
    }
  }
}
