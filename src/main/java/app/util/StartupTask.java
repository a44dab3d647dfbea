/*
 * Groups startup and tracking jobs into one Runnable chosen by an integer kind. Kind 0 loads emoji
 * data; EmojiInitObserver posts it after a resume. Kind 5 sends kinds 6, 2, 3, 7 and 8 to the work
 * and aux executors and queues a visitor-service task. The other kinds send an opt-out ping, clear
 * binding state, sync through the wearable bridge, clear stored identifiers or load lifecycle
 * data. Kind 9 and any unlisted kind do nothing.
 */
package app.util;

import android.content.SharedPreferences;
import android.os.Trace;

import binding.BindingAdapters;

import net.UrlPinger;

import tasks.IndexedRunnable;

import app.tracker.StringUtils;

import trace.TraceSupport;

import tracking.LifecycleData;
import tracking.StorageException;
import tracking.TrackingConfig;
import tracking.TrackingState;
import tracking.VisitorService;

import util.ParcelValueWriter;

import wear.WearBridge;

public final class StartupTask implements Runnable {
    public final int kind;

    public StartupTask(int i) {
        this.kind = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        switch (i) {
            case 0:
                try {
                    int level = TraceSupport.level;
                    // The section ends in the finally block, so it closes even if load throws. The
                    // load runs only when EmojiManager is configured.
                    Trace.beginSection("EmojiCompat.EmojiCompatInitializer.run");
                    if (EmojiManager.isConfigured()) {
                        EmojiManager.get().load();
                    }
                    return;
                } finally {
                    int level = TraceSupport.level;
                    Trace.endSection();
                }
            case 1:
                String server = TrackingConfig.getInstance().audienceServer;
                String userId = null;
                try {
                    // makes the catch below legal for the checked exception
                    if (false) {
                        throw (StorageException) null;
                    }
                    // A read failure is logged and userId stays null, which sends the code to the
                    // fallback that uses mid and orgId.
                    userId = TrackingState.getPreferences().getString("AAMUserId", null);
                } catch (StorageException e) {
                    TrackingState.logError("Audience Manager - Error getting uuid from shared preferences (%s).", e.getMessage());
                }
                String mid = VisitorService.getInstance().getMid();
                String orgId = TrackingConfig.getInstance().orgId;
                // The ping uses the stored user id when both it and the audience server are
                // non-empty. Failing that, it uses mid and orgId with the visitor service's
                // server. If neither pair is complete, url is null and no ping is sent.
                String url = (userId == null || userId.isEmpty() || server == null || server.isEmpty()) ? (mid == null || mid.isEmpty() || orgId == null || orgId.isEmpty()) ? null : ParcelValueWriter.startBuilder("https://", VisitorService.getInstance().server, "/demoptout.jpg?d_mid=", mid, "&d_orgid=").append(orgId).toString() : StringUtils.concat("https://", server, "/demoptout.jpg?d_uuid=", userId);
                if (url != null) {
                    UrlPinger.send(url);
                    return;
                }
                return;
            case 2:
                // Kind 2 clears both fields directly, while kind 3 clears them through the
                // setters.
                BindingAdapters.current = null;
                BindingAdapters.previous = null;
                return;
            case 3:
                BindingAdapters.setCurrent(null);
                BindingAdapters.setPrevious(null);
                return;
            case 4:
                // Only on a wearable does it reflectively call the static syncConfigFromHandheld
                // on the bridge class. Any exception from the lookup or the call is swallowed.
                if (TrackingState.isWearable) {
                    try {
                        WearBridge.getBridgeClass().getDeclaredMethod("syncConfigFromHandheld", new Class[0]).invoke(null, new Object[0]);
                    } catch (Exception e) {
                        e.getLocalizedMessage();
                        String[] tags = TrackingState.tags;
                        return;
                    }
                }
                return;
            case 5:
                // Kinds 6, 7 and 8 go to the work executor and kinds 2 and 3 to the aux executor.
                // The visitor-service task goes to that service's own executor.
                TrackingState.workExecutor().execute(new StartupTask(6));
                TrackingState.auxExecutor().execute(new StartupTask(2));
                TrackingState.auxExecutor().execute(new StartupTask(3));
                TrackingState.workExecutor().execute(new StartupTask(7));
                TrackingState.workExecutor().execute(new StartupTask(8));
                VisitorService visitorService = VisitorService.getInstance();
                visitorService.getClass();
                IndexedRunnable task = new IndexedRunnable(visitorService, 19);
                visitorService.executor.execute(task);
                return;
            case 6:
                clearStoredDefaults();
                return;
            case 7:
                synchronized (TrackingState.syncLock) {
                    // The sync runs under syncLock, only on a non-wearable with sync enabled, and
                    // passes a null identifier. onAdvertisingIdSynced runs after the lock is
                    // released, whatever the outcome.
                    if (!TrackingState.isWearable && TrackingConfig.getInstance().syncEnabled()) {
                        try {
                            WearBridge.getBridgeClass().getDeclaredMethod("syncAdvertisingIdentifier", String.class).invoke(null, new Object[]{null});
                        } catch (Exception e) {
                            e.getLocalizedMessage();
                        }
                    }
                }
                TrackingState.onAdvertisingIdSynced();
                return;
            case 8:
                String name = LifecycleData.name;
                String[] tags = TrackingState.tags;
                synchronized (LifecycleData.lock) {
                    // The loaded flag, checked under the lock, means stored lifecycle data is read
                    // and applied at most once. The apply, restore, update and flush calls below
                    // run on every run, outside the lock.
                    if (!LifecycleData.loaded) {
                        String stored = LifecycleData.readStored();
                        if (stored != null) {
                            LifecycleData.apply(stored);
                        }
                        LifecycleData.loaded = true;
                    }
                }
                LifecycleData.apply(null);
                LifecycleData.restore();
                LifecycleData.update();
                LifecycleData.flush();
                return;
            default:
                return;
        }
    }

    /**
     * Under aidLock it clears the in-memory identifier and removes the three stored keys; apply()
     * writes asynchronously. If StorageException is thrown, it logs and returns without calling
     * onAidCleared. Otherwise onAidCleared runs after the lock is released.
     */
    private static void clearStoredDefaults() {
        synchronized (TrackingState.aidLock) {
            TrackingState.storedAid = null;
            try {
                // makes the catch below legal for the checked exception
                if (false) {
                    throw (StorageException) null;
                }
                SharedPreferences.Editor edit = TrackingState.getPreferences().edit();
                edit.remove("ADOBEMOBILE_STOREDDEFAULTS_AID");
                edit.remove("ADOBEMOBILE_STOREDDEFAULTS_IGNORE_AID");
                edit.remove("ADOBEMOBILE_STOREDDEFAULTS_AID_SYNCED");
                edit.apply();
            } catch (StorageException e) {
                TrackingState.logError("Config - Error clearing stored AID defaults from shared preferences (%s).", e.getMessage());
                return;
            }
        }
        TrackingState.onAidCleared();
    }

    @Override
    public final String toString() {
        // Kind 9 is labeled EmptyRunnable because run does nothing for it.
        switch (this.kind) {
            case 9:
                return "EmptyRunnable";
            default:
                return super.toString();
        }
    }
}
