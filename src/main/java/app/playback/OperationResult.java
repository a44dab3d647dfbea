/*
 * Mutable pair holding a success flag and an optional message.
 */
package app.playback;

public final class OperationResult {
    public boolean success;
    public String message;
}
