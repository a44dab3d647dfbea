/*
 * TintPost is one post from a social feed as read by Gson. The author arrives as JSON text inside
 * the "author" field and is parsed into a TintAuthor on first request, then kept. toListItem turns
 * the post into a "TintUp" list row. That row has a social network label, one image with its size,
 * a target holding the post URL, and a start date taken from the creation time in seconds.
 */
package org.obtavex.android.common.model;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.Date;

public class TintPost {

    @Expose
    @SerializedName("social_id")
    String socialId;

    @Expose
    @SerializedName("created")
    String created;

    @Expose
    @SerializedName("comments")
    String comments;

    @Expose
    @SerializedName("height")
    Integer height;

    @Expose
    @SerializedName("source")
    Integer source;

    @Expose
    @SerializedName("url")
    String url;

    @Expose
    @SerializedName("width")
    Integer width;

    @Expose
    @SerializedName("original_image")
    String originalImage;

    @Expose
    @SerializedName("social_feed_id")
    String socialFeedId;

    @Expose
    @SerializedName("title")
    String title;

    @Expose
    @SerializedName("embed")
    String embed;

    @Expose
    @SerializedName("image")
    String image;

    /**
     * Holds JSON text, not a nested object; getTintAuthor parses it.
     */
    @Expose
    @SerializedName("author")
    String tintAuthorJson;

    private TintAuthor tintAuthor;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Integer getSource() {
        return source;
    }

    public void setSource(Integer source) {
        this.source = source;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public Integer getWidth() {
        return width;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public String getOriginalImage() {
        return originalImage;
    }

    public void setOriginalImage(String originalImage) {
        this.originalImage = originalImage;
    }

    /**
     * A cached author is returned at once. Otherwise the JSON text is parsed with a plain Gson and
     * the result is cached. Malformed text returns null and leaves the cache empty, so the next
     * call parses again. No author text at all also gives null.
     */
    public TintAuthor getTintAuthor() {
        if (tintAuthor != null) {
            return tintAuthor;
        } else if (tintAuthorJson != null) {
            Gson gson = new Gson();

            try {
                String json = this.tintAuthorJson;
                tintAuthor = gson.fromJson(json, TintAuthor.class);
            } catch (JsonSyntaxException ex) {
                return null;
            }
        }

        return tintAuthor;
    }

    public void setTintAuthor(TintAuthor tintAuthor) {
        this.tintAuthor = tintAuthor;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getEmbed() {
        return embed;
    }

    public void setEmbed(String embed) {
        this.embed = embed;
    }

    public String getSocialFeedId() {
        return socialFeedId;
    }

    public void setSocialFeedId(String socialFeedId) {
        this.socialFeedId = socialFeedId;
    }

    public String getSocialId() {
        return socialId;
    }

    public void setSocialId(String socialId) {
        this.socialId = socialId;
    }

    /**
     * Maps the source code to a network name: 1 gives facebook, 2 twitter, 3 instagram and 4
     * youtube. Any other code, or none, leaves "".
     */
    public ListItem toListItem() {
        Integer source = getSource();
        String socialType = "";
        if (source != null) {
            switch (source) {
                case 1:
                    socialType = "facebook";
                    break;
                case 2:
                    socialType = "twitter";
                    break;
                case 3:
                    socialType = "instagram";
                    break;
                case 4:
                    socialType = "youtube";
                    break;
            }
        }

        // Get the image's size to be used when adding to the display
        String dimensions = "640x360";
        // Both sides must be positive to replace the "640x360" default: width 1080 and height 1350
        // give "1080x1350", but a width of 0 keeps "640x360".
        if (width != null && width > 0 && height != null && height > 0) {
            dimensions = width + "x" + height;
        }

        String imgUrl = getImage();
        // The check needs ",w_300/" in the URL, but replace then swaps every "w_300/" for
        // "w_1000/". For example ".../c_fill,w_300/a.jpg" becomes ".../c_fill,w_1000/a.jpg".
        if (imgUrl != null && imgUrl.contains(",w_300/")) {
            imgUrl = imgUrl.replace("w_300/", "w_1000/");
        }

        Image ig = new Image();
        ig.setUrl(imgUrl);
        ig.setSize(dimensions);

        Images ugImgs = new Images();
        ugImgs.getImages().add(ig);

        // The type is "TintUp", the same string as Page.TYPE_TINT, and the value is the post URL.
        Target target = new Target();
        target.setValue(getUrl());
        target.setType("TintUp");


        ListItem li = new ListItem();
        li.setId("");
        li.setTitle(getTitle());
        // Uses the author's full name, or "" when the author is missing or cannot be parsed.
        li.setSubtitle(getTintAuthor() == null ? "" : getTintAuthor().getFullname());
        li.setDescription("");
        li.setSocialType(socialType);
        li.setType("TintUp");
        // The row gets a list of one Images set, which holds the single image built above.
        li.setImages(Arrays.asList(ugImgs));
        li.setTarget(target);

        if (getCreated() != null) {
            try {
                // created holds seconds and Date wants milliseconds, so "120" becomes 120000. Text
                // that is not a number is caught, and the start date is left unset.
                Date creationDate = new Date(Long.parseLong(this.getCreated()) * 1000);
                li.setStartDate(creationDate);
            } catch (Exception ignored) {

            }
        }
        return li;
    }
}
