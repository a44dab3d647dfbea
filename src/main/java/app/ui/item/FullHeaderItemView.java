/*
 * Fills a full-width item header from an Item. bindItem runs the base binding, then picks the main
 * artwork, chooses between a logo image and a text title, takes the title and description from the
 * playable item, and shows or hides the badge, tags, duration text and the like and my-list
 * buttons. The two image-type lists and resizeBasedOnImageEnabled are public fields that the
 * view's creator sets before the first bind. bindItem reads them there with no null check. The
 * artwork choice also depends on the device orientation at the moment of binding.
 */
package app.ui.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.common.TaskRunnable;
import app.drawee.view.DraweeViewBase;
import app.installation.ItemTextKt;
import app.text.StringUtils;
import app.util.ListUtils;

import java.util.List;

import org.zenvarix.model.ChildrenCounts;
import org.zenvarix.model.Content;
import org.zenvarix.model.Image;
import org.zenvarix.model.Item;
import kotlin.jvm.internal.Intrinsics;

public final class FullHeaderItemView extends InjectedBaseView {
    public static final int DEFAULT_INDEX;
    /**
     * When true, bindItem sets the main image's aspect ratio from the preferred image's ratio;
     * FullHeaderItemViewModel's builder turns it on and its resetView turns it off.
     */
    public boolean resizeBasedOnImageEnabled;
    public List<String> mainImageTypes;
    public List<String> logoImageTypes;

    static {
        DEFAULT_INDEX = 0;
    }

    /**
     * Passes logoImageTypes and the item's images (null when there is no item) to
     * Image.Companion.findFirstOfTypes and returns that image's URL at the title-logo width and
     * height, or null when no image is found.
     */
    @Override
    public String getDefaultLogoImageUrl() {
        Image.Companion companion = Image.Companion;
        List<String> logoImageTypes = getLogoImageTypes();
        Item item = getItem();
        Image image = Image.Companion.findFirstOfTypes(companion, logoImageTypes, item != null ? item.getImages() : null);
        String urlWithSize;
        if (image != null) {
            urlWithSize = image.urlWithSize(getTitleLogoImageWidth(), Integer.valueOf(getTitleLogoImageHeight()));
        } else {
            urlWithSize = null;
        }
        return urlWithSize;
    }

    public final ItemLogoListener getItemLogoListener() {
        return null;
    }

    public final void setItemLogoListener(ItemLogoListener itemLogoListener) {
    }

    @Override
    public List<String> getLogoImageTypes() {
        return logoImageTypes;
    }

    @Override
    public void setLogoImageTypes(List<String> list) {
        // Rejects a null list with an exception, so this setter never stores null; direct writes
        // to the public field bypass this check.
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        logoImageTypes = list;
    }

    @Override
    public String getMainImagePreferredPrimaryType() {
        Item item = getItem();
        return Intrinsics.areEqual(item != null ? item.getPrimaryItemImage() : null, "content") && getResources().getConfiguration().orientation != 2 ? "content-portrait" : "content";
    }

    @Override
    public List<String> getMainImageTypes() {
        return mainImageTypes;
    }

    @Override
    public void setMainImageTypes(List<String> list) {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        mainImageTypes = list;
    }

    public final void setResizeBasedOnImageEnabled(boolean z) {
        resizeBasedOnImageEnabled = z;
    }

