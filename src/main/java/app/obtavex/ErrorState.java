package app.obtavex;

/**
 * Published when a search request fails; the cause is not kept.
 */
public final class ErrorState extends ResultState {
}
