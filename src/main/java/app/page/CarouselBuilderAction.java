/*
 * Fills one page section's Epoxy carousel. apply receives the builder and sets the carousel id,
 * background and padding, plus bind callbacks for banner sections. It adds loading placeholders
 * while the section's ItemContainer is loading, then adds one view model per item, chosen by the
 * item's display type. container pairs the section index with its ItemContainer, and that index is
 * embedded in the carousel and model ids. Callbacks are PageEpoxyCallbacks, PageItemClickListener
 * and CarouselItemAction objects carrying the controller, the section pair and, for items, the
 * item pair, plus an integer code; apply only builds models.
 */
package app.page;

import base.Unit;

import carousel.CarouselBuilder;

import collections.CollectionsKt;
import collections.IndexedValue;

import com.airbnb.epoxy.CarouselPadding;
import com.airbnb.epoxy.EpoxyModel;
import com.google.firebase.messaging.Intrinsics;

import app.function.Mapper;

import java.util.Collection;

import lambdas.LambdaFunction;

import org.zenvarix.controller.PageController;
import org.zenvarix.model.Item;
import org.zenvarix.model.ItemContainer;

import text.ParcelValueWriter;

import app.ui.item.BannerItemModel;
import app.ui.item.CategoryItemModel;
import app.ui.item.DetailItemViewModel;
import app.ui.item.ImageOnlyItemModel;
import app.ui.item.MidItemViewModel;
import app.ui.item.PersonItemViewModel;
import app.ui.item.RectLoadingViewModel;
import app.ui.item.SocialLinkItemModel;
import app.ui.item.TallBannerLoadingModel;
import app.ui.item.TallPrimaryBannerItemModel;

public final class CarouselBuilderAction extends LambdaFunction implements Mapper {
    /**
     * Section position paired with its ItemContainer; the value is cast to ItemContainer below.
     */
    public final IndexedValue container;
    public final Item.DisplayType displayType;
    public final PageController controller;
    /**
     * Id of the playing item; models whose item id equals it get isPlaying set to true.
     */
    public final String playingId;

    public CarouselBuilderAction(IndexedValue indexedValue, Item.DisplayType displayType, PageController pageController, String str) {
        super(1);
        this.container = indexedValue;
        this.displayType = displayType;
        this.controller = pageController;
        this.playingId = str;
    }

