/*
 * Packs a kind tag and two untyped payloads into one object that serves as a callback for several
 * unrelated interfaces, so each call site builds an instance with the payloads its interface
 * method expects. Each method casts first and second to the types it needs. createSelections,
 * execute and dispatchEvent also branch on kind, while the remaining methods ignore it. The paths
 * include building video or text track candidates, deleting or counting stored events, forwarding
 * playback analytics, fanning out state changes, wiring a table observer, copying a stream and
 * toggling stage mode. A payload of the wrong type fails with ClassCastException at the cast.
 */
package app.router;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

import com.google.android.gms.tasks.Task;

import adapter.RefreshRunnable;
import analytics.AnalyticsDispatcher;
import analytics.PlaybackAnalyticsListener;
import analytics.PlaybackEventTime;
import app.dispatch.TaskRunnable;
import app.installation.ItemTextKt;
import app.media.MediaWriter;
import app.session.TableObserver;
import app.session.TableTracker;
import app.state.CarouselStateListener;
import app.state.DeferredResult;
import arrays.ArrayCapacity;
import collect.ReadOnlyCollection;
import collect.ReadOnlyList;
import content.StreamSource;
import decoder.DecoderStats;
import disposables.DisposableHandle;
import disposables.ReferenceHandle;
import disposables.RunnableHandle;
import disposal.DisposedState;
import emitters.SubscriberEmitter;
import events.AnalyticsEvents;
import events.DroppedEventRecorder;
import events.EventUploader;
import metadata.MetadataEntries;
import metrics.DropReason;
import observe.ChangeSignal;
import observe.RemoveObserverAction;
import observers.ValueObserver;
import output.OutputSink;
import persistence.SqliteEventStore;
import player.MediaFormat;
import player.PlayerHandle;
import player.PlayerParameters;
import player.TrackSummary;
import prefs.PreferenceClickListener;
import prefs.PreferenceListAdapter;
import prefs.PreferenceStore;
import refs.MutableInt;
import synchronization.GuardedBlock;
import tasks.TaskListener;
import trackselection.SelectionParameters;
import trackselection.TextTrackCandidate;
import trackselection.TrackInfoFactory;
import trackselection.VideoTrackCandidate;
import tracks.FormatGroup;
import util.EventFlags;
import util.IterationListener;
import util.MathUtil;
import util.ResultListener;
import video.VideoDimensions;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;

import org.zenvarix.ui.AboutFragment;
import kotlin.jvm.internal.Intrinsics;

public final class DispatchingHandler implements GuardedBlock, ResultListener, IterationListener, TrackInfoFactory, CarouselStateListener, TaskListener, PreferenceClickListener {
   /**
    * Selects the branch in the switching methods; a value matched by no case falls to that
    * switch's default branch.
    */
   public final int kind;
   /**
    * Payloads whose types depend on the method called and on kind; both are set once in the
    * constructor and never reassigned.
    */
   public final Object first;
   public final Object second;

   public DispatchingHandler(int rawPos, Object rawData, Object rawKey) {
      this.kind = rawPos;
      this.first = rawData;
      this.second = rawKey;
   }