    @Override
    public final void bindItem() {
        // Nothing after the base binding runs without an item. The later steps each read the item
        // afresh, and the default title and logo visibility set below is overridden only when a
        // logo image is found.
        super.bindItem();
        Item item = getItem();
        if (item != null) {
            if (resizeBasedOnImageEnabled) {
                Image.Companion companion = Image.Companion;
                List<String> mainImageTypes2 = getMainImageTypes();
                List<Image> images = item.getImages();
                String primaryItemImage = item.getPrimaryItemImage();
                companion.getClass();
                Image image = Image.Companion.findPreferred(primaryItemImage, mainImageTypes2, images);
                if (image != null) {
                    Number ratio = image.ratio();
                    if (ratio != null) {
                        double doubleValue = ratio.doubleValue();
                        // A missing ratio, or one of zero or less, leaves the current aspect ratio
                        // alone. Otherwise the ratio is raised to at least 0.5 and inverted, so
                        // the value set is at most 2. For example, ratio 1.5 gives 1/1.5 ≈ 0.667,
                        // while ratio 0.25 is raised to 0.5 and gives 2.0.
                        if (doubleValue > 0.0d) {
                            double max = Math.max(doubleValue, 0.5d);
                            DraweeViewBase imageMain = getImageMain();
                            if (imageMain != null) {
                                imageMain.setAspectRatio((float) (1.0d / max));
                            }
                        }
                    }
                }
            }
            // These are the candidate types for the main artwork. "content-portrait" is not in
            // this list; it reaches findPreferred only as the preferred type in the portrait
            // branch.
            List<String> imageTypes = ListUtils.listOf(new String[]{"content", "content-alternate", "content-branded", "content-wide", "banner"});
            Item item2 = getItem();
            String currentPrimaryType = item2 != null ? item2.getPrimaryItemImage() : null;
            // Plain or portrait content headers show portrait art unless the device is in landscape
            if ((Intrinsics.areEqual(currentPrimaryType, "content") || currentPrimaryType == null
                    || Intrinsics.areEqual(currentPrimaryType, "content-portrait"))
                    && getResources().getConfiguration().orientation != 2) {
                Image.Companion companion3 = Image.Companion;
                List<Image> images3 = item.getImages();
                companion3.getClass();
                Image portraitImage = Image.Companion.findPreferred("content-portrait", imageTypes, images3);
                // Uses the Large size of whatever findPreferred returns; with no match, the main
                // image URL is set to null.
                setMainImageUrl(portraitImage != null ? portraitImage.url(Image.ImageSize.Large) : null);
            } else {
                Image.Companion companion2 = Image.Companion;
                List<Image> images2 = item.getImages();
                String mainImagePreferredPrimaryType = getMainImagePreferredPrimaryType();
                // Falls back first to the item's primary image type and then to "content" when the
                // preferred type is null.
                if (mainImagePreferredPrimaryType == null) {
                    mainImagePreferredPrimaryType = item.getPrimaryItemImage();
                    if (mainImagePreferredPrimaryType == null) {
                        mainImagePreferredPrimaryType = "content";
                    }
                }
                companion2.getClass();
                Image mainImage = Image.Companion.findPreferred(mainImagePreferredPrimaryType, imageTypes, images2);
                setMainImageUrl(mainImage != null ? mainImage.url(Image.ImageSize.Large) : null);
            }
            View textBadge = getTextBadge();
            if (textBadge != null) {
                Item badgeItem = getItem();
                String badgeCategory = badgeItem != null ? badgeItem.getCategory() : null;
                // Hides the badge (8 is View.GONE) when the category equals "Category" or
                // "Collection"; any other category leaves it visible (0 is View.VISIBLE).
                textBadge.setVisibility((StringUtils.equals(badgeCategory, "Category", false) || StringUtils.equals(badgeCategory, "Collection", false)) ? 8 : 0);
            }
            // Default state is title shown and logo hidden; the block below reverses this only
            // when a logo image exists and the logo view is present.
            View imageLogo = getImageLogo();
            if (imageLogo != null) {
                imageLogo.setVisibility(8);
            }
            View textTitle = getTextTitle();
            if (textTitle != null) {
                textTitle.setVisibility(0);
            }
            Image logoImage = Image.Companion.findFirstOfTypes(Image.Companion, getLogoImageTypes(), item.getImages());
            if (!(logoImage == null || getImageLogo() == null)) {
                View imageLogo2 = getImageLogo();
                if (imageLogo2 != null) {
                    imageLogo2.setVisibility(0);
                }
                View textTitle2 = getTextTitle();
                if (textTitle2 != null) {
                    textTitle2.setVisibility(8);
                }
                View imageLogo3 = getImageLogo();
                // Gives the logo view a fixed size of the title-logo width and height before any
                // image is loaded into it.
                ViewGroup.LayoutParams layoutParams = imageLogo3 != null ? imageLogo3.getLayoutParams() : null;
                if (layoutParams != null) {
                    layoutParams.width = getTitleLogoImageWidth();
                }
                if (layoutParams != null) {
                    layoutParams.height = getTitleLogoImageHeight();
                }
                View imageLogo4 = getImageLogo();
                if (imageLogo4 != null) {
                    imageLogo4.setLayoutParams(layoutParams);
                }
                // The TaskRunnable receives this view and the chosen logo image; post queues it on
                // the view's message queue, so it runs after bindItem returns, not inline.
                post(new TaskRunnable(13, this, logoImage));
            }
            // With a media-playable playable item that has playhead progress, the title and
            // description come from that playable item and its content's short description.
            // Without progress, they come from its display title and the parent item's
            // description. Without a media-playable item, only the title is cleared, and the
            // description keeps whatever it held before.
            Item playableItem = item.getPlayableItem();
            if (playableItem != null && playableItem.isMediaPlayable()) {
                Item item3 = getItem();
                Item playableItem2;
                if (item3 != null && (playableItem2 = item3.getPlayableItem()) != null && playableItem2.hasPlayheadProgress()) {
                    Item playableItem3 = item.getPlayableItem();
                    setTitle(String.valueOf(playableItem3 != null ? playableItem3.getTitle() : null));
                    Item playableItem4 = item.getPlayableItem();
                    Content content = playableItem4 != null ? playableItem4.getContent() : null;
                    setDescription(content != null ? content.getShortDescription() : null);
                } else {
                    Item playableItem5 = item.getPlayableItem();
                    setTitle(playableItem5 != null ? ItemTextKt.displayTitle(playableItem5) : null);
                    setDescription(item.getDescription());
                }
            } else {
                setTitle(null);
            }
            Item playableItem6 = item.getPlayableItem();
            // For "oneoff" playable items the view is shown with the duration text, which is null
            // when there is no duration. In every other case the view is hidden.
            if (Intrinsics.areEqual(playableItem6 != null ? playableItem6.getType2() : null, "oneoff")) {
                Item playableItem7 = item.getPlayableItem();
                Integer duration = playableItem7 != null ? playableItem7.getDuration() : null;
                String durationText = duration != null ? com.google.firebase.messaging.j_2.S(duration) : null;
                TextView textDateAndDuration = getTextDateAndDuration();
                if (textDateAndDuration != null) {
                    textDateAndDuration.setText(durationText);
                    textDateAndDuration.setVisibility(0);
                }
            } else {
                View textDateAndDuration2 = getTextDateAndDuration();
                if (textDateAndDuration2 != null) {
                    textDateAndDuration2.setVisibility(8);
                }
            }
            TextView textTagCategory = getTextTagCategory();
            if (textTagCategory != null) {
                textTagCategory.setText(item.getCategory());
            }
            // The category tag is visible only for a non-empty category whose lower-cased form is
            // not "collection". For example, "Movies" shows the tag, while "Collection" or an
            // empty string hides it.
            View textTagCategory2 = getTextTagCategory();
            if (textTagCategory2 != null) {
                boolean z = false;
                if (item.getCategory() != null && item.getCategory().length() != 0) {
                    String toLowerCase = item.getCategory().toLowerCase();
                    Intrinsics.checkNotNullExpressionValue(toLowerCase, "toLowerCase(...)");
                    if (!Intrinsics.areEqual(toLowerCase, "collection")) {
                        z = true;
                    }
                }
                boolean z2 = z;
                textTagCategory2.setVisibility(z2 ? 0 : 8);
            }
            TextView textTagRating = getTextTagRating();
            if (textTagRating != null) {
                Item playableItem8 = item.getPlayableItem();
                Content content2 = playableItem8 != null ? playableItem8.getContent() : null;
                textTagRating.setText(content2 != null ? content2.getRating() : null);
            }
            // The rating tag is visible only when the playable item's content has a non-empty
            // rating; with no playable item or no content, the rating is null and the tag is
            // hidden.
            TextView textTagRating2 = getTextTagRating();
            if (textTagRating2 != null) {
                Item playableItem9 = item.getPlayableItem();
                Content content3 = playableItem9 != null ? playableItem9.getContent() : null;
                String rating = content3 != null ? content3.getRating() : null;
                textTagRating2.setVisibility(!(rating == null || rating.length() == 0) ? 0 : 8);
            }
            ChildrenCounts childrenCounts = item.getChildrenCounts();
            Integer season = childrenCounts != null ? childrenCounts.getSeason() : null;
            // A missing season count counts as 0, which hides the tag. The label is plural except
            // for exactly 1: a count of 1 gives "1 Season" and 3 gives "3 Seasons".
            int intValue = season != null ? season.intValue() : 0;
            TextView textTagSeasonCount = getTextTagSeasonCount();
            if (textTagSeasonCount != null) {
                textTagSeasonCount.setText(intValue + " Season" + (intValue == 1 ? "" : "s"));
            }
            View textTagSeasonCount2 = getTextTagSeasonCount();
            if (textTagSeasonCount2 != null) {
                textTagSeasonCount2.setVisibility(intValue > 0 ? 0 : 8);
            }
            loadSpotlightImage(getImageSpotlight());
            Item playableItem10 = item.getPlayableItem();
            // Like and my-list buttons use the same "oneoff" test as the duration text; they are
            // shown only for that type and hidden otherwise.
            if (Intrinsics.areEqual(playableItem10 != null ? playableItem10.getType2() : null, "oneoff")) {
                View buttonLike = getButtonLike();
                if (buttonLike != null) {
                    buttonLike.setVisibility(0);
                }
                View buttonMyList = getButtonMyList();
                if (buttonMyList != null) {
                    buttonMyList.setVisibility(0);
                }
            } else {
                View buttonLike2 = getButtonLike();
                if (buttonLike2 != null) {
                    buttonLike2.setVisibility(8);
                }
                View buttonMyList2 = getButtonMyList();
                if (buttonMyList2 != null) {
                    buttonMyList2.setVisibility(8);
                }
            }
        }
    }

    public FullHeaderItemView(Context context, AttributeSet attributeSet, int i, int i2) {
        // Passes all four arguments to the base view; the image-type list fields stay null until
        // the creator assigns them.
        super(context, attributeSet, i, i2);
    }
}
