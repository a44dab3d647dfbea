/*
 * Card view for one item that inflates its layout in the constructor. On each bindItem it
 * refreshes the delete icon, badge logo, description, air-date metrics, title, category label and
 * category tint from the current item. The progress divider shows playback progress for
 * personalized-list items, using the playhead field that a caller sets before calling
 * updateProgressBar. playHistoryManager must be injected or set before getPlayHistoryManager is
 * read.
 */
package app.ui.item;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import java.util.ArrayList;

import app.installation.ItemTextKt;
import app.playback.PlayHistoryManager;

import org.zenvarix.R;
import org.zenvarix.model.Category;
import org.zenvarix.model.Content;
import org.zenvarix.model.Image;
import org.zenvarix.model.Item;
import org.zenvarix.model.ItemMetric;
import org.zenvarix.view.MetricsView;
import kotlin.jvm.internal.Intrinsics;

public final class MidItemView extends BaseInjectedView
{
	private static final int LAYOUT = 2131558627;

	public PlayHistoryManager playHistoryManager;

	/**
	 * Its length reflects playback progress, and it stays hidden unless updateProgressBar finds
	 * usable progress.
	 */
	public final View progressDivider;

	public MidItemView(Context context)
	{
		super(context, null, 0);
		Intrinsics.checkNotNullParameter(context, "context");

		// Dependencies are injected before inflating. initViews and the findViewById lookups run
		// only after inflate has added the child views.
		injectDependencies();
		inflate(context, LAYOUT, this );
		initViews();

		CardView card_view = findViewById(R.id.card_view);

		titleView = findViewById(R.id.title_view);
		categoryView = findViewById(R.id.category_view);
		progressDivider = findViewById(R.id.progress_divider);
		setOrientation(VERTICAL);
	}

	public final PlayHistoryManager getPlayHistoryManager()
	{
		PlayHistoryManager playHistoryManager1 = this.playHistoryManager;
		if(playHistoryManager1 == null)
		{
			// An unset manager fails with UninitializedPropertyAccessException instead of
			// returning null.
			Intrinsics.throwUninitializedPropertyAccessException("playHistoryManager");
			throw null;
		}
		return playHistoryManager1;
	}

	public final Integer getPlayhead()
	{
		return playhead;
	}