   /**
    * Builds one candidate per format of data, in index order; key holds one support value per
    * format and must be at least data.length long. Kind 17 makes video candidates from
    * SelectionParameters and a per-renderer support array, and any other kind makes text
    * candidates with a language string.
    */
   @Override
   public final ReadOnlyCollection createSelections(int position, FormatGroup data, int[] key) {
      int kind = this.kind;
      Object second = this.second;
      Object first = this.first;
      switch (kind) {
         case 17:
            {
               SelectionParameters parameters = (SelectionParameters) first;
               int[] supportFlags = (int[]) second;
               // position indexes the renderer, so the support array must have more than position
               // entries.
               int rendererSupport = supportFlags[position];
               int viewportWidth = parameters.viewportWidth;
               int viewportHeight;
               // Smallest pixel count among formats that still fill the viewport.
               int maxPixels;
               // The viewport limit applies only when both dimensions are set; Integer.MAX_VALUE
               // in either one leaves every format within the viewport.
               if (viewportWidth != Integer.MAX_VALUE && (viewportHeight = parameters.viewportHeight) != Integer.MAX_VALUE) {
                  maxPixels = Integer.MAX_VALUE;
                  // Finds the smallest format that still covers about 98% of the viewport box.
                  // With a 1920x1080 viewport, 1280x720 gives the box 1920x1080 and 1280 < 1881,
                  // so it is rejected. 1920x1080 passes with 2073600 pixels, and 3840x2160 passes
                  // but is larger, so maxPixels ends at 2073600.
                  for (int index = 0; index < data.length; index++) {
                     MediaFormat format = data.formats[index];
                     int width = format.width;
                     // Formats with a non-positive width or height are skipped and cannot lower
                     // the limit.
                     if (width > 0) {
                        int height = format.height;
                        if (height > 0) {
                           int boundHeight;
                           int boundWidth;
                           // When the viewport may rotate and the format's orientation differs
                           // from the viewport's, the bounds are swapped. A 1080x1920 format in a
                           // 1920x1080 viewport is measured against 1080 wide by 1920 tall.
                           if (parameters.viewportOrientationMayChange && (width > height) != (viewportWidth > viewportHeight)) {
                              boundHeight = viewportWidth;
                              boundWidth = viewportHeight;
                           } else {
                              boundWidth = viewportWidth;
                              boundHeight = viewportHeight;
                           }
                           // Cross-multiplying compares aspect ratios without division.
                           // scaledWidth >= scaledHeight means the format is at least as wide
                           // relative to the bounds, so the width is pinned to the bound and the
                           // height is scaled and rounded up.
                           int scaledWidth = width * boundHeight;
                           int scaledHeight = height * boundWidth;
                           Point point;
                           if (scaledWidth >= scaledHeight) {
                              point = new Point(boundWidth, MathUtil.ceilDivide(scaledHeight, width));
                           } else {
                              point = new Point(MathUtil.ceilDivide(scaledWidth, height), boundHeight);
                           }
                           int formatWidth = format.width;
                           int pixelCount = formatWidth * height;
                           // The 0.98 factor lets formats a few pixels short of the box still
                           // count, and the cast truncates, so 1080 * 0.98 = 1058.4 becomes 1058.
                           if (formatWidth >= (int) (point.x * 0.98F) && height >= (int) (point.y * 0.98F) && pixelCount < maxPixels) {
                              maxPixels = pixelCount;
                           }
                        }
                     }
                  }
               } else {
                  maxPixels = Integer.MAX_VALUE;
               }
               ItemTextKt.checkNonnegative(4, "initialCapacity");
               Object[] items = new Object[4];
               int index = 0;
               int count = 0;
               while (index < data.length) {
                  int pixelCount = data.formats[index].getPixelCount();
                  // With no limit, every format qualifies. Otherwise a format qualifies only if
                  // its pixel count is known (not -1) and no larger than the smallest filling
                  // format, so in the example above 720p and 1080p qualify but 4K does not.
                  boolean withinViewport = maxPixels == Integer.MAX_VALUE || pixelCount != -1 && pixelCount <= maxPixels;
                  VideoTrackCandidate candidate = new VideoTrackCandidate(position, data, index, parameters, key[index], rendererSupport, withinViewport);
                  int newCount = count + 1;
                  if (items.length < newCount) {
                     // Grows the array when it is full; with four starting slots, the fifth
                     // candidate triggers the first copy.
                     items = Arrays.copyOf(items, ArrayCapacity.expandCapacity(items.length, newCount));
                  }
                  items[count] = candidate;
                  index++;
                  count = newCount;
               }
               // count tells the list how many leading slots of the array are filled.
               return ReadOnlyList.fromArray(count, items);
            }
         default:
            {
               SelectionParameters parameters = (SelectionParameters) first;
               // In this text branch, the second payload is the language string passed unchanged
               // to every candidate.
               String language = (String) second;
               ItemTextKt.checkNonnegative(4, "initialCapacity");
               Object[] items = new Object[4];
               int index = 0;
               int count = 0;
               while (index < data.length) {
                  TextTrackCandidate candidate = new TextTrackCandidate(position, data, index, parameters, key[index], language);
                  int newCount = count + 1;
                  if (items.length < newCount) {
                     items = Arrays.copyOf(items, ArrayCapacity.expandCapacity(items.length, newCount));
                  }
                  items[count] = candidate;
                  index++;
                  count = newCount;
               }
               return ReadOnlyList.fromArray(count, items);
            }
      }
   }

   /**
    * Runs one store operation for the uploader in the first payload and returns null. Kind 3
    * deletes events by id, and any other kind records dropped-event counts.
    */
   @Override
   public final Object execute() {
      int kind = this.kind;
      Object second = this.second;
      EventUploader uploader = (EventUploader) this.first;
      switch (kind) {
         case 3:
            {
               Iterable ids = (Iterable) second;
               SqliteEventStore eventStore = (SqliteEventStore) uploader.eventStore;
               eventStore.getClass();
               // An empty id collection skips compiling and running the statement.
               if (ids.iterator().hasNext()) {
                  String sql = "DELETE FROM events WHERE _id in " + SqliteEventStore.toIdList(ids);
                  eventStore.getDatabase().compileStatement(sql).execute();
               }
               return null;
            }
         default:
            {
               Map counts = (Map) second;
               uploader.getClass();
               // Each entry maps a log source to an Integer count, which is widened to long. Every
               // entry is recorded separately under the same drop reason, each in its own critical
               // section of the metrics store.
               for (Map.Entry entry : (Set<Map.Entry>) counts.entrySet()) {
                  long count = ((Integer) entry.getValue()).intValue();
                  DropReason reason = DropReason.INVALID_PAYLOD;
                  String logSource = (String) entry.getKey();
                  SqliteEventStore metricsStore = (SqliteEventStore) uploader.metricsStore;
                  metricsStore.getClass();
                  metricsStore.runCriticalSection(new DroppedEventRecorder(count, logSource, reason));
               }
               return null;
            }
      }
   }

