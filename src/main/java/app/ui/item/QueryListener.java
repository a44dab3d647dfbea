/*
 * Two callbacks that each receive a query string, one for changes and one for submission.
 */
package app.ui.item;

public interface QueryListener {
    void onQueryChanged(String query);

    void onQuerySubmitted(String query);
}
