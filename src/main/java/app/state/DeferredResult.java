package app.state;

/**
 * A result that is handed over once it becomes available; get() returns it.
 */
public interface DeferredResult {
	Object get();
}
