/*
 * A NullPointerException subtype that carries only a message supplied by the caller.
 */
package app.coroutine.internal;

public final class UnsafeNullException extends NullPointerException {
   public UnsafeNullException(String message) {
      super(message);
   }
}
