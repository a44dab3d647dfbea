/*
 * Serves as the negative button of the settings confirmation dialogs; for every action code it
 * only dismisses the dialog, so favorites and downloads are left as they are.
 */
package app.home;

import android.content.DialogInterface;

import org.zenvarix.ui.SettingsFragment;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    /**
     * Given by the caller; 0 and every other value lead to the same dismiss in onClick.
     */
    public final int action;

    public DismissDialogListener(int action) {
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.action) {
            case 0:
                {
                    int defaultValue = SettingsFragment.DEFAULT_VALUE;
                    dialog.dismiss();
                    return;
                }
            default:
                {
                    int defaultValue = SettingsFragment.DEFAULT_VALUE;
                    dialog.dismiss();
                    return;
                }
        }
    }
}
