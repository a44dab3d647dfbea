/*
 * Abstract item card view that fills in the media player and playback view models from the app
 * component the first time injectDependencies runs; the subclassInjected flag makes later calls do
 * nothing.
 */
package app.ui.item;

import android.content.Context;
import android.util.AttributeSet;

import app.di.AppComponent;
import app.di.ViewComponent;
import app.playback.PlaybackViewModel;
import app.player.MediaPlayerViewModel;

public abstract class BaseInjectedView extends ItemCardView {
    public boolean subclassInjected;

    @Override
    public final void injectDependencies() {
        if (!this.subclassInjected) {
            this.subclassInjected = true;
            ContentController contentController = (ContentController) getInjector();
            // This cast means only MidItemView instances may run this method; any other subclass
            // throws ClassCastException here.
            MidItemView midItemView = (MidItemView) this;
            AppComponent appComponent = ((ViewComponent) contentController).appComponent;
            midItemView.mediaPlayerViewModel = (MediaPlayerViewModel) appComponent.mediaPlayerViewModelProvider.get();
            midItemView.playbackViewModel = (PlaybackViewModel) appComponent.playbackViewModelProvider.get();
        }
    }

    public BaseInjectedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
