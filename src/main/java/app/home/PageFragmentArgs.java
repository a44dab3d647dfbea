/*
 * Holds the nine navigation arguments of a page screen and rebuilds them from a Bundle. fromBundle
 * reads each key by name, using an empty string for a missing text argument and false for a
 * missing flag, and rejects a text key that is present but null. equals, hashCode and toString
 * cover all nine fields, matching the value semantics of a Kotlin data class.
 */
package app.home;

import android.os.Bundle;
import androidx.navigation.NavArgs;
import kotlin.jvm.internal.Intrinsics;

public final class PageFragmentArgs implements NavArgs {
    public final String pageId;
    public final String pageTitle;
    public final boolean isLive;
    public final String listId;
    public final boolean autoplay;
    public final boolean playerOpen;
    public final String contentId;
    public final String start;
    public final String end;

    /**
     * Arguments come in the order pageId, pageTitle, isLive, listId, autoplay, playerOpen,
     * contentId, start, end. hashCode calls hashCode on each string, so all six string fields must
     * be non-null; fromBundle always supplies non-null strings.
     */
    public PageFragmentArgs(String str, String str2, boolean z, String str3, boolean z2, boolean z3, String str4, String str5, String str6) {
        this.pageId = str;
        this.pageTitle = str2;
        this.isLive = z;
        this.listId = str3;
        this.autoplay = z2;
        this.playerOpen = z3;
        this.contentId = str4;
        this.start = str5;
        this.end = str6;
    }

    public static final PageFragmentArgs fromBundle(Bundle bundle) {
        String string;
        String string2;
        String string3;
        String string4;
        String string5;
        String string6;
        // A null bundle throws here before any key is read.
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        // Set before reading, so any parcelled value in the bundle can be unpacked with the app's
        // class loader.
        bundle.setClassLoader(PageFragmentArgs.class.getClassLoader());
        // Present-but-null and absent are told apart: a bundle mapping pageId to null throws,
        // while one without the key yields an empty pageId.
        if (bundle.containsKey("pageId")) {
            string = bundle.getString("pageId");
            if (string == null) {
                throw new IllegalArgumentException("Argument \"pageId\" is marked as non-null but was passed a null value.");
            }
        } else {
            string = "";
        }
        String str = string;
        if (bundle.containsKey("pageTitle")) {
            string2 = bundle.getString("pageTitle");
            if (string2 == null) {
                throw new IllegalArgumentException("Argument \"pageTitle\" is marked as non-null but was passed a null value.");
            }
        } else {
            string2 = "";
        }
        // Flags have no null state: a missing key gives false.
        boolean z = bundle.containsKey("isLive") ? bundle.getBoolean("isLive") : false;
        if (bundle.containsKey("listId")) {
            string3 = bundle.getString("listId");
            if (string3 == null) {
                throw new IllegalArgumentException("Argument \"listId\" is marked as non-null but was passed a null value.");
            }
        } else {
            string3 = "";
        }
        boolean z2 = bundle.containsKey("autoplay") ? bundle.getBoolean("autoplay") : false;
        boolean z3 = bundle.containsKey("playerOpen") ? bundle.getBoolean("playerOpen") : false;
        if (bundle.containsKey("contentId")) {
            string4 = bundle.getString("contentId");
            if (string4 == null) {
                throw new IllegalArgumentException("Argument \"contentId\" is marked as non-null but was passed a null value.");
            }
        } else {
            string4 = "";
        }
        if (bundle.containsKey("start")) {
            string5 = bundle.getString("start");
            if (string5 == null) {
                throw new IllegalArgumentException("Argument \"start\" is marked as non-null but was passed a null value.");
            }
        } else {
            string5 = "";
        }
        if (bundle.containsKey("end")) {
            string6 = bundle.getString("end");
            if (string6 == null) {
                throw new IllegalArgumentException("Argument \"end\" is marked as non-null but was passed a null value.");
            }
        } else {
            string6 = "";
        }
        // Worked case: a bundle holding only pageId "7" and autoplay true gives pageId "7",
        // autoplay true, isLive and playerOpen false, and empty pageTitle, listId, contentId,
        // start and end.
        return new PageFragmentArgs(str, string2, z, string3, z2, z3, string4, string5, string6);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PageFragmentArgs)) {
            return false;
        }
        PageFragmentArgs pageFragmentArgs = (PageFragmentArgs) obj;
        // pageId is compared first as a quick exit. The remaining fields are then compared in
        // declaration order, strings by value and flags with ==.
        if (!Intrinsics.areEqual(this.pageId, pageFragmentArgs.pageId)) {
            return false;
        }
        return Intrinsics.areEqual(this.pageTitle, pageFragmentArgs.pageTitle) && this.isLive == pageFragmentArgs.isLive && Intrinsics.areEqual(this.listId, pageFragmentArgs.listId) && this.autoplay == pageFragmentArgs.autoplay && this.playerOpen == pageFragmentArgs.playerOpen && Intrinsics.areEqual(this.contentId, pageFragmentArgs.contentId) && Intrinsics.areEqual(this.start, pageFragmentArgs.start) && Intrinsics.areEqual(this.end, pageFragmentArgs.end);
    }

    @Override
    public final int hashCode() {
        // Folds the fields left to right with multiplier 31. Each flag adds 1231 for true or 1237
        // for false, as Boolean.hashCode does, and the hash of end is added last without a final
        // multiply. For example, combineHash("a", 0, 31) is (0 + 97) * 31 = 3007. Sums wrap on int
        // overflow, which does not affect use as a hash.
        return this.end.hashCode() + combineHash(this.start, combineHash(this.contentId, (((combineHash(this.listId, (combineHash(this.pageTitle, this.pageId.hashCode() * 31, 31) + (this.isLive ? 1231 : 1237)) * 31, 31) + (this.autoplay ? 1231 : 1237)) * 31) + (this.playerOpen ? 1231 : 1237)) * 31, 31), 31);
    }

    @Override
    public final String toString() {
        // Output has the form PageFragmentArgs(pageId=x, pageTitle=y, ..., end=z), with fields in
        // declaration order.
        StringBuilder sb = new StringBuilder("PageFragmentArgs(pageId=");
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
