/*
 * Immutable value that bundles player details with page display options: whether date headers
 * show, the selected tab, and content histories. Equality, hashing and toString cover all four
 * fields. A bit mask in the constructor lets callers fall back to defaults.
 */
package app.page;


import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.Intrinsics;

/**
 * Details used when displaying items.
 */
public final class DisplayDetails {
    public final @NotNull PlayerDetails playerDetails;
    public final boolean displayDateHeaders;
    public final @Nullable String selectedTab;
    public final @Nullable List contentHistories;

    /**
     * Bits 2, 4 and 8 of {@code defaultsMask} replace the matching argument with its default.
     */
    public DisplayDetails(
            @NotNull PlayerDetails playerDetails,
            boolean displayDateHeaders,
            @Nullable String selectedTab,
            @Nullable List contentHistories,
            int defaultsMask
    ) {
        super();
        // Each bit overrides its argument on its own. For example, a mask of 6 forces
        // displayDateHeaders to false and selectedTab to null but keeps contentHistories. The
        // value 1 and bits above 8 have no effect.
        boolean headers = (defaultsMask & 2) != 0 ? false : displayDateHeaders;
        String tab = (defaultsMask & 4) != 0 ? null : selectedTab;
        List histories = (defaultsMask & 8) != 0 ? null : contentHistories;
        // playerDetails has no default and is stored as given.
        this.playerDetails = playerDetails;
        this.displayDateHeaders = headers;
        this.selectedTab = tab;
        this.contentHistories = histories;
    }

    public final PlayerDetails getPlayer() {
        return this.playerDetails;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DisplayDetails)) {
            return false;
        }
        DisplayDetails other = (DisplayDetails) o;
        // Fields are compared in declaration order; a null tab or null histories equal only null.
        if (!Intrinsics.areEqual(this.playerDetails, other.playerDetails)) {
            return false;
        }
        if (displayDateHeaders != other.displayDateHeaders) {
            return false;
        }
        if (!Intrinsics.areEqual(selectedTab, other.selectedTab)) {
            return false;
        }
        if (!Intrinsics.areEqual(contentHistories, other.contentHistories)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // 1231 and 1237 are the values Boolean.hashCode uses for true and false, which keeps the
        // hash consistent with the boolean comparison in equals.
        int i = (playerDetails.hashCode() * 31 + (displayDateHeaders ? 1231 : 1237)) * 31;
        int i1 = (i + (selectedTab == null ? 0 : selectedTab.hashCode())) * 31;
        return i1 + (contentHistories != null ? contentHistories.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "DisplayDetails(playerDetails=" + playerDetails + ", displayDateHeaders=" + displayDateHeaders
                + ", selectedTab=" + selectedTab + ", contentHistories=" + contentHistories + ")";
    }
}
