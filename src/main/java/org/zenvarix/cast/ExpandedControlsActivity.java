package org.zenvarix.cast;

import app.ui.BaseActivity;

import android.view.Menu;

import com.google.firebase.messaging.j_2;

import casting.CastMenuHelper;

/**
 * Named as the notification's target activity and the expanded-controls activity in the Cast
 * options.
 */
public final class ExpandedControlsActivity extends BaseActivity
{
    @Override
    public final boolean onCreateOptionsMenu(final Menu menu) {
        j_2.o((Object)menu, "menu");
        super.onCreateOptionsMenu(menu);
        // The menu is inflated before CastMenuHelper.attach; returning true shows it.
        this.getMenuInflater().inflate(2131689473, menu);
        CastMenuHelper.attach(this, menu);
        return true;
    }
}
