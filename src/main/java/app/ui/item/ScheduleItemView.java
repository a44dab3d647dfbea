/*
 * Schedule row card that shows an item's time, category, label line and a live state. The
 * constructor inflates the layout, caches the child views, and tints the badge using whichever
 * colour-filter API the running Android version supports. bindItem fills the text from the current
 * item. setLive recolours the background, the play button and the badge. setLive reads the color
 * field that applyBackgroundColor or the model stores, so that color must be set before setLive
 * runs to take effect.
 */
package app.ui.item;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.BlendMode;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.google.android.material.button.MaterialButton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.zenvarix.R;
import org.zenvarix.model.Item;

import androidx.core.content.ContextCompat;
import app.installation.ItemTextKt;
import kotlin.jvm.internal.Intrinsics;

public final class ScheduleItemView extends ItemCardView {
  /**
   * Hex colour string for the idle play button. It is read only by setLive, and null falls back to
   * #CCCCCC there.
   */
  public String color;

  public final View backgroundView;
  /**
   * Image types that getMainImageTypes returns. The constructor seeds it with the logo types, so
   * this card picks logo images where others pick main images.
   */
  public List<String> mainImageTypes2;
  public final TextView timeView;
  public final TextView titleView;
  public final TextView subtitleView;

  /**
   * Both formatters use Locale.US, so month names and the AM/PM marker stay English whatever the
   * device locale.
   */
  public static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("h:mm a", Locale.US);
  public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("MMM d, yyyy", Locale.US);

  public ScheduleItemView(Context context) {
    super(context, (AttributeSet) null, 0);
    Intrinsics.checkNotNullParameter(context, "context");
    // Seeded before inflation and findViews, so the override below already has a value once the
    // children exist.
    this.mainImageTypes2 = getLogoImageTypes();
    inflate(context, R.layout.card_item_view_schedule, this);
    findViews();
    View findViewById = findViewById(R.id.backgroundView);
    Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
    this.backgroundView = findViewById;
    View findViewById2 = findViewById(R.id.txt_show_time);
    Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
    this.timeView = (TextView) findViewById2;
    View findViewById3 = findViewById(R.id.txt_show_title);
    Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
    // The title-looking id goes to subtitleView and the episode-title id goes to titleView;
    // bindItem writes to them by these field names.
    this.subtitleView = (TextView) findViewById3;
    View findViewById4 = findViewById(R.id.txt_show_episode_title);
    Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
    this.titleView = (TextView) findViewById4;
    setOrientation(1);
    // BlendModeColorFilter exists only from API 29, so older versions take the PorterDuff path and
    // then return before the API 29 branch.
    if (Build.VERSION.SDK_INT < 29) {
      View textBadge = getTextBadge();
      Drawable background = textBadge != null ? textBadge.getBackground() : null;
      if (background != null) {
        background.setColorFilter(ContextCompat.getColor(context, R.color.red900), PorterDuff.Mode.SRC_ATOP);
        return;
      }
      return;
    }
    View textBadge2 = getTextBadge();
    Drawable background2 = textBadge2 != null ? textBadge2.getBackground() : null;
    if (background2 != null) {
      background2.setColorFilter(new android.graphics.BlendModeColorFilter(ContextCompat.getColor(context, R.color.red900), BlendMode.SRC_ATOP));
    }
  }

  @Override
  public final void applyBackgroundColor(String str) {
    // Only stores the colour; nothing is repainted until setLive next runs.
    this.color = str;
  }

  @Override
  public List<String> getMainImageTypes() {
    return this.mainImageTypes2;
  }