    @Override
    public final Object apply(Object obj) {
        CarouselBuilder carouselBuilder = (CarouselBuilder) obj;
        Intrinsics.checkNotNullParameter(carouselBuilder, "$this$defaultCarouselBuilder");
        final IndexedValue indexedValue = this.container;
        final Item.DisplayType displayType = this.displayType;
        final PageController pageController = this.controller;
        String str = this.playingId;
        // The carousel id is "d_" joined with the section index, which keeps carousels of
        // different sections apart.
        carouselBuilder.carousel.id(ParcelValueWriter.concat("d_", indexedValue.index));
        // onMutation comes before every attribute write on a model, following Epoxy's check that a
        // model is not changed after being added. Keep each pair together when adding attributes.
        carouselBuilder.carousel.onMutation();
        // 0 is the color int with zero alpha, so no background color shows.
        carouselBuilder.carousel.backgroundColor = 0;
        Item.DisplayType.Companion.getClass();
        // Only banner sections get the unbind callback (code 2) and the bind callback (code 3);
        // both carry the controller and the section pair.
        if (displayType == Item.DisplayType.BANNER || displayType == Item.DisplayType.BANNER_TALL) {
            carouselBuilder.carousel.onMutation();
            carouselBuilder.carousel.unboundListener = new PageEpoxyCallbacks(pageController, indexedValue, 2);
            carouselBuilder.carousel.onMutation();
            carouselBuilder.carousel.boundListener = new PageEpoxyCallbacks(pageController, indexedValue, 3);
        }
        // Padding has three cases. Tall banners, and a plain banner that is the first section, get
        // CarouselPadding(0, 0, 1). Otherwise, a non-empty section that is a banner or has list
        // type "banner-list" gets (16, 0, 2), and every other section gets (0, 16, 2). For
        // example, a banner at section 2 with items takes the middle case, and an empty one takes
        // the last.
        if (displayType == Item.DisplayType.BANNER_TALL || (displayType == Item.DisplayType.BANNER && indexedValue.index == 0)) {
            carouselBuilder.padding(new CarouselPadding(0, 0, 1));
        } else {
            Object containerValue = indexedValue.value;
            ItemContainer itemContainer = (ItemContainer) containerValue;
            boolean bannerSpacing = false;
            if (!((Collection) itemContainer.getItems()).isEmpty() && (displayType == Item.DisplayType.BANNER || Intrinsics.areEqual(itemContainer.getListType(), "banner-list"))) {
                bannerSpacing = true;
            }
            if (bannerSpacing) {
                carouselBuilder.padding(new CarouselPadding(16, 0, 2));
            } else {
                carouselBuilder.padding(new CarouselPadding(0, 16, 2));
            }
        }
        Object containerValue = indexedValue.value;
        ItemContainer itemContainer2 = (ItemContainer) containerValue;
        // Placeholders are added before the items and do not replace them, so a loading container
        // that already holds items shows both.
        if (itemContainer2.isLoading()) {
            // A "banner-list" section shows one tall placeholder, whose id is "loading_" plus the
            // section index.
            if (Intrinsics.areEqual(itemContainer2.getListType(), "banner-list")) {
                EpoxyModel loadingModel = new TallBannerLoadingModel();
                loadingModel.id("loading_" + indexedValue.index);
                carouselBuilder.add(loadingModel);
            } else {
                // Other sections show four rect placeholders; for section 5 their ids are
                // loading_5_0 through loading_5_3.
                for (int i = 0; i < 4; i++) {
                    EpoxyModel rectLoadingViewModel = new RectLoadingViewModel();
                    rectLoadingViewModel.id("loading_" + indexedValue.index + "_" + i);
                    carouselBuilder.add(rectLoadingViewModel);
                }
            }
        }
        // Each pair holds an item and its position. Model ids join the section index and the
        // position, so section 2, item 4 yields "2_4", and positions do not repeat within a
        // section.
        for (IndexedValue indexedValue2 : (Iterable<IndexedValue>) CollectionsKt.withIndex(itemContainer2.getItems())) {
            final int itemIndex = indexedValue2.index;
            final Item item = (Item) indexedValue2.value;
            // Cases are ordinals of Item.DisplayType
            switch (item.getDisplayType().ordinal()) {
                case 0:
                    MidItemViewModel midItemViewModel = new MidItemViewModel();
                    // Mid models also append the item id, giving "2_4_" followed by the id.
                    midItemViewModel.id(indexedValue.index + "_" + itemIndex + "_" + item.getId());
                    midItemViewModel.onMutation();
                    midItemViewModel.item = item;
                    String playhead = item.getPlayhead();
                    midItemViewModel.onMutation();
                    // A null playhead stays null; any other value goes through toIntOrNull.
                    midItemViewModel.playhead = playhead != null ? Intrinsics.toIntOrNull(playhead) : null;
                    Boolean isPlaying = Intrinsics.areEqual(item.getId(), str);
                    midItemViewModel.onMutation();
                    midItemViewModel.isPlaying = isPlaying;
                    midItemViewModel.onMutation();
                    // Each listener field gets its own code, 21 to 25. The open-show listener
                    // passes the item pair before the controller, which in Java selects a separate
                    // constructor.
                    midItemViewModel.listener = new PageItemClickListener(pageController, indexedValue2, indexedValue, 21);
                    midItemViewModel.onMutation();
                    midItemViewModel.openShowListener = new PageItemClickListener(indexedValue2, pageController, indexedValue, 22);
                    midItemViewModel.onMutation();
                    midItemViewModel.playListener = new PageItemClickListener(pageController, indexedValue2, indexedValue, 23);
                    midItemViewModel.onMutation();
                    midItemViewModel.moreListener = new PageItemClickListener(pageController, indexedValue2, indexedValue, 24);
                    midItemViewModel.onMutation();
                    midItemViewModel.deleteListener = new PageItemClickListener(pageController, indexedValue2, indexedValue, 25);
                    midItemViewModel.onMutation();
                    // Visibility callbacks use CarouselItemAction code 1 here, 2 for image-only, 3
                    // for detail and 0 for the default case.
                    midItemViewModel.visibleListener = new CarouselItemAction(pageController, indexedValue2, indexedValue, 1);
                    carouselBuilder.add(midItemViewModel);
                    break;
                case 1:
                    ImageOnlyItemModel imageOnlyItemModel = new ImageOnlyItemModel();
                    imageOnlyItemModel.id(indexedValue.index + "_" + itemIndex);
                    imageOnlyItemModel.onMutation();
                    imageOnlyItemModel.item = item;
                    imageOnlyItemModel.onMutation();
                    imageOnlyItemModel.listener = new PageItemClickListener(pageController, indexedValue2, indexedValue, 26);
                    imageOnlyItemModel.onMutation();
                    imageOnlyItemModel.visibleListener = new CarouselItemAction(pageController, indexedValue2, indexedValue, 2);
                    carouselBuilder.add(imageOnlyItemModel);
                    break;
                case 2:
                    CategoryItemModel categoryItemModel = new CategoryItemModel();
                    categoryItemModel.id(indexedValue.index + "_" + itemIndex);
                    categoryItemModel.onMutation();
                    categoryItemModel.item = item;
                    categoryItemModel.onMutation();
                    // Category tiles take their color from the item's hex color value.
                    categoryItemModel.color = item.getColorHex();
                    categoryItemModel.onMutation();
                    categoryItemModel.listener = new PageItemClickListener(pageController, indexedValue2, indexedValue, 27);
                    carouselBuilder.add(categoryItemModel);
                    break;
                case 3:
                // Three display type ordinals share the detail model, always with isSecondary set
                // to false.
                case 4:
                case 5:
                    DetailItemViewModel detailItemViewModel = new DetailItemViewModel();
                    detailItemViewModel.id(indexedValue.index + "_" + itemIndex);
                    Boolean bool = Boolean.FALSE;
                    detailItemViewModel.onMutation();
                    detailItemViewModel.isSecondary = bool;
                    detailItemViewModel.onMutation();
                    detailItemViewModel.item = item;
                    Boolean isPlaying2 = Intrinsics.areEqual(item.getId(), str);
                    detailItemViewModel.onMutation();
                    detailItemViewModel.isPlaying = isPlaying2;
                    detailItemViewModel.onMutation();
                    detailItemViewModel.listener = new PageItemClickListener(pageController, indexedValue2, indexedValue, 28);
                    detailItemViewModel.onMutation();
                    detailItemViewModel.openShowListener = new PageItemClickListener(indexedValue2, pageController, indexedValue, 13);
                    detailItemViewModel.onMutation();
                    detailItemViewModel.playListener = new PageItemClickListener(pageController, indexedValue2, indexedValue, 14);
                    detailItemViewModel.onMutation();
                    detailItemViewModel.visibleListener = new CarouselItemAction(pageController, indexedValue2, indexedValue, 3);
                    carouselBuilder.add(detailItemViewModel);
                    break;
                case 9:
                    // Person models get no listener, so no tap action is wired here.
                    PersonItemViewModel personItemViewModel = new PersonItemViewModel();
                    personItemViewModel.id(indexedValue.index + "_" + itemIndex);
                    personItemViewModel.onMutation();
                    personItemViewModel.item = item;
                    carouselBuilder.add(personItemViewModel);
                    break;
                case 7:
                    BannerItemModel bannerItemModel = new BannerItemModel();
                    bannerItemModel.id(indexedValue.index + "_" + itemIndex);
                    bannerItemModel.onMutation();
                    bannerItemModel.item = item;
                    bannerItemModel.onMutation();
                    bannerItemModel.listener = new PageItemClickListener(pageController, indexedValue2, indexedValue, 16);
                    carouselBuilder.add(bannerItemModel);
                    break;
                case 8:
                    TallPrimaryBannerItemModel tallPrimaryBannerItemModel = new TallPrimaryBannerItemModel();
                    tallPrimaryBannerItemModel.id(indexedValue.index + "_" + itemIndex);
                    tallPrimaryBannerItemModel.onMutation();
                    tallPrimaryBannerItemModel.item = item;
                    Boolean isPlaying3 = Intrinsics.areEqual(item.getId(), str);
                    tallPrimaryBannerItemModel.onMutation();
                    tallPrimaryBannerItemModel.isPlaying = isPlaying3;
                    tallPrimaryBannerItemModel.onMutation();
                    tallPrimaryBannerItemModel.listener = new PageItemClickListener(pageController, indexedValue2, indexedValue, 17);
                    tallPrimaryBannerItemModel.onMutation();
                    // The explore and play listeners use the item-first constructor, like the
                    // open-show listeners.
                    tallPrimaryBannerItemModel.exploreListener = new PageItemClickListener(indexedValue2, pageController, indexedValue, 18);
                    tallPrimaryBannerItemModel.onMutation();
                    tallPrimaryBannerItemModel.playListener = new PageItemClickListener(indexedValue2, pageController, indexedValue, 19);
                    carouselBuilder.add(tallPrimaryBannerItemModel);
                    break;
                case 12:
                    SocialLinkItemModel socialLinkItemModel = new SocialLinkItemModel();
                    socialLinkItemModel.id(indexedValue.index + "_" + itemIndex);
                    socialLinkItemModel.onMutation();
                    socialLinkItemModel.item = item;
                    socialLinkItemModel.onMutation();
                    socialLinkItemModel.listener = new PageItemClickListener(pageController, indexedValue2, indexedValue, 15);
                    carouselBuilder.add(socialLinkItemModel);
                    break;
                // Ordinals 6, 10, 11 and any above 12 land here and render as image-only, with
                // click code 20 and visibility code 0.
                default:
                    ImageOnlyItemModel imageOnlyItemModel2 = new ImageOnlyItemModel();
                    imageOnlyItemModel2.id(indexedValue.index + "_" + itemIndex);
                    imageOnlyItemModel2.onMutation();
                    imageOnlyItemModel2.item = item;
                    imageOnlyItemModel2.onMutation();
                    imageOnlyItemModel2.listener = new PageItemClickListener(pageController, indexedValue2, indexedValue, 20);
                    imageOnlyItemModel2.onMutation();
                    imageOnlyItemModel2.visibleListener = new CarouselItemAction(pageController, indexedValue2, indexedValue, 0);
                    carouselBuilder.add(imageOnlyItemModel2);
                    break;
            }
        }
        // The builder is changed in place, and Unit is the only result.
        return Unit.INSTANCE;
    }
}
