package app.api.mapping;

import android.content.Context;

import org.zenvarix.R;

/**
 * The setting that says where the start config comes from (host[:port]); the start config then names
 * every other API host. The system property zenvarix.startConfigHost wins (a runner that starts the
 * backend stand-in on a free port sets it); else the string resource start_config_host.
 */
public final class StartConfigHost {
    public static final String PROPERTY = "zenvarix.startConfigHost";

    private StartConfigHost() {
    }

    public static String get(Context context) {
        String host = System.getProperty(PROPERTY);
        if (host != null && !host.isEmpty()) return host;
        return context.getString(R.string.start_config_host);
    }
}
