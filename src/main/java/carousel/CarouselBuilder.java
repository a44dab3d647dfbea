package carousel;

import com.airbnb.epoxy.Carousel;
import com.airbnb.epoxy.CarouselModel_;
import com.airbnb.epoxy.EpoxyModel;

import java.util.ArrayList;

/**
 * Epoxy's carousel builder (the Kotlin `carousel { }` DSL's CarouselModelBuilder): the models added
 * here become the carousel model's rows; the caller adds {@link #carouselModel} to its controller.
 */
public final class CarouselBuilder {
    public final CarouselModel_ carouselModel = new CarouselModel_();
    public final ArrayList<EpoxyModel<?>> models = new ArrayList<>();

    public CarouselBuilder() {
        carouselModel.models(models);
    }

    public void add(EpoxyModel<?> model) {
        models.add(model);
    }

    public void padding(Carousel.Padding padding) {
        carouselModel.padding(padding);
    }
}
