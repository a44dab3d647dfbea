/*
 * PageBranding links a page id to two image sets, one for the logo and one for the background, as
 * read by Gson. Missing image sets come back as empty Images, and the default logo is the last
 * image in the logo set.
 */
package org.obtavex.android.common.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PageBranding {
    @Expose
    @SerializedName("pageId")
    private String pageId;

    @Expose
    @SerializedName("logoImages")
    private Images logoImages;

    /**
     * Package-private, unlike the other fields, so code in this package can set it directly.
     */
    @Expose
    @SerializedName("backgroundImages")
    Images backgroundImages;

    public String getPageId() {
        if (pageId == null) {
            return "";
        }

        return pageId;
    }

    public Images getLogoImages() {
        if (logoImages == null) {
            return new Images();
        }

        return logoImages;
    }

    public Images getBackgroundImages() {
        if (backgroundImages == null) {
            return new Images();
        }

        return backgroundImages;
    }

    /**
     * Takes the last entry. With three logo images the index is 3 - 1 = 2. With none, or no logo
     * set at all, it returns null.
     */
    public String getDefaultLogoImageUrl() {
        if (getLogoImages().getImages().size() > 0) {
            int index = getLogoImages().getImages().size() - 1;

            return getLogoImages().getImages().get(index).getUrl();
        }

        return null;
    }

    @Override
    public String toString() {
        return "[PageBranding] " + getPageId() + " - " + getDefaultLogoImageUrl();
    }
}
