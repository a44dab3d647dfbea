/*
 * Item card view that, after the base binding, puts the bound item's description into the
 * description text, and skips this when there is no item or no text view.
 */
package app.ui.item;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import org.zenvarix.model.Item;

public final class DescriptionItemView extends ItemCardView
{
	@Override
	public final void bindItem()
	{
		super.bindItem();

		Item item = getItem();
		if(item != null)
		{
			TextView textDesc = getTextDesc();
			if(textDesc != null)
			{
				textDesc.setText(item.getDescription());
			}
		}
	}

	public DescriptionItemView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
}
