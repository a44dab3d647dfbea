package app.exception;

/**
 * Thrown when a query that must return a row finds none.
 */
public final class EmptyResultException extends RuntimeException {
   public EmptyResultException(String message) {
      super(message);
   }
}
