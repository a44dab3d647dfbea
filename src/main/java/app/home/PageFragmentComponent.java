/*
 * Declares an empty interface, which adds no members and serves as a marker type.
 */
package app.home;

public interface PageFragmentComponent {
}
