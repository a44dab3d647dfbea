package app.net;

/**
 * Raised with the key of the request whose answer could not be used.
 */
public final class ServerException extends RuntimeException {
   public ServerException(String message) {
      super(message);
   }
}
