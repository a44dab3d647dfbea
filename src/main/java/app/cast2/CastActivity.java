/*
 * Keeps an activity in step with the current Cast session. It finds the session, hooks a
 * RemoteClientCleaner and a one-second progress listener onto that session's remote media client,
 * and, when a session starts, sends the receiver a JSON message describing the device and, if
 * logged in, the user. onCreate fetches the SessionManager, onResume adopts the current session
 * and registers the session and cast-state listeners, and onPause removes them and drops the
 * session, so each resume re-reads the session. castLauncher is read by onCreate,
 * onCastStateChanged, updateSession and onSessionStarted, and must be injected before onCreate
 * reaches getCastLauncher, or that call throws.
 */
package app.cast2;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.mediarouter.app.MediaRouteButton;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.cast.framework.IntroductoryOverlay;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import app.cast.CastLauncher;
import app.cast.CastResultLogger;
import app.cast.CastSessionListener;
import app.dispatch.TaskRunnable;
import app.home.ChangeObserver;
import app.playback.AppSettings;
import sessions.SessionCallback;

import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

public abstract class CastActivity extends ComponentBaseActivity implements RemoteMediaClient.ProgressListener, CastStateListener {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Set by InjectableActivity.inject(). In this class it is read only through getCastLauncher,
     * which throws while it is still null.
     */
    public CastLauncher castLauncher;
    /**
     * showIntroOverlay posts its task only when this menu item is visible or mediaRouteButton is
     * shown; either control may stay null.
     */
    public MenuItem mediaRouteMenuItem;
    public MediaRouteButton mediaRouteButton;
    public SessionManager sessionManager;
    /**
     * The last CastSession adopted by updateSession. onPause sets it to null, and onResume reads
     * the current session again.
     */
    public CastSession session;
    public RemoteMediaClient remoteClient;
    /**
     * Kept so that updateSession can unregister this same instance from the old client before it
     * creates a new one.
     */
    public RemoteClientCleaner remoteListener;
    public IntroductoryOverlay introOverlay;
    /**
     * Added to the SessionManager in onResume and removed in onPause.
     */
    public final SessionCallback sessionCallback = new SessionCallback(this, 4);

    /**
     * Returns the injected launcher. When it is unset, the call throws the Kotlin
     * uninitialized-property exception naming castLauncher, and the throw null after it is never
     * reached.
     */
    public final CastLauncher getCastLauncher() {
        CastLauncher castLauncher = this.castLauncher;
        if (castLauncher != null) {
            return castLauncher;
        }
        Intrinsics.throwUninitializedPropertyAccessException("castLauncher");
        throw null;
    }

    @Override
    public final void onCastStateChanged(int newState) {
        // The result is unused, so the call's only effect is to throw when castLauncher has not
        // been injected.
        getCastLauncher();
    }

    // Progress of the remote media; the activity registers for it every second but has nothing to
    // update from it.
    @Override
    public void onProgressUpdated(long progressMs, long durationMs) {
    }

    @Override
    public void onCreate(Bundle bundle) {
        try {
            // Fetched before super.onCreate. If the Cast context cannot be obtained, the error is
            // printed and sessionManager stays null; onPause and onResume both check for that.
            this.sessionManager = CastContext.getSharedInstance(this).getSessionManager();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onCreate(bundle);
        // Runs after super.onCreate, whose context-available listeners call inject() and so set
        // castLauncher. The observer is bound to this activity's lifecycle.
        getCastLauncher().statusMessage.observe(this, new ChangeObserver(this, 4));
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            SessionManager manager = this.sessionManager;
            if (manager != null) {
                manager.removeSessionManagerListener(this.sessionCallback);
            }
            CastContext.getSharedInstance(this).removeCastStateListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // This runs in finally, so even if unregistering throws, the next onResume still
            // re-reads the current session. The client's listeners go too and come back on resume.
            updateSession(null);
        }
    }

