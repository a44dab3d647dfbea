package app.task;

import java.util.concurrent.ThreadFactory;

/**
 * Every pool thread gets priority 9. Other settings, such as daemon status, are inherited from the
 * thread that creates it.
 */
public final class PriorityThreadFactory implements ThreadFactory {

   @Override
   public final Thread newThread(Runnable runnable) {
      Thread thread = new Thread(runnable);
      // one step below the maximum thread priority
      thread.setPriority(9);
      return thread;
   }
}
