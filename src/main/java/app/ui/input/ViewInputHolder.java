/*
 * Holds a view and, on construction, passes a QoSInfo made from this holder with kind 18 to
 * ListUtils.runCatching.
 */
package app.ui.input;

import util.ListUtils;

import android.view.View;

import app.ui2.QoSInfo;

public final class ViewInputHolder {
    public final View view;

    public ViewInputHolder(View view) {
        this.view = view;
        ListUtils.runCatching(new QoSInfo(this, 18));
    }

}