    @Override
    public final void onResume() {
        try {
            // Usually null at this point, because onPause cleared it. A session that is still held
            // is kept as is, and the listeners are registered either way.
            if (this.session == null) {
                SessionManager manager = this.sessionManager;
                updateSession(manager != null ? manager.getCurrentSession() : null);
            }
            SessionManager manager2 = this.sessionManager;
            if (manager2 != null) {
                manager2.addSessionManagerListener(this.sessionCallback);
            }
            CastContext.getSharedInstance(this).addCastStateListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }

    public final void updateSession(Session session) {
        // Detaches this activity's callback and progress listener from the previous client first,
        // so re-adopting the same session never leaves two registrations on one client.
        RemoteMediaClient client = this.remoteClient;
        if (client != null) {
            RemoteClientCleaner remoteClientCleaner = this.remoteListener;
            if (remoteClientCleaner != null) {
                client.unregisterCallback(remoteClientCleaner);
            }
            client.removeProgressListener(this);
        }
        // A non-null session that is not a CastSession keeps the previous session. Only null clears it.
        if (session != null) {
            if (session instanceof CastSession) {
                this.session = (CastSession) session;
            }
        } else {
            this.session = null;
        }
        CastSession castSession = this.session;
        if (castSession != null) {
            // getRemoteMediaClient can return null. The cleaner is then built with null and skips
            // every status update, and nothing is registered.
            RemoteMediaClient client2 = castSession.getRemoteMediaClient();
            this.remoteClient = client2;
            // A fresh cleaner is made on each call; the previous one was unregistered above.
            RemoteClientCleaner remoteClientCleaner2 = new RemoteClientCleaner(client2, getCastLauncher());
            this.remoteListener = remoteClientCleaner2;
            RemoteMediaClient client3 = this.remoteClient;
            if (client3 != null) {
                client3.registerCallback(remoteClientCleaner2);
                // Progress arrives at onProgressUpdated every 1000 ms until the next updateSession
                // call removes it.
                client3.addProgressListener(this, 1000L);
            }
        }
    }

    /**
     * With z false nothing happens. With z true, any earlier overlay is removed first. Then a task
     * is posted to the main thread after one second, but only if the route menu item is visible or
     * the route button's visibility is View.VISIBLE (0); otherwise the method returns after the
     * removal.
     */
    public void showIntroOverlay(boolean z) {
        if (z) {
            IntroductoryOverlay overlay = this.introOverlay;
            if (overlay != null) {
                overlay.remove();
            }
            MenuItem menuItem = this.mediaRouteMenuItem;
            if (menuItem == null || !menuItem.isVisible()) {
                View mediaRouteButton = this.mediaRouteButton;
                if (mediaRouteButton == null || mediaRouteButton.getVisibility() != 0) {
                    return;
                }
            }
            new Handler(Looper.getMainLooper()).postDelayed(new TaskRunnable(this, 14), 1000L);
        }
    }

    public void onSessionStarted(Session session) {
        try {
            invalidateOptionsMenu();
            updateSession(session);
            // A session that is not a CastSession stops here after updateSession, which keeps the
            // previous CastSession in that case.
            if (session != null && (session instanceof CastSession)) {
                CastSession castSession = (CastSession) session;
                CastSessionListener listener = new CastSessionListener();
                // The listener is registered only while the session is connected.
                if (castSession.isConnected()) {
                    castSession.setMessageReceivedCallbacks("urn:x-cast:org.example.player", listener);
                }
                CastLauncher castLauncher = getCastLauncher();
                // Builds, for example,
                // {"device":{"os":"Android","os_version":"13(33)","model":"<MODEL>
                // (<PRODUCT>)"},"userGuid":"<id>"}. In os_version the SDK level follows the
                // release in parentheses with no space.
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("os", "Android");
                StringBuilder sb = new StringBuilder();
                sb.append(Build.VERSION.RELEASE);
                sb.append("(");
                sb.append(Build.VERSION.SDK_INT);
                sb.append(')');
                jSONObject.put("os_version", sb.toString());
                jSONObject.put("model", Build.MODEL + " (" + Build.PRODUCT + ')');
                JSONObject jSONObject2 = new JSONObject();
                jSONObject2.put("device", jSONObject);
                AppSettings appSettings = castLauncher.settings;
                // The userGuid key carries the user's id. It is sent only when the user is logged
                // in and that value is non-null.
                if (appSettings.isLoggedIn()) {
                    String str = appSettings.getUserId();
                    if (str != null) {
                        jSONObject2.put("userGuid", str);
                    }
                }
                try {
                    // Send errors are printed here, so they never reach the outer catch. The
                    // send's result is handed to CastResultLogger.INSTANCE.
                    castSession.sendMessage("urn:x-cast:org.example.player", jSONObject2.toString()).setResultCallback(CastResultLogger.INSTANCE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Throwable thrown) {
            // Any other throwable, such as a JSONException from put, is rethrown unchanged.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as JSONException) unchanged without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
