/*
 * Mutable result holder pairing an EventFilter with a success flag and a message.
 */
package app.tracker;

public final class ApiCall {
    public EventFilter error;
    public boolean success;
    public String message;
}
