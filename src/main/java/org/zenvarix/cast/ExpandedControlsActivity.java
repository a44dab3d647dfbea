/*
 * Expanded Cast controller screen that adds an options menu holding the media route button. The
 * menu must be inflated first, so the item with R.id.media_route_menu_item exists when
 * CastButtonFactory wires it up.
 */
package org.zenvarix.cast;

import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity;

import android.view.Menu;


import org.zenvarix.R;
import kotlin.jvm.internal.Intrinsics;

public final class ExpandedControlsActivity extends ExpandedControllerActivity
{
    @Override
    public final boolean onCreateOptionsMenu(final Menu menu) {
        Intrinsics.checkNotNullParameter((Object)menu, "menu");
        super.onCreateOptionsMenu(menu);
        this.getMenuInflater().inflate(2131689473, menu);
        CastButtonFactory.setUpMediaRouteButton(this, menu, R.id.media_route_menu_item);
        return true;
    }
}
