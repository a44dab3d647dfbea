/*
 * Exposes a chip to accessibility services as virtual views: id 0 for the chip body and, when
 * available, id 1 for its close icon. addVirtualViews decides which ids exist, and
 * describeVirtualView fills in each node.
 */
package app.chip;

import accessibility.NodeAction;
import accessibility.NodeInfo;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityNodeInfo;

import com.google.android.material.chip.Chip;

import java.util.ArrayList;

import virtualview.VirtualViewHelper;

public final class ChipAccessibilityHelper extends VirtualViewHelper {
    public final Chip chip;

    public ChipAccessibilityHelper(Chip chip, Chip view) {
        super(view);
        this.chip = chip;
    }

    @Override
    public final void addVirtualViews(ArrayList arrayList) {
        // Id 0 is always listed. Id 1 is added only when chip.c() is true, the background reports
        // a visible close icon and chip.k is non-null.
        arrayList.add(Integer.valueOf(0));
        Rect rect = Chip.z;
        Chip chip = this.chip;
        if (chip.c()) {
            ChipBackground background = chip.h;
            if (((background != null && background.closeIconVisible) ? 1 : 0) != 0) {
                if (chip.k != null) {
                    arrayList.add(Integer.valueOf(1));
                }
            }
        }
    }

    @Override
    public final void describeVirtualView(int virtualViewId, NodeInfo obj) {
        AccessibilityNodeInfo accessibilityNodeInfo = obj.info;
        CharSequence charSequence = "";
        // Any id other than 1 gets an empty description and the Chip.z bounds.
        if (virtualViewId != 1) {
            accessibilityNodeInfo.setContentDescription("");
            accessibilityNodeInfo.setBoundsInParent(Chip.z);
            return;
        }
        Chip chip = this.chip;
        CharSequence closeIconContentDescription = chip.getCloseIconContentDescription();
        if (closeIconContentDescription != null) {
            accessibilityNodeInfo.setContentDescription(closeIconContentDescription);
        } else {
            CharSequence text = chip.getText();
            if (!TextUtils.isEmpty(text)) {
                charSequence = text;
            }
            // Falls back to a string resource formatted with the chip text, or with an empty
            // string when the text is empty, and trims the result.
            accessibilityNodeInfo.setContentDescription(chip.getContext().getString(2132017601, charSequence).trim());
        }
        accessibilityNodeInfo.setBoundsInParent(Chip.a(chip));
        obj.addAction(NodeAction.CLICK);
        // The close-icon node is clickable and is enabled only while the chip is.
        accessibilityNodeInfo.setEnabled(chip.isEnabled());
    }
}
