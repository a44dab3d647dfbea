/*
 * Picks which image to show for an item from two sources: the single listImage group and the list
 * of Images groups. Banner lookups take the last image of a group, and thumbnail lookups take an
 * index that depends on group size. Both try listImage first and fall back to the first group in
 * images. A candidate with an empty URL counts as missing. The URL and aspect-ratio helpers rerun
 * the same choice and unwrap it, giving null or 0 when nothing is found.
 */
package org.obtavex.android.common.model;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Item implements Serializable {
    @SerializedName("images")
    @Expose
    private java.util.List<Images> images = new ArrayList<Images>();

    @SerializedName("listImage")
    @Expose
    protected Images listImage;

    public Images getListImage() {
        return listImage;
    }

    public java.util.List<Images> getImages() {
        if (images == null) {
            return new ArrayList<Images>();
        }
        return images;
    }

    public void setListImage(Images listImage) {
        this.listImage = listImage;
    }

    public void setImages(java.util.List<Images> images) {
        this.images = images;
    }

    /**
     * Takes the last entry of a group, so with three images it returns index 2. If that URL is
     * empty it moves to images.get(0) and does not try an earlier entry of listImage.
     */
    public Image getDefaultBannerImage() {
        Image image = null;
        if (listImage != null && listImage.getImages().size() > 0) {
            image = listImage.getImages().get(listImage.getImages().size() - 1);
            if (TextUtils.isEmpty(image.getUrl())) {
                image = null;
            }
        }
        if (image == null && images != null && images.size() > 0) {
            Images imagesGroup = images.get(0);
            if (imagesGroup.getImages().size() > 0) {
                image = imagesGroup.getImages().get(imagesGroup.getImages().size() - 1);
                if (TextUtils.isEmpty(image.getUrl())) {
                    image = null;
                }
            }
        }
        return image;
    }

    public String getDefaultBannerImageUrl() {
        return getDefaultBannerImage() != null ? getDefaultBannerImage().getUrl() : null;
    }

    /**
     * index must be non-negative: the size check lets a negative value through to get, which then
     * throws. Returns null when the group is empty or its last image has no URL.
     */
    public String getBannerImageUrl(int index) {
        if (images != null && images.size() > index) {
            Images imagesGroup = images.get(index);
            if (imagesGroup.getImages().size() > 0) {
                Image image = imagesGroup.getImages().get(imagesGroup.getImages().size() - 1);
                if (!TextUtils.isEmpty(image.getUrl())) {
                    return image.getUrl();
                }
            }
        }
        return null;
    }

    public int getBannerImagesCount() {
        return images != null ? images.size() : 0;
    }

    public Image getDefaultThumbImage() {
        return getDefaultThumbImage(false);
    }

    public Image getDefaultThumbImage(boolean requestBest) {
        Image image = null;
        if (listImage != null && listImage.getImages().size() > 0) {
            // Index rule for listImage: size 1 gives 0, size 2 or 3 gives 1, size 4 or more gives
            // 2, and with requestBest a size of 5 or more gives 4.
            int index = listImage.getImages().size() > 1 ? 1 : 0;
            index = listImage.getImages().size() > 3 ? 2 : index;
            index = requestBest && listImage.getImages().size() > 4 ? 4 : index;
            image = listImage.getImages().get(index);
            if (TextUtils.isEmpty(image.getUrl())) {
                image = null;
            }
        }
        if (image == null && images != null && images.size() > 0) {
            Images imagesGroup = images.get(0);
            // Fallback group rule: size 3 or more gives 2, otherwise the last index, so an empty
            // group gives -1 and is skipped below; with requestBest a size of 5 or more gives 4.
            int index = imagesGroup.getImages().size() > 2 ? 2 : imagesGroup.getImages().size() - 1;
            index = requestBest && imagesGroup.getImages().size() > 4 ? 4 : index;
            if (index >= 0) {
                image = imagesGroup.getImages().get(index);
                if (TextUtils.isEmpty(image.getUrl())) {
                    image = null;
                }
            }
        }
        return image;
    }

    public String getDefaultThumbImageUrl() {
        return getDefaultThumbImageUrl(false);
    }

    public String getDefaultThumbImageUrl(boolean requestBest) {
        Image thumbImage = getDefaultThumbImage(requestBest);
        return thumbImage != null ? thumbImage.getUrl() : null;
    }

    public float getDefaultThumbImageAspectRatio() {
        return getDefaultThumbImageAspectRatio(false);
    }

    public float getDefaultThumbImageAspectRatio(boolean requestBest) {
        Image thumbImage = getDefaultThumbImage(requestBest);
        return thumbImage != null ? thumbImage.getAspectRatio() : 0;
    }
}
