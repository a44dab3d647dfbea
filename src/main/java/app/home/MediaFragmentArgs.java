/*
 * Holds the four navigation arguments of the media screen and rebuilds them from a Bundle, with
 * equals, hashCode and toString over all four fields. fromBundle supplies defaults for absent keys
 * but rejects a string key that is present with a null value.
 */
package app.home;

import android.os.Bundle;


import app.format.StringBuilderUtils;
import app.navigation.NavigationArgs;
import kotlin.jvm.internal.Intrinsics;


public final class MediaFragmentArgs implements NavigationArgs {

    public final String pageId;

    public final String pageTitle;

    public final boolean isLive;

    public final boolean isEmbed;

    public MediaFragmentArgs(String str, String str2, boolean z, boolean z2) {
        // pageId may not be null here, while pageTitle is accepted as null; fromBundle never
        // passes null for either.
        Intrinsics.checkNotNullParameter(str, "pageId");
        this.pageId = str;
        this.pageTitle = str2;
        this.isLive = z;
        this.isEmbed = z2;
    }

    public static final MediaFragmentArgs fromBundle(Bundle bundle) {
        String str;
        String str2;
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        // The class loader is set on the bundle before any value is read.
        bundle.setClassLoader(MediaFragmentArgs.class.getClassLoader());
        // An absent pageId becomes the empty string, but a key present with a null value throws
        // IllegalArgumentException; pageTitle follows the same rule.
        if (bundle.containsKey("pageId")) {
            String string = bundle.getString("pageId");
            if (string != null) {
                str = string;
            } else {
                throw new IllegalArgumentException("Argument \"pageId\" is marked as non-null but was passed a null value.");
            }
        } else {
            str = "";
        }
        if (bundle.containsKey("pageTitle")) {
            str2 = bundle.getString("pageTitle");
            if (str2 == null) {
                throw new IllegalArgumentException("Argument \"pageTitle\" is marked as non-null but was passed a null value.");
            }
        } else {
            str2 = "";
        }
        boolean z = false;
        // z2 holds isLive and z holds isEmbed, matching the constructor order below; each flag is
        // false when its key is absent.
        boolean z2 = bundle.containsKey("isLive") ? bundle.getBoolean("isLive") : false;
        if (bundle.containsKey("isEmbed")) {
            z = bundle.getBoolean("isEmbed");
        }
        return new MediaFragmentArgs(str, str2, z2, z);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MediaFragmentArgs)) {
            return false;
        }
        MediaFragmentArgs mediaFragmentArgs = (MediaFragmentArgs) obj;
        if (!Intrinsics.areEqual(this.pageId, mediaFragmentArgs.pageId)) {
            return false;
        }
        // Intrinsics.areEqual allows null on both sides, so two instances with null titles compare
        // equal.
        if (!Intrinsics.areEqual(this.pageTitle, mediaFragmentArgs.pageTitle)) {
            return false;
        }
        if (this.isLive != mediaFragmentArgs.isLive) {
            return false;
        }
        if (this.isEmbed != mediaFragmentArgs.isEmbed) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The local hashCode is reused: it starts as pageId's hash times 31, feeds the title step,
        // then is overwritten with isLive's contribution.
        int hashCode = this.pageId.hashCode() * 31;
        int b = StringBuilderUtils.combine(this.pageTitle, hashCode, 31);
        // Booleans contribute 1231 for true and 1237 for false, the values Boolean.hashCode uses;
        // the result is ((b + live) * 31) + embed, where b is the title step's result.
        int i = 1231;
        if (this.isLive) {
            hashCode = 1231;
        } else {
            hashCode = 1237;
        }
        int i2 = (b + hashCode) * 31;
        if (!this.isEmbed) {
            i = 1237;
        }
        return i2 + i;
    }

    @Override
    public final String toString() {
        // The builder carries every field up to the isEmbed label; the helper receives isEmbed and
        // the closing bracket.
        return StringBuilderUtils.appendAndBuild(new StringBuilder("MediaFragmentArgs(pageId=").append(this.pageId)
                .append(", pageTitle=").append(this.pageTitle).append(", isLive=").append(this.isLive)
                .append(", isEmbed="), this.isEmbed, ")");
    }
}
