package app.components;

import android.content.Context;
import android.view.View;

import app.di.AppComponent;
import app.di.BaseApplication;
import app.di.ProviderComponent;

/**
 * Holds the view-level component of one view. The component is built on first request from the
 * application's component, which the view reaches through its context.
 */
public final class ViewComponentHolder {
    public final View view;
    public ProviderComponent component;

    public ViewComponentHolder(View view) {
        this.view = view;
    }

    public Object getInjector() {
        if (this.component == null) {
            Context appContext = this.view.getContext().getApplicationContext();
            this.component = new ProviderComponent((AppComponent) ((BaseApplication) appContext).generatedComponent());
        }
        return this.component;
    }
}
