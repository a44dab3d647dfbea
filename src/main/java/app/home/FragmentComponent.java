/*
 * Declares an interface with no members, usable only as a marker type.
 */
package app.home;

public interface FragmentComponent {
}
