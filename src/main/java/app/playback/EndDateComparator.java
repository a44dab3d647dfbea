/*
 * Orders ListItem objects by end date using Kotlin's compareValues, which puts a null end date
 * before any non-null one.
 */
package app.playback;

import java.util.Comparator;

import org.zenvarix.model.ListItem;

import kotlin.comparisons.ComparisonsKt;

public final class EndDateComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return ComparisonsKt.compareValues(((ListItem) obj).getEndDate(), ((ListItem) obj2).getEndDate());
    }
}
