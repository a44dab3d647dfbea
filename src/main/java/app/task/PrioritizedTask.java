/*
 * A runnable, comparable task with an int priority used to order tasks.
 */
package app.task;

public interface PrioritizedTask extends Comparable, Runnable {
   int getPriority();
}
