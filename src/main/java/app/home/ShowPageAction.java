/*
 * Describes the navigation action to the page screen: a fixed action id plus nine arguments.
 * getArguments writes the arguments into a Bundle under the same keys that
 * PageFragmentArgs.fromBundle reads. Equality, hashing and text form cover the nine arguments in
 * the same order as PageFragmentArgs.
 */
package app.home;

import android.os.Bundle;
import androidx.navigation.NavDirections;
import kotlin.jvm.internal.Intrinsics;
import org.zenvarix.R;

public final class ShowPageAction implements NavDirections {
    public final int actionId;
    public final String pageId;
    public final String pageTitle;
    public final boolean isLive;
    public final String listId;
    public final boolean autoplay;
    public final boolean playerOpen;
    public final String contentId;
    public final String start;
    public final String end;

    public ShowPageAction(String str, String str2, boolean z, String str3, boolean z2, boolean z3, String str4, String str5, String str6) {
        this.pageId = str;
        this.pageTitle = str2;
        this.isLive = z;
        this.listId = str3;
        this.autoplay = z2;
        this.playerOpen = z3;
        this.contentId = str4;
        this.start = str5;
        this.end = str6;
        // The id is always R.id.showPage, so it takes no part in equals or hashCode.
        this.actionId = R.id.showPage;
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        bundle.putString("pageId", this.pageId);
        bundle.putString("pageTitle", this.pageTitle);
        // Flags are stored as booleans that fromBundle reads back with getBoolean, so a round trip
        // keeps their values.
        bundle.putBoolean("isLive", this.isLive);
        bundle.putString("listId", this.listId);
        bundle.putBoolean("autoplay", this.autoplay);
        bundle.putBoolean("playerOpen", this.playerOpen);
        bundle.putString("contentId", this.contentId);
        bundle.putString("start", this.start);
        bundle.putString("end", this.end);
        return bundle;
    }

    @Override
    public final int getActionId() {
        return this.actionId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ShowPageAction)) {
            return false;
        }
        ShowPageAction showPage = (ShowPageAction) obj;
        // Two actions with the same nine arguments are equal. A PageFragmentArgs is never equal to
        // this type, even with matching values.
        if (!Intrinsics.areEqual(this.pageId, showPage.pageId)) {
            return false;
        }
        return Intrinsics.areEqual(this.pageTitle, showPage.pageTitle) && this.isLive == showPage.isLive && Intrinsics.areEqual(this.listId, showPage.listId) && this.autoplay == showPage.autoplay && this.playerOpen == showPage.playerOpen && Intrinsics.areEqual(this.contentId, showPage.contentId) && Intrinsics.areEqual(this.start, showPage.start) && Intrinsics.areEqual(this.end, showPage.end);
    }

    @Override
    public final int hashCode() {
        // Uses the same fold as PageFragmentArgs, so matching field values give the same hash in
        // both classes. Every string field must be non-null here.
        return this.end.hashCode() + combineHash(this.start, combineHash(this.contentId, (((combineHash(this.listId, (combineHash(this.pageTitle, this.pageId.hashCode() * 31, 31) + (this.isLive ? 1231 : 1237)) * 31, 31) + (this.autoplay ? 1231 : 1237)) * 31) + (this.playerOpen ? 1231 : 1237)) * 31, 31), 31);
    }

    @Override
    public final String toString() {
        // Prints as ShowPage(...), not ShowPageAction(...).
        StringBuilder sb = new StringBuilder("ShowPage(pageId=");
        sb.append(this.pageId);
        sb.append(", pageTitle=");
        sb.append(this.pageTitle);
        sb.append(", isLive=");
        sb.append(this.isLive);
        sb.append(", listId=");
        sb.append(this.listId);
        sb.append(", autoplay=");
        sb.append(this.autoplay);
        sb.append(", playerOpen=");
        sb.append(this.playerOpen);
        sb.append(", contentId=");
        sb.append(this.contentId);
        sb.append(", start=");
        sb.append(this.start);
        sb.append(", end=");
        return sb.append(this.end).append(")").toString();
    }

    /** One step of the data-class hash: adds the string's hash, then multiplies. */
    private static int combineHash(String value, int hash, int multiplier) {
        return (hash + value.hashCode()) * multiplier;
    }
}
