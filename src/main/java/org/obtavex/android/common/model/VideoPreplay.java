/*
 * Wraps the "ad_info" object of a preplay response and exposes its slot and ad lists through two
 * getters.
 */
package org.obtavex.android.common.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class VideoPreplay {

    @SerializedName("ad_info")
    @Expose
    private AdInfo adInfo;

    /**
     * Null when the response had no ad_info; otherwise it returns AdInfo's own list, so any change
     * to it shows up in later calls.
     */
    public List<VideoAdSlot> getSlots() {
        if (this.adInfo != null) {
            return this.adInfo.slots;
        }
        return null;
    }

    /**
     * Follows the same null rule as getSlots, for the ads list.
     */
    public List<VideoAd> getAds() {
        if (this.adInfo != null) {
            return this.adInfo.ads;
        }
        return null;
    }


    public class AdInfo {

        @SerializedName("slots")
        @Expose
        private List<VideoAdSlot> slots = new ArrayList<VideoAdSlot>();

        @SerializedName("ads")
        @Expose
        private List<VideoAd> ads = new ArrayList<VideoAd>();

    }

}
