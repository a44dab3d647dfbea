/*
 * Vertical LinearLayout that shows one secondary action label. The model writes the action item
 * and listener into its fields, then sets the label text and click handler after binding, so this
 * view only stores them.
 */
package app.ui.item;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.zenvarix.model.ActionItem;
import app.page.ActionsListener;
import kotlin.jvm.internal.Intrinsics;

public final class SecondaryActionView extends LinearLayout {
    public ActionItem actionItem;
    public ActionsListener listener;
    public final TextView label;

    public SecondaryActionView(Context context) {
        super(context, null, 0);
        Intrinsics.checkNotNullParameter(context, "context");
        // The label lookup works only after this inflation; if the view is missing, the null check
        // below fails.
        View.inflate(context, 2131558647, this);
        View findViewById = findViewById(2131362678);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.label = (TextView) findViewById;
        setOrientation(1);
    }

    public final ActionItem getActionItem() {
        return this.actionItem;
    }

    public final ActionsListener getListener() {
        return this.listener;
    }

    public final void setActionItem(ActionItem actionItem) {
        this.actionItem = actionItem;
    }

    public final void setListener(ActionsListener itemListener) {
        this.listener = itemListener;
    }
}
