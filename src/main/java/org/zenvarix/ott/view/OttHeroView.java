/*
 * Builds a full-width hero banner for one Item. setItem sets the frame height from the item's
 * display type, fills title, subtitle and description, and picks a main image and an optional
 * logo. A found logo replaces the text title and is sized from its image metadata. The item is
 * then bound to a PreviewController, which shares the main image view with a player view.
 * previewPlayer and memoryManager must be injected before use, because their getters throw when
 * unset. setItem and detaching from the window both reach getPreviewPlayer.
 */
package org.zenvarix.ott.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;

import helpers.KotlinHelpers;

import images.ImageSizing;

import imageutil.ImageSizeUtils;

import java.util.List;

import app.playback.MemoryManager;

import org.zenvarix.model.Image;
import org.zenvarix.model.Item;
import org.obtavex.android.R;

import player.AppMediaPlayer;

import preview.PreviewController;

import units.Dimensions;

import util.ValuePair;

import views.BaseHeroView;

public final class OttHeroView extends BaseHeroView {
    /**
     * Must be set before setItem or detachment, since both call getPreviewPlayer, which throws
     * when this is null.
     */
    public AppMediaPlayer previewPlayer;
    public MemoryManager memoryManager;
    public final FrameLayout heroFrame;
    public final LinearLayout detailsLayout;
    public final SimpleDraweeView mainImage;
    public final SimpleDraweeView logoImage;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView descView;
    public Item item;
    /**
     * Candidate image types for the main image; "content" is also passed separately as the
     * preferred type.
     */
    public final List imageTypes;
    public final List logoTypes;
    /**
     * Holds the player view and the main image view together, and receives both the binding and
     * the release calls.
     */
    public final PreviewController previewController;

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the preview player whenever the view leaves the window; this throws if
        // previewPlayer was never set.
        this.releasePlayer(2);
    }

    public OttHeroView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.imageTypes = KotlinHelpers.listOf(new String[]{"banner", "content", "content-alternate", "content-branded"});
        this.logoTypes = KotlinHelpers.listOfSingle("logo");
        LayoutInflater.from(context).inflate(R.layout.view_ott_hero, this, true);
        View view = this.findViewById(R.id.layout_hero_frame);
        this.heroFrame = (FrameLayout) view;
        view = this.findViewById(R.id.layout_hero_details);
        this.detailsLayout = (LinearLayout) view;
        view = this.findViewById(R.id.view_preview_player);
        StyledPlayerView playerView = (StyledPlayerView) view;
        view = this.findViewById(R.id.image_hero_main);
        this.mainImage = (SimpleDraweeView) view;
        view = this.findViewById(R.id.image_hero_logo);
        this.logoImage = (SimpleDraweeView) view;
        view = this.findViewById(R.id.text_hero_title);
        this.titleView = (TextView) view;
        view = this.findViewById(R.id.text_hero_subtitle);
        this.subtitleView = (TextView) view;
        view = this.findViewById(R.id.text_hero_desc);
        this.descView = (TextView) view;
        this.previewController = new PreviewController(playerView, this.mainImage, null);
        GenericDraweeHierarchy hierarchy = this.mainImage.getHierarchy();
        if (hierarchy != null) {
            // Anchor the main image to the right edge
            PointF focusPoint = new PointF(1.0F, 0.0F);
            // The y value of 0 also pins the top, so cropping drops the bottom and left parts of
            // the image.
            hierarchy.setActualImageFocusPoint(focusPoint);
        }
    }

    /**
     * Falls back to the title_logo_max_height dimension when the logo has no usable size.
     */
    private final int getTitleLogoImageHeight() {
        ValuePair titleLogoImageSize = this.getTitleLogoImageSize();
        return titleLogoImageSize != null ? ((Number) titleLogoImageSize.second).intValue()
                : this.getResources().getDimensionPixelSize(R.dimen.title_logo_max_height);
    }

    /**
     * Looks up the first "logo" image of the current item, which may be null, and asks
     * ImageSizeUtils for its width and height pair.
     */
    private final ValuePair getTitleLogoImageSize() {
        int sizing = ImageSizing.DEFAULT_SIZE;
        Image.Companion companion = Image.Companion;
        Item current = this.item;
        List images = current != null ? current.getImages() : null;
        Image image = companion.findFirstOfTypes(this.logoTypes, images);
        Resources resources = this.getResources();
        return ImageSizeUtils.getImageSize(image, resources);
    }

    private final int getTitleLogoImageWidth() {
        ValuePair titleLogoImageSize = this.getTitleLogoImageSize();
        return titleLogoImageSize != null ? ((Number) titleLogoImageSize.first).intValue()
                : this.getResources().getDimensionPixelSize(R.dimen.title_logo_max_width);
    }

    public final Item getItem() {
        return this.item;
    }

    public final void setItem(Item value) {
        this.item = value;
        FrameLayout heroFrame = this.heroFrame;
        ViewGroup.LayoutParams layoutParams = heroFrame.getLayoutParams();
        if (layoutParams != null) {
            Item current = this.item;
            int headerHeight;
            // IMAGE_ONLY uses its own header height. DETAIL and DETAIL_MINIMAL share the detail
            // height. Every other type, including a null item, uses the standard height.
            if ((current != null ? current.getDisplayType() : null) == Item.DisplayType.IMAGE_ONLY) {
                headerHeight = this.getResources().getDimensionPixelSize(R.dimen.ott_row_hero_header_image_only_height);
            } else {
                current = this.item;
                if ((current != null ? current.getDisplayType() : null) != Item.DisplayType.DETAIL) {
                    current = this.item;
                    if ((current != null ? current.getDisplayType() : null) != Item.DisplayType.DETAIL_MINIMAL) {
                        headerHeight = this.getResources()
                                .getDimensionPixelSize(R.dimen.ott_row_hero_header_standard_height);
                    } else {
                        headerHeight = this.getResources()
                                .getDimensionPixelSize(R.dimen.ott_row_hero_header_detail_height);
                    }
                } else {
                    headerHeight = this.getResources().getDimensionPixelSize(R.dimen.ott_row_hero_header_detail_height);
                }
            }
            // The hero frame fills the screen height left above the header row
            layoutParams.height = Resources.getSystem().getDisplayMetrics().heightPixels - headerHeight;
            // For example, a 1080 px tall display with a 300 px header gives the hero frame 780
            // px.
            heroFrame.setLayoutParams(layoutParams);
        }

        Item current = this.item;
        if (current != null) {
            String heroTitle = current.getHeroTitle();
            int hasSubtitle = 1;
            // An empty hero title falls back to the plain title, and the text view is hidden when
            // both are empty.
            boolean noTitle = heroTitle == null || heroTitle.length() == 0;
            TextView titleView = this.titleView;
            if (noTitle) {
                titleView.setText(current.getTitle());
            } else {
                titleView.setText(current.getHeroTitle());
            }
            CharSequence titleText = titleView.getText();
            titleView.setVisibility(titleText != null && titleText.length() != 0 ? 0 : 8);

            boolean showSubtitle = current.getShowSubtitle();
            TextView subtitleView = this.subtitleView;
            if (showSubtitle) {
                String subtitle = current.getTitle();
                // The plain title is shown as a subtitle only when it is non-empty and differs
                // from the text already in the title view, which happens when a hero title was
                // used.
                if (subtitle != null && subtitle.length() != 0
                        && !KotlinHelpers.areEqual(current.getTitle(), titleView.getText())) {
                    subtitleView.setText(current.getTitle());
                    subtitleView.setVisibility(0);
                } else {
                    subtitleView.setVisibility(8);
                }
            } else {
                subtitleView.setVisibility(8);
            }

            String description = current.getDescription();
            TextView descView = this.descView;
            descView.setText(description);
            CharSequence descText = descView.getText();
            descView.setVisibility(descText != null && descText.length() != 0 ? 0 : 8);

            List images = current.getImages();
            Image image = Image.Companion.findPreferred("content", this.imageTypes, images);
            String imageUrl = image != null ? image.url(Image.ImageSize.Large) : null;
            this.mainImage.setImageURI(imageUrl);

            // Set only when both description and subtitle are shown
            if (descView.getVisibility() != 0 || subtitleView.getVisibility() != 0) {
                hasSubtitle = 0;
            }

            LinearLayout detailsLayout = this.detailsLayout;
            ViewGroup.LayoutParams detailsParams = detailsLayout.getLayoutParams();
            ViewGroup.MarginLayoutParams marginParams;
            if (detailsParams instanceof ViewGroup.MarginLayoutParams) {
                marginParams = (ViewGroup.MarginLayoutParams) detailsParams;
            } else {
                marginParams = null;
            }
            if (marginParams != null) {
                // hasSubtitle is 1 only when both the description and the subtitle are visible; in
                // that case the details block moves down 10 dp, otherwise it sits flush.
                marginParams.topMargin = hasSubtitle != 0 ? Dimensions.dpToPx(10) : 0;
                detailsLayout.setLayoutParams(marginParams);
            }

            // The title is made visible here, whatever was decided above; it is hidden again only
            // when a logo image is found.
            titleView.setVisibility(0);
            SimpleDraweeView logoImage = this.logoImage;
            logoImage.setVisibility(8);
            List logoImages = current.getImages();
            Image logo = Image.Companion.findPreferred(null, this.logoTypes, logoImages);
            if (logo != null) {
                logoImage.setImageURI(logo.url(Image.ImageSize.Medium));
                logoImage.setVisibility(0);
                titleView.setVisibility(8);
                ViewGroup.LayoutParams logoParams = logoImage.getLayoutParams();
                if (hasSubtitle != 0) {
                    if (logoParams != null) {
                        logoParams.width = this.getTitleLogoImageWidth();
                    }
                    if (logoParams != null) {
                        // With both a subtitle and a description shown, the logo is shrunk to 70%
                        // height; for example, a 120 px logo becomes 84 px, truncated toward zero,
                        // while the width stays full.
                        logoParams.height = (int) ((float) this.getTitleLogoImageHeight() * 0.7);
                    }
                } else {
                    if (logoParams != null) {
                        logoParams.width = this.getTitleLogoImageWidth();
                    }
                    if (logoParams != null) {
                        logoParams.height = this.getTitleLogoImageHeight();
                    }
                }
                logoImage.setLayoutParams(logoParams);
            }
        }

        Item previewItem = this.item;
        AppMediaPlayer previewPlayer = this.getPreviewPlayer();
        // Runs even when the item is null, so the controller also sees cleared items, and it
        // requires previewPlayer to be set.
        this.previewController.bindItem(previewItem, previewPlayer, false);
    }

    /**
     * Mirrors a non-null Kotlin lateinit property: reading it before setPreviewPlayer throws
     * instead of returning null.
     */
    public final AppMediaPlayer getPreviewPlayer() {
        AppMediaPlayer player = this.previewPlayer;
        if (player == null) {
            KotlinHelpers.throwUninitializedProperty("previewPlayer");
            throw null;
        }
        return player;
    }

    public final void setPreviewPlayer(AppMediaPlayer player) {
        this.previewPlayer = player;
    }

    public final MemoryManager getMemoryManager() {
        MemoryManager manager = this.memoryManager;
        if (manager != null) {
            return manager;
        } else {
            KotlinHelpers.throwUninitializedProperty("memoryManager");
            throw null;
        }
    }

    public final void setMemoryManager(MemoryManager manager) {
        this.memoryManager = manager;
    }

    /**
     * The release type is passed through unchanged to the PreviewController.
     */
    public final void releasePlayer(int releaseType) {
        this.previewController.release(this.getPreviewPlayer(), releaseType);
    }
}
