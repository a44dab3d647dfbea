package app.viewmodel2;

import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Predicate;

import java.util.Collection;

import kotlin.Pair;

import org.zenvarix.model.Item;
import org.zenvarix.model.ListInput;
import org.zenvarix.model.PageInput;

/**
 * Filter and combine steps of the page, day and home view models' streams. The input filters let
 * an input through only once it names something to load (the initial inputs are blank).
 */
public final class PageFunctions implements Predicate, BiFunction {
    public static final PageFunctions pageInputFilter = new PageFunctions(0);
    public static final PageFunctions sectionListsFilter = new PageFunctions(1);
    public static final PageFunctions listInputFilter = new PageFunctions(2);
    public static final PageFunctions playerFilter = new PageFunctions(3);
    public static final PageFunctions refreshFilter = new PageFunctions(4);
    public static final PageFunctions dayInputFilter = new PageFunctions(5);
    public static final PageFunctions filterInputFilter = new PageFunctions(6);
    /** Pairs the player's scale mode with its current item. */
    public static final PageFunctions playerCombiner = new PageFunctions(7);
    /** Keeps the section lists to refresh when a page event arrives. */
    public static final PageFunctions refreshCombiner = new PageFunctions(8);

    public final int kind;

    public PageFunctions(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean test(Object value) {
        switch (kind) {
            case 0:
                return !isEmpty(((PageInput) value).getPageId());
            case 2:
                return !isEmpty(((ListInput) value).getListId());
            case 3: {
                Item item = (Item) ((Pair) value).getSecond();
                return item != null && item.getId() != null;
            }
            case 5:
                return !isEmpty(((DayInput) value).listId);
            case 6:
                return !isEmpty(((FilterInput) value).listId);
            default:
                // The section lists: only a non-empty set is loaded or refreshed.
                return !((Collection) value).isEmpty();
        }
    }

    @Override
    public Object apply(Object first, Object second) {
        if (kind == 7) {
            return new Pair(first, second);
        }
        return first;
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
