/*
 * Section header row: the constructor inflates the carousel header layout into this vertical
 * LinearLayout and keeps its title view, which SectionHeaderViewModel fills. A layout without
 * R.id.title fails at construction.
 */
package app.ui.item;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import org.zenvarix.R;
import kotlin.jvm.internal.Intrinsics;

public final class SectionHeaderView extends LinearLayout {

    public final TextView title;

    public SectionHeaderView(Context context) {
        super(context, null, 0);

        Intrinsics.checkNotNullParameter(context, "context");
        View.inflate(context, R.layout.carousel_header_item, this);
        this.setOrientation(LinearLayout.VERTICAL);


        View findViewById = findViewById(R.id.title);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.title = (TextView) findViewById;
    }


}
