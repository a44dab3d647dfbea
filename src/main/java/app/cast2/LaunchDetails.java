/*
 * Value holder for a page to open: a required page id, an optional URI and search term, and an
 * isLive flag fixed at false. equals, hashCode and toString follow Kotlin data-class rules over
 * all four fields, so instances with equal fields compare and hash the same.
 */
package app.cast2;

import android.net.Uri;
import kotlin.jvm.internal.Intrinsics;


public final class LaunchDetails {
    public final String pageId;
    public final Uri uri;
    public final String searchTerm;
    public final boolean isLive = false;

    public LaunchDetails(String pageId, Uri uri, String searchTerm) {
        // pageId must not be null; uri and searchTerm may be.
        Intrinsics.checkNotNullParameter(pageId, "pageId");
        this.pageId = pageId;
        this.uri = uri;
        this.searchTerm = searchTerm;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LaunchDetails)) {
            return false;
        }
        LaunchDetails launchDetails = (LaunchDetails) obj;
        return Intrinsics.areEqual(this.pageId, launchDetails.pageId) && Intrinsics.areEqual(this.uri, launchDetails.uri) && Intrinsics.areEqual(this.searchTerm, launchDetails.searchTerm) && this.isLive == launchDetails.isLive;
    }

    @Override
    public final int hashCode() {
        // Example: pageId "a" (hash 97) with a null uri and searchTerm gives 97*31=3007, then
        // 3007*31=93217, then 93217*31+1237=2890964, where 1237 is the hash of false.
        int hashCode = this.pageId.hashCode() * 31;
        Uri uri = this.uri;
        int hashCode2 = (hashCode + (uri == null ? 0 : uri.hashCode())) * 31;
        String str = this.searchTerm;
        int i = 0;
        if (str != null) {
            i = str.hashCode();
        }
        return ((hashCode2 + i) * 31) + (this.isLive ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        return "LaunchDetails(pageId=" + this.pageId + ", uri=" + this.uri + ", searchTerm=" + this.searchTerm + ", isLive=" + this.isLive + ")";
    }
}
