package app.obtavex;

/**
 * Load state of a search page, published through SearchPresenter.results.
 */
public abstract class ResultState {
}
