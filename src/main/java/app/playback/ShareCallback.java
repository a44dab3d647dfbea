/*
 * Interface with no methods, so implementing it adds no obligations.
 */
package app.playback;

public interface ShareCallback {
}
