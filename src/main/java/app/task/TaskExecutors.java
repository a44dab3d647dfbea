/*
 * A shared static pool with twice as many threads as available processors, built by
 * PriorityThreadFactory.
 */
package app.task;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class TaskExecutors {
   public static final ThreadPoolExecutor executor;

   static {
      int cores = Runtime.getRuntime().availableProcessors() * 2;
      ThreadFactory threadFactory =  new PriorityThreadFactory();

      // Core size equals max size, so the pool stays at cores threads, and the unbounded queue
      // holds pending work ordered by each task's compareTo.
      executor = new ThreadPoolExecutor(
         cores, cores, 0, TimeUnit.MILLISECONDS,
         new PriorityBlockingQueue<>(), threadFactory
      );
   }
}