   /**
    * Forwards one analytics callback to the listener, choosing the callback by kind. In the
    * forwarding cases, first is the event time and second is the event data.
    */
   @Override
   public final void dispatchEvent(Object listener) {
      int kind = this.kind;
      Object second = this.second;
      Object first = this.first;
      switch (kind) {
         case 5:
            {
               PlaybackEventTime eventTime = (PlaybackEventTime) first;
               DecoderStats stats = (DecoderStats) second;
               ((PlaybackAnalyticsListener) listener).onDecoderStats(eventTime, stats);
               return;
            }
         case 6:
            {
               ((PlaybackAnalyticsListener) listener).getClass();
               return;
            }
         case 7:
            {
               PlaybackEventTime eventTime = (PlaybackEventTime) first;
               PlayerParameters parameters = (PlayerParameters) second;
               ((PlaybackAnalyticsListener) listener).onParametersChanged(eventTime, parameters);
               return;
            }
         case 9:
            {
               ((PlaybackAnalyticsListener) listener).getClass();
               return;
            }
         case 10:
            {
               ((PlaybackAnalyticsListener) listener).getClass();
               return;
            }
         case 11:
            {
               ((PlaybackAnalyticsListener) listener).getClass();
               return;
            }
         case 12:
            {
               ((PlaybackAnalyticsListener) listener).getClass();
               return;
            }
         case 13:
            {
               PlaybackEventTime eventTime = (PlaybackEventTime) first;
               TrackSummary tracks = (TrackSummary) second;
               ((PlaybackAnalyticsListener) listener).onTracksChanged(eventTime, tracks);
               return;
            }
         case 14:
            {
               ((PlaybackAnalyticsListener) listener).getClass();
               return;
            }
         case 15:
            {
               PlaybackEventTime eventTime = (PlaybackEventTime) first;
               MetadataEntries metadata = (MetadataEntries) second;
               ((PlaybackAnalyticsListener) listener).onMetadata(eventTime, metadata);
               return;
            }
         // Any kind without its own case lands here, so its second payload must be
         // VideoDimensions.
         default:
            {
               PlaybackEventTime eventTime = (PlaybackEventTime) first;
               VideoDimensions dimensions = (VideoDimensions) second;
               ((PlaybackAnalyticsListener) listener).onVideoDimensionsChanged(eventTime, dimensions);
               int width = dimensions.width;
               return;
            }
      }
   }

   /**
    * Fans the result out to both wrapped listeners, the first before the second; if the first
    * throws, the second is not notified.
    */
   @Override
   public final void onStateChanged(DeferredResult result) {
      CarouselStateListener firstListener = (CarouselStateListener) this.first;
      CarouselStateListener secondListener = (CarouselStateListener) this.second;
      firstListener.onStateChanged(result);
      secondListener.onStateChanged(result);
   }

   /**
    * Wraps the flags and the dispatcher's event times in one AnalyticsEvents and passes it to the
    * listener together with the player from the second payload.
    */
   @Override
   public final void bindOptions(Object listener, EventFlags flags) {
      AnalyticsDispatcher dispatcher = (AnalyticsDispatcher) this.first;
      PlayerHandle player = (PlayerHandle) this.second;
      ((PlaybackAnalyticsListener) listener).onEvents(player, new AnalyticsEvents(flags, dispatcher.eventTimes));
   }

   /**
    * Connects a subscriber to table changes. It registers an observer for the given tables and
    * hands the emitter a handle built on a RemoveObserverAction for that observer. It then emits
    * one change signal so the downstream observer gets a first value without waiting for a change.
    */
   public final void subscribeActual(SubscriberEmitter emitter) {
      String[] tables = (String[]) this.first;
      TableTracker tracker = (TableTracker) this.second;
      TableObserver observer = new TableObserver(tables, emitter);
      tracker.observerRegistry.addObserver(observer);
      RemoveObserverAction removeAction = new RemoveObserverAction(tracker, observer);
      ReferenceHandle handle = new RunnableHandle(removeAction, 0);
      // Swap in the new handle, disposing the previous one, unless the emitter is already disposed.
      setHandle: while (true) {
         DisposableHandle current = (DisposableHandle) emitter.get();
         // If the emitter was already disposed, the new handle is disposed at once instead of
         // being stored.
         if (current == DisposedState.DISPOSED) {
            handle.dispose();
            break;
         }
         // The inner loop retries only while the stored value is still the one read; if another
         // thread changed it, the outer loop rereads the value and checks again for disposal.
         do {
            if (emitter.compareAndSet(current, handle)) {
               if (current != null) {
                  // A replaced handle is disposed only after the swap succeeds.
                  current.dispose();
               }
               break setHandle;
            }
         } while (emitter.get() == current);
      }
      Object signal = ChangeSignal.VALUE;
      // The signal is sent only while the emitter is live; after disposal nothing is emitted.
      if (!emitter.isDisposed()) {
         ((ValueObserver) emitter.downstream).onNext(signal);
      }
   }

