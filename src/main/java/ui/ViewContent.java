package ui;

import android.content.Context;
import android.view.View;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.viewinterop.AndroidView_androidKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Compose content of the TV player's controls and panels (set on their ComposeViews): a view made for the
 * content and bound to its values, hosted through AndroidView as the starting-soon card is.
 */
public abstract class ViewContent<V extends View> implements Function2<Composer, Integer, Unit> {

    protected abstract V create(Context context);

    protected abstract void bind(V view);

    @Override
    public final Unit invoke(Composer composer, Integer changed) {
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        AndroidView_androidKt.AndroidView(this::create, Modifier.Companion, view -> {
            bind(view);
            return Unit.INSTANCE;
        }, composer, 0, 0);
        return Unit.INSTANCE;
    }
}
