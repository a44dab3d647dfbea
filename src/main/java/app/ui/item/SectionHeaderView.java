package app.ui.item;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import org.zenvarix.R;

public final class SectionHeaderView extends LinearLayout {

    public final TextView title;

    public SectionHeaderView(Context context) {
        super(context, null, 0);

        com.google.firebase.messaging.j_2.o(context, "context");
        // Inflation must come before the lookup below, or findViewById would return null for the
        // title.
        View.inflate(context, R.layout.carousel_header_item, this);
        this.setOrientation(LinearLayout.VERTICAL);


        View findViewById = findViewById(R.id.title);
        com.google.firebase.messaging.j_2.m(findViewById, "findViewById(...)");
        this.title = (TextView) findViewById;
    }


}