   /**
    * Copies the source's stream into the sink using the writer's copier. The stream is closed even
    * if copying throws, while the sink is left open for the caller.
    */
   public final void writeStreamTo(OutputSink sink) throws IOException {
      StreamSource source = (StreamSource) this.first;
      MediaWriter writer = (MediaWriter) this.second;
      Intrinsics.checkNotNullParameter(writer, "this$0");
      Intrinsics.checkNotNull(source);
      InputStream stream = source.openStream();
      // A null stream from the source becomes an IllegalStateException before any copying starts.
      if (stream == null) {
         throw new IllegalStateException("Required value was null.".toString());
      }
      try {
         writer.copier.copy(stream, sink);
      } finally {
         stream.close();
      }
   }

   /**
    * Counts clicks in the shared counter; clicks one to five only increment it.
    */
   @Override
   public final void onPreferenceClick(Preference preference) {
      MutableInt clickCount = (MutableInt) this.first;
      AboutFragment fragment = (AboutFragment) this.second;
      Intrinsics.checkNotNullParameter(clickCount, "$clickCount");
      Intrinsics.checkNotNullParameter(fragment, "this$0");
      Intrinsics.checkNotNullParameter(preference, "it");
      // Every sixth click toggles stage mode.
      if (++clickCount.value >= 6) {
         clickCount.value = 0;
         Context context = fragment.requireContext();
         Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
         Context currentContext = fragment.requireContext();
         Intrinsics.checkNotNullExpressionValue(currentContext, "requireContext(...)");
         // The new value is the negation of the current stage-mode state, read before the write.
         boolean enabled = !ItemTextKt.isStageModeEnabled(currentContext);
         // Writes to the default shared preferences file in private mode; apply() saves
         // asynchronously, so the click handler does not block on disk.
         SharedPreferences sharedPreferences = context.getSharedPreferences(PreferenceStore.getDefaultSharedPreferencesName(context), 0);
         Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getDefaultSharedPreferences(...)");
         sharedPreferences.edit().putBoolean("stageModeEnabled", enabled).apply();
         Context stateContext = fragment.requireContext();
         Intrinsics.checkNotNullExpressionValue(stateContext, "requireContext(...)");
         // The toast reports the state read back after the write, as "Stage Mode Enabled" or
         // "Stage Mode Disabled", for the short duration.
         String state = ItemTextKt.isStageModeEnabled(stateContext) ? "Enabled" : "Disabled";
         Toast.makeText(fragment.requireContext(), "Stage Mode ".concat(state), 0).show();
         Preference stageCategory = (PreferenceCategory) fragment.n("stage");
         if (stageCategory != null) {
            Context categoryContext = fragment.requireContext();
            Intrinsics.checkNotNullExpressionValue(categoryContext, "requireContext(...)");
            boolean visible = ItemTextKt.isStageModeEnabled(categoryContext);
            // The category is changed only when its stored value differs from the new state. An
            // attached adapter then has its refresh runnable removed and reposted, so at most one
            // refresh stays queued.
            if (stageCategory.z != visible) {
               stageCategory.z = visible;
               PreferenceListAdapter adapter = stageCategory.J;
               if (adapter != null) {
                  Handler handler = adapter.handler;
                  RefreshRunnable refreshRunnable = adapter.refreshRunnable;
                  handler.removeCallbacks(refreshRunnable);
                  handler.post(refreshRunnable);
               }
            }
         }
         // After 3000 ms a TaskRunnable for the fragment is posted to the main thread; this
         // happens on every toggle, whether or not the category exists.
         new Handler(Looper.getMainLooper()).postDelayed(new TaskRunnable(fragment, 11), 3000L);
      }
   }

   /**
    * Removes the key through the first payload's b.remove while holding that object's monitor,
    * then returns the task unchanged.
    */
   @Override
   public final Object flushEvents(Task task) {
      com.google.firebase.messaging.s_2 deduplicator = (com.google.firebase.messaging.s_2) this.first;
      String key = (String) this.second;
      synchronized (deduplicator) {
         deduplicator.b.remove(key);
         return task;
      }
   }
}
