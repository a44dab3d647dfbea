/*
 * Forwards breadcrumbs, interaction names, a username attribute and a user id straight to the New
 * Relic Android agent through static calls, keeping no state of its own.
 */
package org.obtavex.android.common.util;

import com.newrelic.agent.android.NewRelic;

public class Logger {

    public static void leaveBreadcrumb(String text) {
        NewRelic.recordBreadcrumb(text);
    }

    public static void recordInteraction(String event) {
        NewRelic.startInteraction(event);
    }

    public static void setUsername(String username) {
        // For a null value no agent call is made.
        if (username != null) {
            NewRelic.setAttribute("username", username);
        }
    }

    public static void setUserId(String userId) {
        if (userId != null) {
            NewRelic.setUserId(userId);
        }
    }

}
