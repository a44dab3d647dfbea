package org.obtavex.android.common.model;

import java.io.Serializable;

/**
 * What a share of an episode, show or post sends (missing from the first commit): the text and
 * the URL. Serializable, as the models holding it are.
 */
public class ShareTemplate implements Serializable {
    private String text;
    private String shareUrl;

    public String getText() { return text; }

    public void setText(String text) { this.text = text; }

    public String getShareUrl() { return shareUrl; }

    public void setShareUrl(String shareUrl) { this.shareUrl = shareUrl; }
}
