package callbacks

import app.home.ItemsTabsFragment
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import java.util.Calendar
import java.util.Locale

/**
 * A single callback object that implements several listener interfaces; [kind] selects the
 * behaviour where one interface method serves more than one purpose, and [target] is the
 * object the call is forwarded to.
 *
 * The program creates it as the date-tab labeller of ItemsTabsFragment (kind 13) and as the
 * success listener of AnalyticsTracker's load (kind 11). R8 had merged into the same class
 * callbacks of library internals (Crashlytics native component and report upload, Firebase
 * sessions event encoding, Firebase messaging registration result, SideSheetBehavior state
 * command, ExoPlayer frame-release refresh rate, a gms task latch) and of the Salesforce
 * Marketing Cloud SDK (MainActivity.registerSfmcUser once the push toggle is on, the user's
 * sfId/email as profile id and attribute once the SDK is ready, and event tracking). Those kinds
 * have no caller in the program and need libraries that are not on the class path (the Salesforce
 * SDK is not served), so they are not part of this class.
 */
class CallbackAdapter(
  val target: Any,
  val kind: Int
) : TabLayoutMediator.TabConfigurationStrategy, OnSuccessListener<Any?> {

  override fun onConfigureTab(event: TabLayout.Tab, i: Int) {
    val fragment = target as ItemsTabsFragment
    val calendar = Calendar.getInstance()
    // Field 5 is Calendar.DAY_OF_MONTH, so index 15 shows today, index 0 shows 15 days ago and
    // index 16 shows tomorrow.
    calendar.add(5, i - 15)
    val date = fragment.dateFormat.format(calendar.time)
    // Lowercased with the default locale so the label matches the user's language rules.
    val monthDate = date.lowercase(Locale.getDefault())
    event.setText(monthDate)
  }

  override fun onSuccess(value: Any?) {
    @Suppress("UNCHECKED_CAST")
    (target as (Any?) -> Any?).invoke(value)
  }
}