	@Override
	public final void bindItem()
	{
		super.bindItem();

		// Show/hide delete icon
		Item item = getItem();
		// The delete icon is hidden for a removalType of "none" or for a null or empty value, and
		// shown for any other value.
		if(Intrinsics.areEqual(item != null ? item.getRemovalType() : null, "none"))
		{
			View imageViewDelete = this.getImageViewDelete();
			if(imageViewDelete != null)
			{
				imageViewDelete.setVisibility(GONE);
			}
		}
		else
		{
			Item item2 = getItem();
			String removalType = null;
			if(item2 != null)
			{
				removalType = item2.getRemovalType();
			}
			if(removalType != null && removalType.length() != 0)
			{
				View imageViewDelete2 = getImageViewDelete();
				if(imageViewDelete2 != null)
				{
					imageViewDelete2.setVisibility(VISIBLE);
				}
			}
			else
			{
				View imageViewDelete3 = getImageViewDelete();
				if(imageViewDelete3 != null)
				{
					imageViewDelete3.setVisibility(GONE);
				}
			}
		}

		{
			Item item3 = getItem();
			boolean displayShowBadge = false;
			// A null badge flag counts as false, and a missing badge image also leads to null
			// being passed to loadImageLogo.
			if(item3 != null && Intrinsics.areEqual(item3.getDisplayShowBadge(), Boolean.TRUE))
			{
				displayShowBadge = true;
			}

			if(displayShowBadge)
			{
				String logoUrl = null;

				Item item4 = getItem();
				if(item4 != null)
				{
					Image image = item4.getBadgeImage();
					if(image != null)
					{
						logoUrl = image.url(Image.ImageSize.Medium);
					}
				}

				loadImageLogo(logoUrl);
			}
			else
			{
				loadImageLogo(null);
			}
		}


		// Desc
		TextView textDesc = getTextDesc();
		if(textDesc != null)
		{
			String itemDesc = null;

			Item item4 = getItem();
			if(item4 != null)
			{
				itemDesc = ItemTextKt.getDisplayDescription(item4);
			}

			textDesc.setText(itemDesc);
		}

		Object descriptionEmpty;
		View textDesc2 = getTextDesc();
		if(textDesc2 != null)
		{
			Item item5 = getItem();
			String itemDesc = null;
			if(item5 != null)
			{
				itemDesc = ItemTextKt.getDisplayDescription(item5);
			}

			// The description view is hidden when the display description is null or empty.
			if(itemDesc != null && itemDesc.length() != 0)
			{
				descriptionEmpty = Boolean.FALSE;
			}
			else
			{
				descriptionEmpty = Boolean.TRUE;
			}

			int visible = VISIBLE;
			if((Boolean) descriptionEmpty)
			{
				visible = GONE;
			}

			textDesc2.setVisibility(visible);
		}

		// The list holds at most the air date and then the latest air date, and setMetrics is
		// called even when the list is empty.
		ArrayList<ItemMetric> metrics = new ArrayList<>();

		Item itemAirDate = getItem();
		if(itemAirDate != null && itemAirDate.hasAirDateDisplay())
		{
			Object companion = ItemMetric.Companion;
			Item item8 = getItem();
			Intrinsics.checkNotNull(item8);
			metrics.add(new ItemMetric(item8, ItemMetric.Type.AIR_DATE, null));
		}

		Item itemLatestDate = getItem();
		if(itemLatestDate != null && itemLatestDate.hasLatestAirDateDisplay())
		{
			Object companion2 = ItemMetric.Companion;
			Item item9 = getItem();
			Intrinsics.checkNotNull(item9);
			metrics.add(new ItemMetric(item9, ItemMetric.Type.LATEST_AIR_DATE, null));
		}

		MetricsView viewMetrics = getViewMetrics();
		if(viewMetrics != null)
		{
			viewMetrics.setMetrics(metrics);
		}

		TextView title_view = this.titleView;
		if(title_view != null)
		{
			Item item10 = getItem();
			title_view.setText(item10 != null ? ItemTextKt.getDisplayTitle(item10) : null);
		}

		TextView category_view = this.categoryView;

		// The title shows only when the item asks for it and has a non-empty display title; 0 is
		// View.VISIBLE.
		if(title_view != null)
		{
			Item item11 = getItem();
			if(item11 != null && item11.hasShowTitleDisplay())
			{
				Item item12 = getItem();
				String itemTitle = null;
				if(item12 != null)
				{
					itemTitle = ItemTextKt.getDisplayTitle(item12);
				}

				int visible = GONE;
				if(itemTitle != null && itemTitle.length() != 0)
				{
					visible = 0;
				}

				title_view.setVisibility(visible);
			}
			else
			{
				title_view.setVisibility(GONE);
			}
		}

		if(category_view != null)
		{
			Item item12 = getItem();

			// The category label follows the same rule using the content's category name, which is
			// looked up again below to set the text.
			if(item12 != null && item12.hasCategoryNameDisplay())
			{
				Item item13 = getItem();
				String name = null;

				if(item13 != null)
				{
					Content content = item13.getContent();
					if(content != null)
					{
						Category category = content.getCategory();
						if(category != null)
						{
							name = category.getName();
						}
					}
				}

				int visible = GONE;
				if(name != null && name.length() != 0)
				{
					visible = 0;
				}

				category_view.setVisibility(visible);
			}
			else
			{
				category_view.setVisibility(GONE);
			}
		}

		if(category_view != null)
		{
			Item item10 = getItem();
			String itemCategory = null;

			if(item10 != null)
			{
				Content content2 = item10.getContent();
				if(content2 != null)
				{
					Category category = content2.getCategory();
					if(category != null)
					{
						itemCategory = category.getName();
					}
				}
			}

			category_view.setText(itemCategory);
		}


		Item item11 = getItem();
		if(item11 != null)
		{
			// When colorHex is null the existing tint is left in place, and a string that
			// Color.parseColor cannot read makes it throw IllegalArgumentException.
			String color_value = item11.getColorHex();

			if(color_value != null && category_view != null)
			{
				category_view.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(color_value)));
			}
		}

		// Progress is refreshed last, from whatever playhead is currently stored.
		updateProgressBar();
	}

	public final void setPlayHistoryManager(PlayHistoryManager playHistoryManager1)
	{
		Intrinsics.checkNotNullParameter(playHistoryManager1, "<set-?>");
		playHistoryManager = playHistoryManager1;
	}

	/**
	 * Only stores the value; updateProgressBar must be called afterwards for the divider to
	 * change.
	 */
	public final void setPlayhead(Integer num)
	{
		playhead = num;
	}

	@Override
	public void setSelected(boolean selected)
	{
		super.setSelected(selected);
	}

	public final void updateProgressBar()
	{
		View progressDivider = this.progressDivider;

		if(progressDivider != null)
		{
			// The divider is hidden first, so every path that stops early leaves it hidden.
			progressDivider.setVisibility(GONE);
		}

		Item item = getItem();
		if(Intrinsics.areEqual(item != null ? item.getListType() : null, "personalized-list"))
		{
			Item item2 = getItem();
			int duration = 0;

			if(item2 != null)
			{
				Integer durationInt2 = item2.getDuration();
				if(durationInt2 != null)
				{
					duration = durationInt2;
				}
			}

			int playhead = 0;
			if(this.playhead != null)
			{
				playhead = this.playhead;
			}

			// Example: playhead 30 and duration 120 give 30 / 120.0 = 0.25, and the float cast
			// keeps integer division from yielding 0. A null duration or playhead counts as 0 and
			// keeps the bar hidden.
			if(duration > 0 && playhead > 0)
			{
				if(progressDivider != null)
				{
					progressDivider.setVisibility(VISIBLE);
				}

				androidx.constraintlayout.widget.d_2 layoutParams = null;
				if(progressDivider != null)
				{
					// The divider's layout params must be of this type, or the cast throws.
					layoutParams = (androidx.constraintlayout.widget.d_2) progressDivider.getLayoutParams();
				}

				if(layoutParams != null)
				{
					layoutParams.R = playhead / (float) duration;
				}

				if(progressDivider != null)
				{
					// Needed so the changed layout value takes effect.
					progressDivider.requestLayout();
				}
			}
		}
	}

	public final TextView titleView;

	public final TextView categoryView;

	/**
	 * updateProgressBar treats null as 0.
	 */
	public Integer playhead;
}
