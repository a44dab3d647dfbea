package app.viewmodel2;

import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Function3;

import kotlin.Triple;

import org.zenvarix.model.Item;
import org.zenvarix.model.Media;

/**
 * Combining and mapping steps of the video and actions view models' streams. The combiners pair
 * three latest values in a Triple (as RxKotlin's combineLatest does); the mappers of the video
 * streams pass those triples on unchanged; the item mappers pick what the actions screen follows
 * of the current item.
 */
public final class Combiners implements Function, Function3 {
    public static final Combiners playNextCombiner = new Combiners(0);
    public static final Combiners playNextMapper = new Combiners(1);
    public static final Combiners liveCombiner = new Combiners(2);
    public static final Combiners liveMapper = new Combiners(3);
    /** The current item itself. */
    public static final Combiners currentItemMapper = new Combiners(4);
    /** The current item's media, or an empty Media when it has none. */
    public static final Combiners selectedMediaMapper = new Combiners(5);

    public final int kind;

    public Combiners(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object first, Object second, Object third) {
        return new Triple(first, second, third);
    }

    @Override
    public Object apply(Object value) {
        switch (kind) {
            case 5: {
                Media media = ((Item) value).getMedia();
                return media != null ? media : Media.Companion.empty();
            }
            default:
                return value;
        }
    }
}
