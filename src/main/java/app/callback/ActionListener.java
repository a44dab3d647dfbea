package app.callback;

/** A binding that handles the clicks of its views; sourceId names the clicked view. */
public interface ActionListener {
    void onAction(int sourceId);
}