  @Override
  public final void bindItem() {
    super.bindItem();
    Item item = getItem();
    if (item != null) {
      setTitle(item.getTitle());
      // Subtitle and description come from the item, and setTitle/setSubtitle are inherited from
      // ItemCardView.
      setSubtitle(ItemTextKt.itemSubtitle(item));
      setDescription(item.getDescription());
      String category = item.getCategory();
      // The category text goes into titleView, and its background is tinted from the item's
      // colour.
      TextView textView = this.titleView;
      textView.setText(category);
      String colorHex = item.getColorHex();
      // Color.parseColor throws IllegalArgumentException on a malformed hex string. A null color
      // clears the tint of an earlier item.
      if (colorHex != null) {
        textView.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(colorHex)));
      } else {
        textView.setBackgroundTintList(null);
      }
      SimpleDateFormat simpleDateFormat = TIME_FORMAT;
      Date startDate = item.getStartDate();
      // A missing start date falls back to the current time, so the time text is never empty.
      if (startDate == null) {
        startDate = new Date();
      }
      String format = simpleDateFormat.format(startDate);
      Intrinsics.checkNotNullExpressionValue(format, "format(...)");
      // Lowercased with Locale.ROOT: for example "9:05 PM" becomes "9:05 pm" on any device.
      String lowerCase = format.toLowerCase(Locale.ROOT);
      Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
      this.timeView.setText(lowerCase);
      boolean areEqual = Intrinsics.areEqual(item.getIsNew(), Boolean.TRUE);
      TextView textView2 = this.subtitleView;
      // A new item shows only the new-station string, and the early return skips the label and
      // date line.
      if (areEqual) {
        textView2.setText(getContext().getString(R.string.new_station));
        return;
      }
      ArrayList arrayList = new ArrayList();
      String displayLabel = ItemTextKt.getDisplayLabel(item);
      // An empty label is left out, so no separator leads the line; with both parts missing the
      // text becomes an empty string.
      if (!Intrinsics.areEqual(displayLabel, "")) {
        arrayList.add(displayLabel);
      }
      if (item.getAirDate() != null) {
        String format2 = DATE_FORMAT.format(item.getAirDate());
        Intrinsics.checkNotNullExpressionValue(format2, "format(...)");
        arrayList.add(format2);
      }
      // Parts are joined with " • ": a label plus an air date gives "label • date" in the "MMM d,
      // yyyy" form, and either one alone appears with no separator.
      textView2.setText(String.join(" • ", arrayList));
    }
  }

  @Override
  public void setMainImageTypes(List<String> list) {
    // A null list is rejected up front with a null-parameter exception.
    Intrinsics.checkNotNullParameter(list, "<set-?>");
    this.mainImageTypes2 = list;
  }

  public final void setLive(boolean z) {
    // Live uses red900 and idle uses gr600 for the row background.
    int color2 = ContextCompat.getColor(getContext(), z ? R.color.red900 : R.color.gr600);
    // The same API 29 split as in the constructor, using BlendModeColorFilter where available and
    // PorterDuff otherwise.
    if (Build.VERSION.SDK_INT >= 29) {
      Drawable background = this.backgroundView.getBackground();
      if (background != null) {
        background.setColorFilter(new android.graphics.BlendModeColorFilter(color2, BlendMode.SRC_ATOP));
      }
    } else {
      Drawable background2 = this.backgroundView.getBackground();
      if (background2 != null) {
        background2.setColorFilter(color2, PorterDuff.Mode.SRC_ATOP);
      }
    }
    // When idle, the button takes the stored hex colour, and Color.parseColor throws
    // IllegalArgumentException if that string is malformed. When live, the button is white.
    int color3 = z ? ContextCompat.getColor(getContext(), R.color.white100) : Color.parseColor(this.color != null ? this.color : "#CCCCCC");
    // The icon tint is the reverse of the fill: red on white when live, white on the item colour
    // when idle.
    int color4 = z ? ContextCompat.getColor(getContext(), R.color.red900) : ContextCompat.getColor(getContext(), R.color.white100);
    AppCompatButton buttonPlay = getButtonPlay();
    if (buttonPlay != null) {
      buttonPlay.setBackgroundTintList(ColorStateList.valueOf(color3));
    }
    AppCompatButton buttonPlay2 = getButtonPlay();
    // Icon tint exists only on MaterialButton, so other button types keep their icon colour.
    MaterialButton materialButton = buttonPlay2 instanceof MaterialButton ? (MaterialButton) buttonPlay2 : null;
    if (materialButton != null) {
      materialButton.setIconTint(ColorStateList.valueOf(color4));
    }
    TextView textBadge = getTextBadge();
    if (textBadge != null) {
      textBadge.setText(getContext().getString(R.string.on_now));
    }
    TextView textBadge2 = getTextBadge();
    if (textBadge2 != null) {
      // 0 is VISIBLE and 8 is GONE, so the badge takes no space when the row is not live.
      textBadge2.setVisibility(z ? 0 : 8);
    }
  }
}
