package app.callback;

/** A binding that reloads its view model when the user pulls to refresh. */
public interface RefreshListener {
    void onRefresh();
}
