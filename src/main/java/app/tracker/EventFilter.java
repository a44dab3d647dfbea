/*
 * Single-method predicate over an untyped object that reports whether it matches.
 */
package app.tracker;

public interface EventFilter {
    boolean matches(Object obj);
}
