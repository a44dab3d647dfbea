/*
 * Adapts an Android Handler to the Executor interface: execute posts each runnable to the
 * handler's queue, so it runs later on that handler's thread.
 */
package app.router;

import android.os.Handler;

import java.util.concurrent.Executor;

public final class HandlerExecutor implements Executor {
   public final int kind;
   public final Handler handler;

   public HandlerExecutor(int rawPos, Handler rawData) {
      this.kind = rawPos;
      this.handler = rawData;
   }

   @Override
   public final void execute(Runnable runnable) {
      this.handler.post(runnable);
   }
}
