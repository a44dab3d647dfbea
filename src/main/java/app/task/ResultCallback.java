/*
 * Receives the frame map on success, or a failure signal that carries no cause.
 */
package app.task;

import java.util.LinkedHashMap;

public interface ResultCallback {

   public void onSuccess(LinkedHashMap result);

   public void onFailure();
}
